/*
 * Typed two-argument function value. wrap pairs a java8 BiFunction with a function type built from
 * both argument sources and the result source, and the deprecated call unpacks a varargs array
 * into eval.
 */
package com.e1c.g5rt.types.vals.func;

import com.e1c.g5rt.types.G5GenType;
import com.e1c.g5rt.types.IG5Type;
import com.e1c.g5rt.types.IG5TypeSetSource;
import com.e1c.g5rt.types.base.FuncG5Type;
import com.e1c.g5rt.types.vals.IG5FuncVal;
import com.google.common.base.Preconditions;

import java8.util.function.BiFunction;

public interface IG5Func2<P1, P2, R> extends IG5FuncVal {
    static <R, P1, P2> IG5Func2<P1, P2, R> wrap(
        IG5TypeSetSource arg1,
        IG5TypeSetSource arg2,
        IG5TypeSetSource ret, BiFunction<P1, P2, R> func
    ) {
        // The sources are passed in argument order, followed by the result source; the type is
        // built once and shared by all later getG5Type calls.
        G5GenType type = FuncG5Type.func(arg1, arg2, ret);
        return new IG5Func2<P1, P2, R>() {
            @Override
            public IG5Type getG5Type() {
                return type;
            }

            @Override
            public R eval(P1 arg1, P2 arg2) {
                return func.apply(arg1, arg2);
            }
        };
    }

    R eval(P1 arg1, P2 arg2);

    @Override
    @Deprecated
    default Object call(Object... args) {
        // Any count other than two throws IllegalArgumentException; the casts to P1 and P2 are
        // unchecked and check nothing at this point.
        Preconditions.checkArgument(args.length == 2);
        return eval((P1) args[0], (P2) args[1]);
    }
}

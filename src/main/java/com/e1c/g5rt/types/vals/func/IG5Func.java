/*
 * Typed one-argument function value. wrap pairs a java8 Function with a function type built from
 * the argument and result type sources, and the deprecated call adapts the varargs entry point to
 * eval.
 */
package com.e1c.g5rt.types.vals.func;

import com.e1c.g5rt.types.G5GenType;
import com.e1c.g5rt.types.IG5Type;
import com.e1c.g5rt.types.IG5TypeSetSource;
import com.e1c.g5rt.types.base.FuncG5Type;
import com.e1c.g5rt.types.vals.IG5FuncVal;
import com.google.common.base.Preconditions;

import java8.util.function.Function;

public interface IG5Func<P, R> extends IG5FuncVal {
    static <R, P> IG5Func<P, R> wrap(IG5TypeSetSource arg, IG5TypeSetSource ret, Function<P, R> func) {
        // The type is computed once per wrap, and the returned object gives it back on every
        // getG5Type call.
        G5GenType type = FuncG5Type.func(arg, ret);
        return new IG5Func<P, R>() {
            @Override
            public IG5Type getG5Type() {
                return type;
            }

            @Override
            public R eval(P arg) {
                return func.apply(arg);
            }
        };
    }

    R eval(P arg);

    @Override
    @Deprecated
    default Object call(Object... args) {
        // Any count other than one throws IllegalArgumentException; the cast to P is unchecked, so
        // a mismatched argument is not rejected here.
        Preconditions.checkArgument(args.length == 1);
        return eval((P) args[0]);
    }
}

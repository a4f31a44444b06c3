/*
 * Typed four-argument function value. wrap adapts an instance of the nested Function4 interface,
 * attaching a function type built from four argument sources and a result source. The deprecated
 * call unpacks a varargs array of exactly four elements into eval.
 */
package com.e1c.g5rt.types.vals.func;

import com.e1c.g5rt.types.G5GenType;
import com.e1c.g5rt.types.IG5Type;
import com.e1c.g5rt.types.IG5TypeSetSource;
import com.e1c.g5rt.types.base.FuncG5Type;
import com.e1c.g5rt.types.vals.IG5FuncVal;
import com.google.common.base.Preconditions;

public interface IG5Func4<P1, P2, P3, P4, R> extends IG5FuncVal {
    static <R, P1, P2, P3, P4> IG5Func4<P1, P2, P3, P4, R> wrap(
        IG5TypeSetSource arg1, IG5TypeSetSource arg2, IG5TypeSetSource arg3, IG5TypeSetSource arg4, IG5TypeSetSource ret,
        Function4<P1, P2, P3, P4, R> func
    ) {
        // The four argument sources are passed in order, then the result source; the type is
        // created once per wrap and shared by every getG5Type call.
        G5GenType type = FuncG5Type.func(arg1, arg2, arg3, arg4, ret);
        return new IG5Func4<P1, P2, P3, P4, R>() {
            @Override
            public IG5Type getG5Type() {
                return type;
            }

            @Override
            public R eval(P1 arg1, P2 arg2, P3 arg3, P4 arg4) {
                return func.eval(arg1, arg2, arg3, arg4);
            }
        };
    }

    R eval(P1 arg1, P2 arg2, P3 arg3, P4 arg4);

    @Override
    @Deprecated
    default Object call(Object... args) {
        // Any count other than four throws IllegalArgumentException before anything is cast; the
        // casts that follow are unchecked.
        Preconditions.checkArgument(args.length == 4);
        //noinspection unchecked
        return eval((P1) args[0], (P2) args[1], (P3) args[2], (P4) args[3]);
    }

    /**
     * Four-argument callable that wrap accepts.
     */
    @java8.lang.FunctionalInterface
    interface Function4<P1, P2, P3, P4, R> {
        R eval(P1 arg1, P2 arg2, P3 arg3, P4 arg4);
    }
}

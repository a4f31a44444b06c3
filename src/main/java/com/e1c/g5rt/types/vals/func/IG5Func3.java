/*
 * Typed three-argument function value. wrap adapts an instance of the nested Function3 interface,
 * attaching a function type built from three argument sources and a result source. The deprecated
 * call unpacks a varargs array into eval.
 */
package com.e1c.g5rt.types.vals.func;

import com.e1c.g5rt.types.G5GenType;
import com.e1c.g5rt.types.IG5Type;
import com.e1c.g5rt.types.IG5TypeSetSource;
import com.e1c.g5rt.types.base.FuncG5Type;
import com.e1c.g5rt.types.vals.IG5FuncVal;
import com.google.common.base.Preconditions;

public interface IG5Func3<P1, P2, P3, R> extends IG5FuncVal {
    static <R, P1, P2, P3> IG5Func3<P1, P2, P3, R> wrap(
        IG5TypeSetSource arg1, IG5TypeSetSource arg2, IG5TypeSetSource arg3, IG5TypeSetSource ret,
        Function3<P1, P2, P3, R> func
    ) {
        // Argument sources come first in order, then the result source; this one type object is
        // returned by every getG5Type call on the wrapper.
        G5GenType type = FuncG5Type.func(arg1, arg2, arg3, ret);
        return new IG5Func3<P1, P2, P3, R>() {
            @Override
            public IG5Type getG5Type() {
                return type;
            }

            @Override
            public R eval(P1 arg1, P2 arg2, P3 arg3) {
                return func.eval(arg1, arg2, arg3);
            }
        };
    }

    R eval(P1 arg1, P2 arg2, P3 arg3);

    @Override
    @Deprecated
    default Object call(Object... args) {
        // Exactly three arguments are required, or IllegalArgumentException is thrown; the element
        // casts are unchecked, so wrong element types are not caught here.
        Preconditions.checkArgument(args.length == 3);
        return eval((P1) args[0], (P2) args[1], (P3) args[2]);
    }

    /**
     * Three-argument callable that wrap accepts.
     */
    @java8.lang.FunctionalInterface
    interface Function3<P1, P2, P3, R> {
        R eval(P1 arg1, P2 arg2, P3 arg3);
    }
}

/*
 * Typed three-argument procedure value. wrap adapts an instance of the nested Procedure3 interface
 * and attaches a type built by FuncG5Type.proc from three argument sources. The deprecated call
 * checks the argument count, forwards the elements to execute and returns the undefined value
 * instance.
 */
package com.e1c.g5rt.types.vals.func;

import com.e1c.g5rt.types.G5GenType;
import com.e1c.g5rt.types.IG5Type;
import com.e1c.g5rt.types.IG5TypeSetSource;
import com.e1c.g5rt.types.base.FuncG5Type;
import com.e1c.g5rt.types.base.UndefinedG5Type;
import com.e1c.g5rt.types.vals.IG5FuncVal;
import com.google.common.base.Preconditions;

public interface IG5Proc3<P1, P2, P3> extends IG5FuncVal {
    static <P1, P2, P3> IG5Proc3<P1, P2, P3> wrap(
        IG5TypeSetSource arg1,
        IG5TypeSetSource arg2,
        IG5TypeSetSource arg3,
        Procedure3<P1, P2, P3> proc
    ) {
        // The three argument sources are passed in order with no result source; the type is
        // created once and returned by every getG5Type call.
        G5GenType type = FuncG5Type.proc(arg1, arg2, arg3);
        return new IG5Proc3<P1, P2, P3>() {
            @Override
            public IG5Type getG5Type() {
                return type;
            }

            @Override
            public void execute(P1 arg1, P2 arg2, P3 arg3) {
                proc.execute(arg1, arg2, arg3);
            }
        };
    }

    void execute(P1 arg1, P2 arg2, P3 arg3);

    @Override
    @Deprecated
    default Object call(Object... args) {
        // Any count other than three throws IllegalArgumentException; the element casts are
        // unchecked, so a mismatched element is not rejected here.
        Preconditions.checkArgument(args.length == 3);
        execute((P1) args[0], (P2) args[1], (P3) args[2]);
        return UndefinedG5Type.VALUE_INSTANCE;
    }

    /**
     * Three-argument callable with no result that wrap accepts.
     */
    @java8.lang.FunctionalInterface
    interface Procedure3<P1, P2, P3> {
        void execute(P1 arg1, P2 arg2, P3 arg3);
    }
}

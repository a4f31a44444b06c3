/*
 * Typed four-argument procedure value. wrap adapts an instance of the nested Procedure4 interface
 * and attaches a type built by FuncG5Type.proc from four argument sources. The deprecated call
 * checks that exactly four arguments arrive, forwards them to execute and returns the undefined
 * value instance.
 */
package com.e1c.g5rt.types.vals.func;

import com.e1c.g5rt.types.G5GenType;
import com.e1c.g5rt.types.IG5Type;
import com.e1c.g5rt.types.IG5TypeSetSource;
import com.e1c.g5rt.types.base.FuncG5Type;
import com.e1c.g5rt.types.base.UndefinedG5Type;
import com.e1c.g5rt.types.vals.IG5FuncVal;
import com.google.common.base.Preconditions;

public interface IG5Proc4<P1, P2, P3, P4> extends IG5FuncVal {
    static <P1, P2, P3, P4> IG5Proc4<P1, P2, P3, P4> wrap(
        IG5TypeSetSource arg1,
        IG5TypeSetSource arg2,
        IG5TypeSetSource arg3,
        IG5TypeSetSource arg4,
        Procedure4<P1, P2, P3, P4> proc
    ) {
        // The four argument sources are passed in order with no result source; this type object is
        // built once per wrap and returned by every getG5Type call.
        G5GenType type = FuncG5Type.proc(arg1, arg2, arg3, arg4);
        return new IG5Proc4<P1, P2, P3, P4>() {
            @Override
            public IG5Type getG5Type() {
                return type;
            }

            @Override
            public void execute(P1 arg1, P2 arg2, P3 arg3, P4 arg4) {
                proc.execute(arg1, arg2, arg3, arg4);
            }
        };
    }

    void execute(P1 arg1, P2 arg2, P3 arg3, P4 arg4);

    @Override
    @Deprecated
    default Object call(Object... args) {
        // Any count other than four throws IllegalArgumentException before execute runs; the four
        // casts are unchecked, so a wrong element type is not caught at this point.
        Preconditions.checkArgument(args.length == 4);
        execute((P1) args[0], (P2) args[1], (P3) args[2], (P4) args[3]);
        return UndefinedG5Type.VALUE_INSTANCE;
    }

    /**
     * Four-argument callable with no result that wrap accepts.
     */
    @java8.lang.FunctionalInterface
    interface Procedure4<P1, P2, P3, P4> {
        void execute(P1 arg1, P2 arg2, P3 arg3, P4 arg4);
    }
}

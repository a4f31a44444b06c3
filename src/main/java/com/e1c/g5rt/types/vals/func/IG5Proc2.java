/*
 * Typed two-argument procedure value. wrap pairs a java8 BiConsumer with a type built by
 * FuncG5Type.proc from the two argument sources. The deprecated call forwards a two-element
 * varargs array to execute and returns the undefined value instance, since execute yields nothing.
 */
package com.e1c.g5rt.types.vals.func;

import com.e1c.g5rt.types.G5GenType;
import com.e1c.g5rt.types.IG5Type;
import com.e1c.g5rt.types.IG5TypeSetSource;
import com.e1c.g5rt.types.base.FuncG5Type;
import com.e1c.g5rt.types.base.UndefinedG5Type;
import com.e1c.g5rt.types.vals.IG5FuncVal;
import com.google.common.base.Preconditions;

import java8.util.function.BiConsumer;

public interface IG5Proc2<P1, P2> extends IG5FuncVal {
    static <P1, P2> IG5Proc2<P1, P2> wrap(
        IG5TypeSetSource arg1, IG5TypeSetSource arg2, BiConsumer<P1, P2> proc
    ) {
        // Only argument sources are passed, in order; the type is made once per wrap and shared by
        // all getG5Type calls.
        G5GenType type = FuncG5Type.proc(arg1, arg2);
        return new IG5Proc2<P1, P2>() {
            @Override
            public IG5Type getG5Type() {
                return type;
            }

            @Override
            public void execute(P1 arg1, P2 arg2) {
                proc.accept(arg1, arg2);
            }
        };
    }

    void execute(P1 arg1, P2 arg2);

    @Override
    @Deprecated
    default Object call(Object... args) {
        // Any count other than two throws IllegalArgumentException; the casts that follow are
        // unchecked.
        Preconditions.checkArgument(args.length == 2);
        execute((P1) args[0], (P2) args[1]);
        // The undefined value lets this procedure satisfy the result-returning call contract.
        return UndefinedG5Type.VALUE_INSTANCE;
    }
}

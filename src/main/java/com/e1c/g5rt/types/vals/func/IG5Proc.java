/*
 * Typed one-argument procedure value. wrap pairs a java8 Consumer with a type built by
 * FuncG5Type.consumer from the argument source alone, as there is no result. The deprecated call
 * runs execute and, because a procedure produces nothing, returns the undefined value instance.
 */
package com.e1c.g5rt.types.vals.func;

import com.e1c.g5rt.types.G5GenType;
import com.e1c.g5rt.types.IG5Type;
import com.e1c.g5rt.types.IG5TypeSetSource;
import com.e1c.g5rt.types.base.FuncG5Type;
import com.e1c.g5rt.types.base.UndefinedG5Type;
import com.e1c.g5rt.types.vals.IG5FuncVal;
import com.google.common.base.Preconditions;

import java8.util.function.Consumer;

public interface IG5Proc<P> extends IG5FuncVal {
    static <P> IG5Proc<P> wrap(IG5TypeSetSource arg, Consumer<P> proc) {
        // Built once per wrap and given back by every getG5Type call on the returned object.
        G5GenType type = FuncG5Type.consumer(arg);
        return new IG5Proc<P>() {
            @Override
            public IG5Type getG5Type() {
                return type;
            }

            @Override
            public void execute(P arg) {
                proc.accept(arg);
            }
        };
    }

    void execute(P arg);

    @Override
    @Deprecated
    default Object call(Object... args) {
        // Any count other than one throws IllegalArgumentException; the cast to P is unchecked.
        Preconditions.checkArgument(args.length == 1);
        //noinspection unchecked
        execute((P) args[0]);
        // The undefined value is returned so that callers of call always receive a result object.
        return UndefinedG5Type.VALUE_INSTANCE;
    }
}

/*
 * Models the undefined value. The type descriptor and its only value are singletons that point at
 * each other: the type returns VALUE_INSTANCE as its default, and the value returns INSTANCE from
 * getG5Type. Assignability is checked by identity, so only that one enum constant is accepted. The
 * type has no base types, and its English name doubles as its unique id.
 */
package com.e1c.g5rt.types.base;

import com.e1c.annotations.Nonnull;
import com.e1c.g5rt.types.G5SimpleType;
import com.e1c.g5rt.types.G5TypeSet;
import com.e1c.g5rt.types.IG5Type;
import com.e1c.g5rt.types.utils.QNames;
import com.e1c.g5rt.types.vals.IG5TypeHolder;

import java.io.Serializable;
import java.util.Collections;
import java.util.Set;

public final class UndefinedG5Type extends G5SimpleType {

    public static final String TYPE_NAME_EN = "Undefined";

    public static final String TYPE_NAME_RU = "Неопределено";

    /**
     * The English constant used here is also what getUniqueId returns, so the name and the id stay
     * identical.
     */
    public static final QNames TYPE_NAME = QNames.create(StdBaseNs.STD, TYPE_NAME_EN, TYPE_NAME_RU);

    public static final UndefinedG5Type INSTANCE = new UndefinedG5Type();

    public static final UndefinedValue VALUE_INSTANCE = UndefinedValue.INSTANCE;

    private UndefinedG5Type() {
    }

    public static G5TypeSet typeSet() {
        return INSTANCE.asTypeSet();
    }

    @Override
    public boolean isFinal() {
        return true;
    }

    @Override
    public boolean canValueBeAssigned(Object value) {
        // An enum constant has a single instance, so reference equality suffices. Null and every
        // other object, including a string spelling the name, give false.
        return VALUE_INSTANCE == value;
    }

    @Override
    public UndefinedValue getDefaultValue() {
        return VALUE_INSTANCE;
    }

    @Override
    public Set<? extends IG5Type> getBaseTypes() {
        return Collections.emptySet();
    }

    @Override
    public String getUniqueId() {
        return TYPE_NAME_EN;
    }

    @Nonnull
    @Override
    public QNames getQNames() {
        return TYPE_NAME;
    }

    /**
     * The value side of the pair: getG5Type leads from the value back to the descriptor above.
     */
    public enum UndefinedValue implements Serializable, IG5TypeHolder {
        INSTANCE;

        @Override
        public String toString() {
            return "<Undef>";
        }

        @Nonnull
        @Override
        public IG5Type getG5Type() {
            return UndefinedG5Type.INSTANCE;
        }

        /**
         * @serialData keep singleton property on deserialization
         */
        private Object readResolve() {
            return UndefinedValue.INSTANCE;
        }
    }
}

/*
 * Singleton type whose only value is NullValue.INSTANCE. canValueBeAssigned tests identity with
 * that constant, and getDefaultValue returns the same constant. NullValue points back to this type
 * through getG5Type, so a value can report its own type.
 */
package com.e1c.g5rt.types.base;

import com.e1c.annotations.Nonnull;
import com.e1c.g5rt.types.G5SingletonType;
import com.e1c.g5rt.types.G5TypeSet;
import com.e1c.g5rt.types.IG5Type;
import com.e1c.g5rt.types.utils.QNames;
import com.e1c.g5rt.types.vals.IG5TypeHolder;

import java.io.Serializable;

/**
 * Тип G5 с одним значением Null.
 */
public final class NullG5Type extends G5SingletonType {

    public static final QNames TYPE_NAME = QNames.create(StdBaseNs.STD_DATABASE, "Null");

    public static final NullG5Type INSTANCE = new NullG5Type();

    /**
     * An alias of the enum constant, so both names refer to the same object.
     */
    public static final NullValue VALUE_INSTANCE = NullValue.INSTANCE;

    public static G5TypeSet typeSet() {
        return INSTANCE.asTypeSet();
    }

    private NullG5Type() {
    }

    @Override
    public boolean canValueBeAssigned(Object value) {
        // The check is by identity: Java null or any other object fails, and only the enum
        // constant passes.
        return value == VALUE_INSTANCE;
    }

    @Override
    public NullValue getDefaultValue() {
        return VALUE_INSTANCE;
    }

    @Override
    public String getUniqueId() {
        return "Null#";
    }

    @Nonnull
    @Override
    public QNames getQNames() {
        return TYPE_NAME;
    }


    /**
     * Значение типа null.
     */
    public enum NullValue implements Serializable, IG5TypeHolder {

        /**
         * The only value of the type.
         */
        INSTANCE;

        @Nonnull
        @Override
        public IG5Type getG5Type() {
            return NullG5Type.INSTANCE;
        }

        @Override
        public String toString() {
            // This text form is returned for display and debugging, in place of the enum's default
            // name.
            return "<Null>";
        }

        private Object readResolve() {
            return INSTANCE;
        }
    }
}

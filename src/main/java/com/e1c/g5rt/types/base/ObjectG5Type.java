/*
 * Abstract root type that accepts every value except the undefined sentinel. It reports no base
 * types.
 */
package com.e1c.g5rt.types.base;

import com.e1c.g5rt.types.G5SimpleType;
import com.e1c.g5rt.types.G5TypeSet;
import com.e1c.g5rt.types.IG5Type;
import com.e1c.g5rt.types.utils.QNames;

import java.util.Collections;
import java.util.Set;

/**
 * Стандартный тип G5 - объект.
 */
public final class ObjectG5Type extends G5SimpleType {
    public static final QNames TYPE_NAME = QNames.create(StdBaseNs.STD, "Object", "Объект");

    public static final ObjectG5Type INSTANCE = new ObjectG5Type();


    private ObjectG5Type() {
    }

    public static G5TypeSet typeSet() {
        return INSTANCE.asTypeSet();
    }

    @Override
    public boolean isAbstract() {
        return true;
    }

    @Override
    public QNames getQNames() {
        return TYPE_NAME;
    }

    /**
     * Можно ли в данный момент использовать значение данного типа.
     *
     * @param value Проверяемое значение.
     * @return Ответ на вопрос.
     */
    @Override
    public boolean canValueBeAssigned(Object value) {
        // Compares by identity with UndefinedG5Type.VALUE_INSTANCE, so any other object, including
        // NullValue.INSTANCE, passes.
        return value != UndefinedG5Type.VALUE_INSTANCE;
    }

    @Override
    public String getUniqueId() {
        return "Object#";
    }

    @Override
    public Set<? extends IG5Type> getBaseTypes() {
        // An empty set, so this type has nothing above it.
        return Collections.emptySet();
    }
}

/*
 * Describes the runtime's String type through one shared descriptor. Only java.lang.String values
 * are assignable, and the default is the empty string. In the type hierarchy, String sits under
 * Comparable of itself and under Presentable.
 */
package com.e1c.g5rt.types.base;

import com.e1c.annotations.Nonnull;
import com.e1c.g5rt.types.G5SimpleType;
import com.e1c.g5rt.types.G5TypeSet;
import com.e1c.g5rt.types.IG5Type;
import com.e1c.g5rt.types.utils.QNames;

import java.util.Set;

public final class StringG5Type extends G5SimpleType {

    public static final QNames TYPE_NAME = QNames.create(StdBaseNs.STD, "String", "Строка");

    public static final StringG5Type INSTANCE = new StringG5Type();

    private StringG5Type() {
    }

    /**
     * Shortcut for a type set that holds only the String type, built from the singleton.
     */
    public static G5TypeSet typeSet() {
        return INSTANCE.asTypeSet();
    }

    @Override
    public boolean isFinal() {
        return true;
    }

    @Override
    public boolean canValueBeAssigned(Object value) {
        // Null fails instanceof, so null is never assignable.
        return value instanceof String;
    }

    @Override
    public String getDefaultValue() {
        return "";
    }

    @Override
    public String getUniqueId() {
        return "String#";
    }

    @Nonnull
    @Override
    public QNames getQNames() {
        return TYPE_NAME;
    }

    @Override
    public Set<? extends IG5Type> getBaseTypes() {
        // ComparableG5Type is specialized with this same INSTANCE, so String is declared
        // comparable only with String.
        return G5TypeSet.typeSet(ComparableG5Type.of(INSTANCE), PresentableG5Type.INSTANCE);
    }
}

/*
 * Describes the type whose values are type descriptors. Any IG5Type instance is assignable,
 * including this descriptor itself, and Presentable is its only base.
 */
package com.e1c.g5rt.types.base;

import com.e1c.annotations.Nonnull;
import com.e1c.g5rt.types.G5SimpleType;
import com.e1c.g5rt.types.G5TypeSet;
import com.e1c.g5rt.types.IG5Type;
import com.e1c.g5rt.types.utils.QNames;

import java.util.Set;

public final class TypeG5Type extends G5SimpleType {

    public static final QNames TYPE_NAME = QNames.create(StdBaseNs.STD, "Type", "Тип");

    public static final TypeG5Type INSTANCE = new TypeG5Type();

    private TypeG5Type() {
    }

    public static G5TypeSet typeSet() {
        return INSTANCE.asTypeSet();
    }

    /**
     * Any IG5Type passes, whether simple or generic, while null fails instanceof. isFinal is not
     * overridden here, so finality comes from G5SimpleType.
     */
    @Override
    public boolean canValueBeAssigned(Object value) {
        return value instanceof IG5Type;
    }

    @Override
    public String getUniqueId() {
        return "Type";
    }

    @Nonnull
    @Override
    public QNames getQNames() {
        return TYPE_NAME;
    }

    @Override
    public Set<? extends IG5Type> getBaseTypes() {
        return PresentableG5Type.typeSet();
    }
}

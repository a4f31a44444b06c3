/*
 * Final simple type for numbers, whose values must be BigDecimal. Its default value is zero. Its
 * base types declare it comparable and formattable.
 */
package com.e1c.g5rt.types.base;

import com.e1c.annotations.Nonnull;
import com.e1c.g5rt.types.G5SimpleType;
import com.e1c.g5rt.types.G5TypeSet;
import com.e1c.g5rt.types.IG5Type;
import com.e1c.g5rt.types.utils.QNames;

import java.math.BigDecimal;
import java.util.Set;

/**
 * Тип G5 - число.
 */
public final class NumberG5Type extends G5SimpleType {
    public static final QNames TYPE_NAME = QNames.create(StdBaseNs.STD, "Number", "Число");

    public static final NumberG5Type INSTANCE = new NumberG5Type();


    private NumberG5Type() {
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
        // Only BigDecimal passes; Integer, Double and other Number types are rejected, so callers
        // must convert them first.
        return value instanceof BigDecimal;
    }

    @Override
    public BigDecimal getDefaultValue() {
        // BigDecimal.ZERO has scale 0.
        return BigDecimal.ZERO;
    }

    @Override
    public String getUniqueId() {
        return "Number#";
    }

    @Nonnull
    @Override
    public QNames getQNames() {
        return TYPE_NAME;
    }

    @Override
    public Set<? extends IG5Type> getBaseTypes() {
        // ComparableG5Type is specialized with this type itself, and FormattableG5Type is added as
        // a plain base type.
        return G5TypeSet.typeSet(ComparableG5Type.of(INSTANCE)
                , FormattableG5Type.INSTANCE);
    }
}

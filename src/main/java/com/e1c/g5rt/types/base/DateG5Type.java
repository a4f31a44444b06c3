/*
 * Defines the final calendar-date type in the time namespace. Only threeten LocalDate values are
 * accepted, and new values default to 1 January of year 1. The type lists Comparable of Date plus
 * Formattable as its bases.
 */
package com.e1c.g5rt.types.base;

import com.e1c.g5rt.types.G5SimpleType;
import com.e1c.g5rt.types.G5TypeSet;
import com.e1c.g5rt.types.IG5Type;
import com.e1c.g5rt.types.utils.QNames;
import com.google.common.collect.ImmutableSet;

import java.util.Set;

import org.threeten.bp.LocalDate;

public final class DateG5Type extends G5SimpleType {
    public static final QNames TYPE_NAME = QNames.create(StdBaseNs.STD_TIME, "Date", "Дата");
    public static final DateG5Type INSTANCE = new DateG5Type();
    public static final LocalDate MIN_VALUE = LocalDate.of(1, 1, 1);

    private DateG5Type() {}

    public static G5TypeSet typeSet() {
        return INSTANCE.asTypeSet();
    }

    @Override
    public boolean isFinal() { return true; }

    @Override
    public boolean canValueBeAssigned(Object oValue) { return (oValue instanceof LocalDate); }

    @Override
    public Object getDefaultValue() {
        return MIN_VALUE;
    }

    @Override public String getUniqueId() { return "Date"; }

    @Override
    public QNames getQNames() { return TYPE_NAME; }

    @Override
    public Set<? extends IG5Type> getBaseTypes() {
        return ImmutableSet.of(ComparableG5Type.of(INSTANCE), FormattableG5Type.INSTANCE);
    }
}

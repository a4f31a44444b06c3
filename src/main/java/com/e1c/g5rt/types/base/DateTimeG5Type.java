/*
 * Defines the final date-with-time type in the time namespace. It accepts only threeten
 * LocalDateTime values and defaults to midnight on 1 January of year 1. Its listed bases are
 * Comparable of itself and Formattable.
 */
package com.e1c.g5rt.types.base;

import com.e1c.annotations.Nonnull;
import com.e1c.g5rt.types.G5SimpleType;
import com.e1c.g5rt.types.G5TypeSet;
import com.e1c.g5rt.types.IG5Type;
import com.e1c.g5rt.types.utils.QNames;

import java.util.Set;

import org.threeten.bp.LocalDateTime;

public final class DateTimeG5Type extends G5SimpleType {
    public static final QNames TYPE_NAME = QNames.create(StdBaseNs.STD_TIME, "DateTime", "ДатаВремя");
    public static final LocalDateTime MIN_VALUE = LocalDateTime.of(1, 1, 1, 0, 0);
    public static final DateTimeG5Type INSTANCE = new DateTimeG5Type();

    private DateTimeG5Type() {}

    public static G5TypeSet typeSet() { return INSTANCE.asTypeSet(); }

    @Override public boolean isFinal() { return true; }

    /**
     * A bare LocalDate fails this check, so a date must be given a time of day before it can be
     * assigned; null also fails.
     */
    @Override public boolean canValueBeAssigned(Object oValue)  { return (oValue instanceof LocalDateTime); }

    @Override public Set<? extends IG5Type> getBaseTypes() {
        return G5TypeSet.typeSet(ComparableG5Type.of(INSTANCE), FormattableG5Type.INSTANCE);
    }

    @Override public Object getDefaultValue() {
        return MIN_VALUE;
    }

    /**
     * This identifier is a fixed literal, distinct from both TYPE_NAME and DateG5Type's "Date".
     */
    @Override public String getUniqueId() { return "DateTimeNew"; }

    @Nonnull
    @Override public QNames getQNames() { return TYPE_NAME; }
}

/*
 * Describes the time-of-day type, backed by threetenbp LocalTime, through one shared final
 * descriptor. Only LocalTime values are assignable, and the default is midnight. In the hierarchy,
 * Time sits under Comparable of itself and under Formattable.
 */
package com.e1c.g5rt.types.base;

import com.e1c.g5rt.types.G5SimpleType;
import com.e1c.g5rt.types.G5TypeSet;
import com.e1c.g5rt.types.IG5Type;
import com.e1c.g5rt.types.utils.QNames;

import java.util.Set;

import org.threeten.bp.LocalTime;

public final class TimeG5Type extends G5SimpleType {

    public static final QNames TYPE_NAME = QNames.create(StdBaseNs.STD_TIME, "Time", "Время");

    public static final TimeG5Type INSTANCE = new TimeG5Type();

    public static final LocalTime MIN_VALUE = LocalTime.of(0, 0);

    /**
     * Upper bound at millisecond precision: 999_000_000 nanoseconds is 999 ms, so the last
     * representable moment is 23:59:59.999.
     */
    public static final LocalTime MAX_VALUE = LocalTime.of(23, 59, 59, 999_000_000);

    private TimeG5Type() {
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
        return value instanceof LocalTime;
    }

    @Override
    public Object getDefaultValue() {
        // The default is the very object held in MIN_VALUE, 00:00.
        return MIN_VALUE;
    }

    @Override
    public String getUniqueId() {
        return "Time";
    }

    @Override
    public QNames getQNames() {
        return TYPE_NAME;
    }

    @Override
    public Set<? extends IG5Type> getBaseTypes() {
        // ComparableG5Type is specialized with INSTANCE, so times compare only with times.
        return G5TypeSet.typeSet(ComparableG5Type.of(INSTANCE), FormattableG5Type.INSTANCE);
    }
}

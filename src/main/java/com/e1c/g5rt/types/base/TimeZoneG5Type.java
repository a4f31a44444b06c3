/*
 * Describes the time-zone type as one shared final descriptor in the STD_TIME namespace that
 * accepts any threetenbp ZoneId. Its default value and base types are inherited from G5SimpleType.
 */
package com.e1c.g5rt.types.base;

import com.e1c.g5rt.types.G5SimpleType;
import com.e1c.g5rt.types.utils.QNames;

import org.threeten.bp.ZoneId;

public final class TimeZoneG5Type extends G5SimpleType {

    public static final QNames TYPE_NAME = QNames.create(StdBaseNs.STD_TIME, "TimeZone", "ЧасовойПояс");

    public static final TimeZoneG5Type INSTANCE = new TimeZoneG5Type();

    private TimeZoneG5Type() {
    }

    @Override
    public boolean isFinal() {
        return true;
    }

    @Override
    public boolean canValueBeAssigned(Object value) {
        // Null fails instanceof, so it is never assignable.
        return value instanceof ZoneId;
    }

    @Override
    public String getUniqueId() {
        return "TimeZone";
    }

    @Override
    public QNames getQNames() {
        return TYPE_NAME;
    }
}

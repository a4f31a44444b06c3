/*
 * Singleton enumeration type for the weekday items, registered in the STD_TIME namespace with
 * English and Russian names. Its item list is the cached list shared with DayOfWeekG5Enum.
 */
package com.e1c.g5rt.types.enums;

import com.e1c.g5rt.types.G5EnumType;
import com.e1c.g5rt.types.base.StdBaseNs;
import com.e1c.g5rt.types.utils.QNames;
import com.e1c.g5rt.types.vals.IG5EnumItem;

import java.util.List;

public final class DayOfWeekG5Type extends G5EnumType {

    public static final DayOfWeekG5Type INSTANCE = new DayOfWeekG5Type();

    public static final QNames NAME = QNames.create(StdBaseNs.STD_TIME, "DayOfWeek", "ДеньНедели");

    /**
     * Private so INSTANCE stays the only instance.
     */
    private DayOfWeekG5Type() { }

    @Override
    public List<? extends IG5EnumItem> getItems() {
        return DayOfWeekG5Enum.cachedValues();
    }

    @Override
    public QNames getQNames() {
        return NAME;
    }

    @Override
    public String getUniqueId() {
        return "Std::DayOfWeek";
    }
}

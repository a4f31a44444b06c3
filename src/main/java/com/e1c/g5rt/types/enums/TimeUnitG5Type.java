/*
 * Singleton enumeration type for time units in the STD_TIME namespace, with English and Russian
 * names. Its unique id "Std::Time::TimeUnit" includes the Time segment, unlike the ids of the
 * other time types here, and its items come from TimeUnitG5Enum.
 */
package com.e1c.g5rt.types.enums;

import com.e1c.g5rt.types.G5EnumType;
import com.e1c.g5rt.types.base.StdBaseNs;
import com.e1c.g5rt.types.utils.QNames;
import com.e1c.g5rt.types.vals.IG5EnumItem;

import java.util.List;

public final class TimeUnitG5Type extends G5EnumType {

    public static final TimeUnitG5Type INSTANCE = new TimeUnitG5Type();

    public static final QNames NAME = QNames.create(StdBaseNs.STD_TIME, "TimeUnit", "ЕдиницаВремени");

    private TimeUnitG5Type() { }


    @Override
    public List<? extends IG5EnumItem> getItems() {
        return TimeUnitG5Enum.cachedValues();
    }

    @Override
    public QNames getQNames() {
        return NAME;
    }

    @Override
    public String getUniqueId() {
        return "Std::Time::TimeUnit";
    }
}

/*
 * Singleton enumeration type for months in the STD_TIME namespace, with English and Russian names
 * and the unique id "Std::Month". Its items come from MonthG5Enum's cached immutable list.
 */
package com.e1c.g5rt.types.enums;

import com.e1c.g5rt.types.G5EnumType;
import com.e1c.g5rt.types.base.StdBaseNs;
import com.e1c.g5rt.types.utils.QNames;
import com.e1c.g5rt.types.vals.IG5EnumItem;

import java.util.List;

public final class MonthG5Type extends G5EnumType {

    public static final MonthG5Type INSTANCE = new MonthG5Type();

    public static final QNames NAME = QNames.create(StdBaseNs.STD_TIME, "Month", "Месяц");

    /**
     * Private so INSTANCE stays the only instance.
     */
    private MonthG5Type() { }

    @Override
    public List<? extends IG5EnumItem> getItems() {
        return MonthG5Enum.cachedValues();
    }

    @Override
    public QNames getQNames() {
        return NAME;
    }

    @Override
    public String getUniqueId() {
        return "Std::Month";
    }
}

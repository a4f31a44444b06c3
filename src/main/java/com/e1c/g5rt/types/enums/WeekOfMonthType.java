/*
 * Singleton enumeration type for week-of-month items in the STD_TIME namespace, with English and
 * Russian names and the unique id "Std::WeekOfMonth". getItems returns WeekOfMonthG5Enum's cached
 * list, so the type and its items share one list.
 */
package com.e1c.g5rt.types.enums;

import com.e1c.g5rt.types.G5EnumType;
import com.e1c.g5rt.types.base.StdBaseNs;
import com.e1c.g5rt.types.utils.QNames;
import com.e1c.g5rt.types.vals.IG5EnumItem;

import java.util.List;

public final class WeekOfMonthType extends G5EnumType {

    public static final QNames TYPE_NAME
            = QNames.create(StdBaseNs.STD_TIME, "WeekOfMonth", "НеделяМесяца");

    public static final WeekOfMonthType INSTANCE = new WeekOfMonthType();

    /**
     * Private so INSTANCE is the only instance.
     */
    private WeekOfMonthType() { }


    @Override
    public QNames getQNames() {
        return TYPE_NAME;
    }

    @Override
    public String getUniqueId() {
        return "Std::WeekOfMonth";
    }

    @Override
    public List<? extends IG5EnumItem> getItems() {
        return WeekOfMonthG5Enum.cachedValues();
    }
}

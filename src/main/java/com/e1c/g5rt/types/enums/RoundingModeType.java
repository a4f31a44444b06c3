/*
 * Singleton enumeration type for rounding modes in the base STD namespace, with English and
 * Russian names and the unique id "Std::RoundingMode". Its items are the list cached in
 * RoundingModeEnum.
 */
package com.e1c.g5rt.types.enums;

import com.e1c.g5rt.types.G5EnumType;
import com.e1c.g5rt.types.base.StdBaseNs;
import com.e1c.g5rt.types.utils.QNames;
import com.e1c.g5rt.types.vals.IG5EnumItem;

import java.util.List;

public class RoundingModeType extends G5EnumType {

    public static final QNames TYPE_NAME
            = QNames.create(StdBaseNs.STD, "RoundingMode", "РежимОкругления");

    public static final RoundingModeType INSTANCE = new RoundingModeType();

    /**
     * Private, so INSTANCE is the only instance.
     */
    private RoundingModeType() { }

    @Override
    public List<? extends IG5EnumItem> getItems() {
        return RoundingModeEnum.cachedValues();
    }

    @Override
    public String getUniqueId() {
        return "Std::RoundingMode";
    }

    @Override
    public QNames getQNames() {
        return TYPE_NAME;
    }
}

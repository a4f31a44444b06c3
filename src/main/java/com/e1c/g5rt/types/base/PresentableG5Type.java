/*
 * Abstract simple type that other types list among their base types, as InstantG5Type does. It
 * defines only its names and id.
 */
package com.e1c.g5rt.types.base;

import com.e1c.g5rt.types.G5SimpleType;
import com.e1c.g5rt.types.G5TypeSet;
import com.e1c.g5rt.types.utils.QNames;

public final class PresentableG5Type extends G5SimpleType {
    /**
     * Private, unlike the TYPE_NAME constants of sibling types, so the name is reachable only
     * through getQNames.
     */
    private static final QNames QNAMES = QNames.create(StdBaseNs.STD, "Presentable", "Представляемое");

    public static final PresentableG5Type INSTANCE = new PresentableG5Type();

    public static G5TypeSet typeSet() {
        return INSTANCE.asTypeSet();
    }

    private PresentableG5Type() {
    }

    @Override
    public boolean isAbstract() {
        return true;
    }

    @Override
    public QNames getQNames() {
        return QNAMES;
    }

    @Override
    public String getUniqueId() {
        return "Presentable#";
    }
}

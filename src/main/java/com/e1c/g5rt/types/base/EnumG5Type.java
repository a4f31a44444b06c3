/*
 * Declares the singleton enumeration type, which accepts IG5EnumItem values and lists only the
 * Presentable type set as its base.
 */
package com.e1c.g5rt.types.base;

import com.e1c.g5rt.types.G5SimpleType;
import com.e1c.g5rt.types.G5TypeSet;
import com.e1c.g5rt.types.IG5Type;
import com.e1c.g5rt.types.utils.QNames;
import com.e1c.g5rt.types.vals.IG5EnumItem;

import java.util.Set;

public final class EnumG5Type extends G5SimpleType {
    public static final QNames TYPE_NAME = QNames.create(StdBaseNs.STD, "Enum", "Перечисление");
    public static final EnumG5Type INSTANCE = new EnumG5Type();

    private EnumG5Type() {}

    public static G5TypeSet typeSet() { return INSTANCE.asTypeSet(); }

    @Override public QNames getQNames() { return TYPE_NAME; }

    /**
     * Any IG5EnumItem implementation passes, whichever enumeration it belongs to, while null
     * fails. No default value is overridden in this class.
     */
    @Override public boolean canValueBeAssigned(Object oValue)  { return (oValue instanceof IG5EnumItem); }

    @Override public String getUniqueId() { return "Enum#"; }

    @Override public Set<? extends IG5Type> getBaseTypes() { return PresentableG5Type.typeSet(); }
}

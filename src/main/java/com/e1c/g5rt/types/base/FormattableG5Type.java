/*
 * Declares the abstract Formattable type, whose only listed base is Presentable. DateG5Type and
 * DateTimeG5Type list it among their bases.
 */
package com.e1c.g5rt.types.base;

import com.e1c.g5rt.types.G5SimpleType;
import com.e1c.g5rt.types.G5TypeSet;
import com.e1c.g5rt.types.IG5Type;
import com.e1c.g5rt.types.utils.QNames;
import com.google.common.collect.ImmutableSet;

import java.util.Set;

public final class FormattableG5Type extends G5SimpleType {

    /**
     * Unlike most sibling types, this field is private, so callers reach the names only through
     * getQNames().
     */
    private static final QNames QNAMES = QNames.create(StdBaseNs.STD, "Formattable", "Форматируемое");
    public static final FormattableG5Type INSTANCE = new FormattableG5Type();

    private FormattableG5Type() {}

    public static G5TypeSet typeSet() { return INSTANCE.asTypeSet(); }

    @Override public boolean isAbstract() { return true; }

    @Override public QNames getQNames() { return QNAMES; }

    @Override public String getUniqueId() { return "Formattable#"; }

    @Override public Set<? extends IG5Type> getBaseTypes() {
        return ImmutableSet.of(PresentableG5Type.INSTANCE);
    }
}

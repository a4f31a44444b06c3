/*
 * Declares the abstract Context type as a singleton whose only listed base is the Closeable type
 * set.
 */
package com.e1c.g5rt.types.base;

import com.e1c.g5rt.types.G5SimpleType;
import com.e1c.g5rt.types.G5TypeSet;
import com.e1c.g5rt.types.IG5Type;
import com.e1c.g5rt.types.utils.QNames;

import java.util.Set;

public final class ContextG5Type extends G5SimpleType {

    public static final QNames TYPE_NAME = QNames.create(StdBaseNs.STD, "Context", "Контекст");
    public static final ContextG5Type INSTANCE = new ContextG5Type();

    private ContextG5Type() {}

    public static G5TypeSet typeSet() { return INSTANCE.asTypeSet(); }

    @Override public boolean isAbstract() { return true; }

    @Override public QNames getQNames() { return TYPE_NAME; }

    /**
     * This plain identifier has no "Std::" prefix or '#', unlike CloseableG5Type's; it is a fixed
     * literal unaffected by TYPE_NAME.
     */
    @Override public String getUniqueId() { return "Context"; }

    @Override
    public Set<? extends IG5Type> getBaseTypes() {
        return CloseableG5Type.typeSet();
    }
}

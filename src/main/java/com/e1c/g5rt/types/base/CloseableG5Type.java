/*
 * Declares the abstract Closeable type as a singleton that only supplies its names, identifier and
 * abstract flag. ContextG5Type lists this type set as its base.
 */
package com.e1c.g5rt.types.base;

import com.e1c.g5rt.types.G5SimpleType;
import com.e1c.g5rt.types.G5TypeSet;
import com.e1c.g5rt.types.utils.QNames;

public final class CloseableG5Type extends G5SimpleType {

    public static final CloseableG5Type INSTANCE = new CloseableG5Type();

    public static final QNames TYPE_NAME = QNames.create(StdBaseNs.STD, "Closeable", "Закрываемое");

    private CloseableG5Type() {}

    public static G5TypeSet typeSet() { return INSTANCE.asTypeSet(); }

    @Override public boolean isAbstract() { return true; }

    @Override public QNames getQNames() { return TYPE_NAME; }

    /**
     * This namespaced identifier is a fixed literal, independent of TYPE_NAME.
     */
    @Override public String getUniqueId() { return "Std::Closeable"; }

}

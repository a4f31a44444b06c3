/*
 * Declares the abstract Exception type as a singleton that supplies only its names, its identifier
 * and the abstract flag.
 */
package com.e1c.g5rt.types.base;

import com.e1c.g5rt.types.G5SimpleType;
import com.e1c.g5rt.types.G5TypeSet;
import com.e1c.g5rt.types.utils.QNames;

public final class ExceptionG5Type extends G5SimpleType {

    public static final ExceptionG5Type INSTANCE = new ExceptionG5Type();

    public static final QNames TYPE_NAME = QNames.create(StdBaseNs.STD, "Exception", "Исключение");

    private ExceptionG5Type() {}

    public static G5TypeSet typeSet() { return INSTANCE.asTypeSet(); }

    @Override public boolean isAbstract() { return true; }

    @Override public QNames getQNames() { return TYPE_NAME; }

    /**
     * Uses the same "Std::" prefix form as CloseableG5Type's identifier and does not depend on
     * TYPE_NAME.
     */
    @Override public String getUniqueId() { return "Std::Exception"; }

}

/*
 * Declares a single abstract type in the annotations namespace. Because the constructor is
 * private, code reaches it only through INSTANCE or typeSet().
 */
package com.e1c.g5rt.types.base;

import com.e1c.g5rt.types.G5SimpleType;
import com.e1c.g5rt.types.G5TypeSet;
import com.e1c.g5rt.types.utils.QNames;

public final class AnnotationG5Type extends G5SimpleType {

    private static final QNames TYPE_NAME = QNames.create(StdBaseNs.STD_ANNOTATIONS, "Annotation", "Аннотация");

    public static final AnnotationG5Type INSTANCE = new AnnotationG5Type();

    private AnnotationG5Type() {}

    public static G5TypeSet typeSet() { return INSTANCE.asTypeSet(); }

    @Override public boolean isAbstract() { return true; }

    /**
     * This fixed identifier string is separate from TYPE_NAME, so renaming the English or Russian
     * name leaves it unchanged.
     */
    @Override public String getUniqueId() { return "#Annotation"; }

    @Override
    public QNames getQNames() { return TYPE_NAME; }


}

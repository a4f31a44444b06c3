/*
 * Describes the bilingual string type of the reflection namespace: its values are Terms, texts in
 * English and Russian.
 */
package com.e1c.g5rt.types.reflection;

import com.e1c.g5rt.types.G5SimpleType;
import com.e1c.g5rt.types.base.StdBaseNs;
import com.e1c.g5rt.types.utils.QNames;
import com.e1c.g5rt.utils.common.Term;

/**
 * Only INSTANCE can exist because the constructor is private and the class is final, so comparing
 * a reference with INSTANCE identifies this type.
 */
public final class BilingualStringG5Type extends G5SimpleType {

    /**
     * English and Russian names in the reflection namespace; getQNames hands out this same object.
     */
    public static final QNames TYPE_NAME = QNames.create(StdBaseNs.STD_REFLECTION, "BilingualString", "ДвуязычнаяСтрока");

    public static final BilingualStringG5Type INSTANCE = new BilingualStringG5Type();

    private BilingualStringG5Type() {
    }

    @Override
    public boolean isFinal() {
        return true;
    }

    @Override
    public boolean canValueBeAssigned(Object value) {
        // Only Term values fit, and null fails the instanceof check, so it is rejected.
        return value instanceof Term;
    }

    @Override
    public String getUniqueId() {
        return "Std::Reflection::BilingualString";
    }

    @Override
    public QNames getQNames() {
        return TYPE_NAME;
    }
}

/*
 * Describes the full bilingual name type of the reflection namespace: its values are QNames, a
 * qualified name in English and Russian.
 */
package com.e1c.g5rt.types.reflection;

import com.e1c.g5rt.types.G5SimpleType;
import com.e1c.g5rt.types.base.StdBaseNs;
import com.e1c.g5rt.types.utils.QNames;

public final class FullBilingualNameG5Type extends G5SimpleType {

    public static final QNames TYPE_NAME = QNames.create(StdBaseNs.STD_REFLECTION, "FullBilingualName", "ПолноеДвуязычноеИмя");

    public static final FullBilingualNameG5Type INSTANCE = new FullBilingualNameG5Type();

    private FullBilingualNameG5Type() {
    }

    @Override
    public boolean isFinal() {
        return true;
    }

    @Override
    public boolean canValueBeAssigned(Object value) {
        return value instanceof QNames;
    }

    @Override
    public String getUniqueId() {
        return "Std::Reflection::FullBilingualName";
    }

    @Override
    public QNames getQNames() {
        return TYPE_NAME;
    }
}

/*
 * Describes the Version type: it is comparable only with itself, it is presentable, and its unique
 * id is "Std::Version".
 */
package com.e1c.g5rt.types.base;

import com.e1c.g5rt.types.G5SimpleType;
import com.e1c.g5rt.types.G5TypeSet;
import com.e1c.g5rt.types.IG5Type;
import com.e1c.g5rt.types.utils.QNames;

import java.util.Set;

public final class VersionG5Type extends G5SimpleType {

    /**
     * INSTANCE is created before TYPE_NAME is assigned, but getQNames reads the field on each
     * call, so it returns the name once class initialization is done.
     */
    public static final VersionG5Type INSTANCE = new VersionG5Type();

    public static final QNames TYPE_NAME = QNames.create(StdBaseNs.STD, "Version", "Версия");

    @Override
    public QNames getQNames() {
        return TYPE_NAME;
    }

    @Override
    public String getUniqueId() {
        return "Std::Version";
    }

    @Override
    public Set<? extends IG5Type> getBaseTypes() {
        return G5TypeSet.typeSet(ComparableG5Type.of(INSTANCE), PresentableG5Type.INSTANCE);
    }
}

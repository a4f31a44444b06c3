/*
 * Describes the UUID type as one shared final descriptor. Only java.util.UUID values are
 * assignable, the default is the EMPTY_UUID constant, and Presentable is its only base type.
 */
package com.e1c.g5rt.types.base;

import com.e1c.annotations.Nonnull;
import com.e1c.g5rt.types.G5SimpleType;
import com.e1c.g5rt.types.G5TypeSet;
import com.e1c.g5rt.types.IG5Type;
import com.e1c.g5rt.types.utils.QNames;
import com.eatthepath.uuid.FastUUID;

import java.util.Set;
import java.util.UUID;

public final class UuidG5Type extends G5SimpleType {

    public static final QNames TYPE_NAME = QNames.create(StdBaseNs.STD, "Uuid", "Ууид");

    /**
     * Parsed once with FastUUID when the class loads, so every default handed out is this same
     * UUID object.
     */
    public static final UUID EMPTY_UUID = FastUUID.parseUUID("00000000-0000-0000-0000-000000000000");

    public static final UuidG5Type INSTANCE = new UuidG5Type();

    private UuidG5Type() {
    }

    public static G5TypeSet typeSet() {
        return INSTANCE.asTypeSet();
    }

    @Override
    public boolean isFinal() {
        return true;
    }

    @Override
    public Object getDefaultValue() {
        return EMPTY_UUID;
    }

    @Override
    public boolean canValueBeAssigned(Object value) {
        // Null is rejected by instanceof.
        return value instanceof UUID;
    }

    @Override
    public String getUniqueId() {
        // The unique id is "UUID#", which differs from the English name "Uuid", so lookups by id
        // need this exact string.
        return "UUID#";
    }

    @Nonnull
    @Override
    public QNames getQNames() {
        return TYPE_NAME;
    }

    @Override
    public Set<? extends IG5Type> getBaseTypes() {
        return PresentableG5Type.typeSet();
    }
}

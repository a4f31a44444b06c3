/*
 * Defines the two sort-direction items, ascending and descending, of a runtime enumeration, each
 * with a bilingual Term name and a fixed UUID. Each item reports OrderEnumType.INSTANCE as its
 * type. That type returns the list cached here as its items and ASCENDING as its default.
 */
package com.e1c.g5rt.types.enums;

import com.e1c.annotations.Nonnull;
import com.e1c.g5rt.types.G5EnumType;
import com.e1c.g5rt.types.vals.IG5EnumItem;
import com.e1c.g5rt.utils.common.Term;
import com.eatthepath.uuid.FastUUID;
import com.google.common.collect.ImmutableList;

import java.util.List;
import java.util.UUID;

public enum OrderEnum implements IG5EnumItem {

    /**
     * По возрастанию
     */
    ASCENDING(Term.term("Ascending", "ПоВозрастанию"), FastUUID.parseUUID("15f1b7a2-cbf7-4cb1-8f3d-2f4d4b534292")),

    /**
     * По убыванию
     */
    DESCENDING(Term.term("Descending", "ПоУбыванию"), FastUUID.parseUUID("42ae475d-f106-4f21-a4d5-de06a556d2c3")),
    ;

    private final Term name;
    private final UUID id;

    OrderEnum(Term name, UUID id) {
        this.name = name;
        this.id = id;
    }

    /**
     * Copied once from values() into an immutable list, so callers share it and cannot modify it.
     */
    private static final List<OrderEnum> CACHED_VALUES
            = ImmutableList.copyOf(values());

    public static List<OrderEnum> getCachedValues() {
        return CACHED_VALUES;
    }

    @Override
    public Term getName() {
        return name;
    }

    @Override
    public UUID id() {
        return this.id;
    }

    @Nonnull
    @Override
    public G5EnumType getG5Type() {
        return OrderEnumType.INSTANCE;
    }
}

/*
 * The items of the language variant enumeration, one per LangAlias, each pairing a bilingual Term
 * name with a fixed UUID.
 */
package com.e1c.g5rt.types.reflection;

import com.e1c.g5rt.types.G5EnumType;
import com.e1c.g5rt.types.vals.IG5EnumItem;
import com.e1c.g5rt.utils.common.Term;
import com.eatthepath.uuid.FastUUID;
import com.google.common.collect.ImmutableList;

import java.util.List;
import java.util.UUID;

/**
 * Вариант языка
 */
public enum LanguageVariantG5Enum implements IG5EnumItem {

    /** Английский */
    ENGLISH(Term.term("English", "Английский"), FastUUID.parseUUID("5b0c7e2a-3f6d-4c1e-9a8b-2d4f6e8a0c11")),

    /** Русский */
    RUSSIAN(Term.term("Russian", "Русский"), FastUUID.parseUUID("8e1d3a5c-7b9f-4e2d-b6c4-0a2e4c6e8f22")),
    ;

    /**
     * Built once during class initialisation, because values() copies the array on every call;
     * being immutable, the list can be handed to callers who cannot change it.
     */
    private static final ImmutableList<LanguageVariantG5Enum> CACHE = ImmutableList.copyOf(values());

    /**
     * Items come in declaration order, ENGLISH then RUSSIAN, and LanguageVariantG5EnumType returns
     * this list as its items.
     */
    public static List<LanguageVariantG5Enum> cachedValues() {
        return CACHE;
    }

    private final Term name;
    /**
     * Parsed once when the constant is created, and id() returns it without change.
     */
    private final UUID id;

    LanguageVariantG5Enum(Term name, UUID id) {
        this.name = name;
        this.id = id;
    }

    @Override
    public UUID id() {
        return id;
    }

    @Override
    public G5EnumType getG5Type() {
        // Every item reports the one shared enum type instance.
        return LanguageVariantG5EnumType.INSTANCE;
    }

    @Override
    public Term getName() {
        return name;
    }
}

/*
 * Defines four rounding-mode items for a runtime enumeration, each with a bilingual Term name and
 * a fixed UUID. Every item reports RoundingModeType.INSTANCE as its type. The type exposes the
 * items through cachedValues, which returns a list built once from values().
 */
package com.e1c.g5rt.types.enums;

import com.e1c.g5rt.types.G5EnumType;
import com.e1c.g5rt.types.vals.IG5EnumItem;
import com.e1c.g5rt.utils.common.Term;
import com.eatthepath.uuid.FastUUID;

import java.util.Arrays;
import java.util.List;
import java.util.UUID;

public enum RoundingModeEnum implements IG5EnumItem {

    /** Вверх */
    UP(Term.term("Up", "Вверх"), FastUUID.parseUUID("a14bdc75-ac33-4e6d-a6c8-a6c8328a2e29")),

    /** Вниз */
    DOWN(Term.term("Down", "Вниз"), FastUUID.parseUUID("9fc1dd1a-42ef-4a38-a32b-284d33156a7b")),

    /** ПоловинаВверх */
    HALF_UP(Term.term("HalfUp", "ПоловинаВверх"), FastUUID.parseUUID("b5824af0-8e38-4e1e-b006-a6a848b20e76")),

    /** ПоловинаВниз */
    HALF_DOWN(Term.term("HalfDown", "ПоловинаВниз"), FastUUID.parseUUID("e1517517-cd9c-4cfd-b5cd-119bf6d082ec")),
    ;

    /**
     * Arrays.asList wraps the array returned by values() in a fixed-size list, built once at class
     * initialization and returned by cachedValues.
     */
    private static final List<RoundingModeEnum> ITEMS = Arrays.asList(values());

    private final Term name;
    private final UUID id;

    RoundingModeEnum(Term name, UUID id) {
        this.id = id;
        this.name = name;
    }

    public static List<? extends RoundingModeEnum> cachedValues() { return ITEMS; }

    @Override
    public UUID id() { return this.id; }

    @Override
    public G5EnumType getG5Type() { return RoundingModeType.INSTANCE; }

    @Override
    public Term getName() { return this.name; }
}

/*
 * Defines the six time-unit items, from week down to millisecond, of a runtime enumeration, each
 * pairing a bilingual Term name with a fixed UUID. Every item reports TimeUnitG5Type.INSTANCE as
 * its type, and that type lists the items through cachedValues.
 */
package com.e1c.g5rt.types.enums;

import com.e1c.g5rt.types.G5EnumType;
import com.e1c.g5rt.types.vals.IG5EnumItem;
import com.e1c.g5rt.utils.common.Term;
import com.eatthepath.uuid.FastUUID;
import com.google.common.collect.ImmutableList;

import java.util.List;
import java.util.UUID;

/**
 * Единица времени
 */
public enum TimeUnitG5Enum implements IG5EnumItem {

    /** Неделя */
    WEEK(Term.term("Week", "Неделя"), FastUUID.parseUUID("a243ba97-fbcf-4736-888e-acb543b26ee9")),

    /** День */
    DAY(Term.term("Day", "День"), FastUUID.parseUUID("2ca2cb0e-dc4e-45e0-ac09-fbdc2a7fa20f")),

    /** Час */
    HOUR(Term.term("Hour", "Час"), FastUUID.parseUUID("facdf27d-05d6-4dd3-86f0-a24b72fb734a")),

    /** Минута */
    MINUTE(Term.term("Minute", "Минута"), FastUUID.parseUUID("2ad0f7e4-b30e-47a8-af46-3397911f4f4f")),

    /** Секунда */
    SECOND(Term.term("Second", "Секунда"), FastUUID.parseUUID("95861762-d14a-4574-a0ae-0b0d97763e44")),

    /** Миллисекунда */
    MILLISECOND(Term.term("Millisecond", "Миллисекунда"), FastUUID.parseUUID("306d4727-4523-4ebd-91e6-a196e902f973")),
    ;

    /**
     * Immutable copy of values() made once at class initialization. Every cachedValues caller
     * shares the same list, in declaration order from WEEK to MILLISECOND.
     */
    private static final ImmutableList<TimeUnitG5Enum> CACHE
            = ImmutableList.copyOf(values());

    public static List<TimeUnitG5Enum> cachedValues() {
        return CACHE;
    }


    private final Term name;
    private final UUID id;

    TimeUnitG5Enum(Term name, UUID id) {
        this.name = name;
        this.id = id;
    }


    @Override
    public UUID id() {
        return id;
    }

    @Override
    public G5EnumType getG5Type() {
        return TimeUnitG5Type.INSTANCE;
    }

    @Override
    public Term getName() {
        return name;
    }

}

/*
 * Defines the seven weekday items of a runtime enumeration, each pairing a bilingual Term name
 * with a fixed UUID, and converts them to and from org.threeten.bp.DayOfWeek by ordinal. Every
 * item reports DayOfWeekG5Type.INSTANCE as its type, and that type lists its items through
 * cachedValues, so both sides share one immutable list. The constant order MONDAY through SUNDAY
 * must match DayOfWeek's order, because both conversions index by ordinal.
 */
package com.e1c.g5rt.types.enums;

import com.e1c.g5rt.types.G5EnumType;
import com.e1c.g5rt.types.vals.IG5EnumItem;
import com.e1c.g5rt.utils.common.Term;
import com.eatthepath.uuid.FastUUID;
import com.google.common.collect.ImmutableList;

import java.util.List;
import java.util.UUID;

import org.threeten.bp.DayOfWeek;

public enum DayOfWeekG5Enum implements IG5EnumItem {

    /**
     * Понедельник
     */
    MONDAY(Term.term("Monday", "Понедельник"), FastUUID.parseUUID("945f248c-c2ab-4a7d-8e7e-1ff2b8c1f712")),

    /**
     * Вторник
     */
    TUESDAY(Term.term("Tuesday", "Вторник"), FastUUID.parseUUID("8f352d88-f770-4fce-b69f-2708c1c32f8d")),

    /**
     * Среда
     */
    WEDNESDAY(Term.term("Wednesday", "Среда"), FastUUID.parseUUID("d88fa387-8b86-42fa-a630-83a92096e50b")),

    /**
     * Четверг
     */
    THURSDAY(Term.term("Thursday", "Четверг"), FastUUID.parseUUID("9e717f30-c63a-4b5c-a110-36bb162d6f3c")),

    /**
     * Пятница
     */
    FRIDAY(Term.term("Friday", "Пятница"), FastUUID.parseUUID("a2802c8b-acdd-40f5-b08b-e2ef0e8c86a3")),

    /**
     * Суббота
     */
    SATURDAY(Term.term("Saturday", "Суббота"), FastUUID.parseUUID("cdb3ee25-5141-4686-a257-f735149804e3")),

    /**
     * Воскресенье
     */
    SUNDAY(Term.term("Sunday", "Воскресенье"), FastUUID.parseUUID("b8ebb4ad-6923-4e4f-856a-5795f6638f91")),
    ;

    /**
     * Indexes values() by the DayOfWeek ordinal: DayOfWeek.WEDNESDAY has ordinal 2 and yields
     * WEDNESDAY. A null argument throws NullPointerException.
     */
    public static DayOfWeekG5Enum fromJavaDayOfWeek(DayOfWeek dayOfWeek) {
        return values()[dayOfWeek.ordinal()];
    }

    /**
     * Built once at class initialization, so callers avoid the fresh array copy that each values()
     * call makes.
     */
    private static final ImmutableList<DayOfWeekG5Enum> CACHE
            = ImmutableList.copyOf(values());

    public static List<DayOfWeekG5Enum> cachedValues() {
        return CACHE;
    }


    private final Term name;
    private final UUID id;

    DayOfWeekG5Enum(Term name, UUID id) {
        this.name = name;
        this.id = id;
    }


    @Override
    public UUID id() {
        return id;
    }

    @Override
    public G5EnumType getG5Type() {
        return DayOfWeekG5Type.INSTANCE;
    }

    @Override
    public Term getName() {
        return name;
    }

    public DayOfWeek toJavaDayOfWeek() {
        return DayOfWeek.values()[this.ordinal()];
    }
}

/*
 * Defines six week-of-month items, first through fifth plus last, for a runtime enumeration, each
 * with a bilingual Term name and a fixed UUID. Every item reports WeekOfMonthType.INSTANCE as its
 * type, and that type lists the items through cachedValues. LAST is a separate item rather than an
 * alias, so it has its own UUID distinct from every numbered week.
 */
package com.e1c.g5rt.types.enums;

import com.e1c.g5rt.types.G5EnumType;
import com.e1c.g5rt.types.vals.IG5EnumItem;
import com.e1c.g5rt.utils.common.Term;
import com.eatthepath.uuid.FastUUID;

import java.util.Arrays;
import java.util.List;
import java.util.UUID;

public enum WeekOfMonthG5Enum implements IG5EnumItem {
    /**
     * Первая
     */
    FIRST(Term.term("First", "Первая"), FastUUID.parseUUID("97440574-6693-4afb-94bf-4b27fdd2a7e7")),
    /**
     * Вторая
     */
    SECOND(Term.term("Second", "Вторая"), FastUUID.parseUUID("2c699733-c2f5-4bea-9323-6852766fb61d")),
    /**
     * Третья
     */
    THIRD(Term.term("Third", "Третья"), FastUUID.parseUUID("35f7d858-f9cf-4e5c-9172-5ae9a3732c18")),
    /**
     * Четвертая
     */
    FOURTH(Term.term("Fourth", "Четвертая"), FastUUID.parseUUID("e1233312-6018-46da-b0d0-1c83b95d0313")),
    /**
     * Пятая
     */
    FIFTH(Term.term("Fifth", "Пятая"), FastUUID.parseUUID("ee1578d3-24cc-46a6-bfbc-4a748bf3961f")),
    /**
     * Последняя
     */
    LAST(Term.term("Last", "Последняя"), FastUUID.parseUUID("6fcf1310-596a-4486-8efe-2b24ba3cc8ca"));

    private final Term name;
    private final UUID id;

    WeekOfMonthG5Enum(Term name, UUID id) {
        this.id = id;
        this.name = name;
    }

    /**
     * Fixed-size list wrapping the values() array. It is built once after all constants exist and
     * is shared by all cachedValues callers.
     */
    private static final List<WeekOfMonthG5Enum> CACHED_VALUES
            = Arrays.asList(values());

    public static List<WeekOfMonthG5Enum> cachedValues() {
        return CACHED_VALUES;
    }

    @Override
    public Term getName() {
        return name;
    }

    @Override
    public UUID id() {
        return id;
    }

    @Override
    public G5EnumType getG5Type() {
        return WeekOfMonthType.INSTANCE;
    }
}

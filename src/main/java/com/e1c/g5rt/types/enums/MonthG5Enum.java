/*
 * Defines the twelve month items of a runtime enumeration, each with a bilingual Term name and a
 * fixed UUID, and converts them to and from org.threeten.bp.Month by ordinal. Each item names
 * MonthG5Type.INSTANCE as its type, and that type returns the list built here as its items. The
 * constant order JAN through DEC must stay aligned with Month, since both conversion methods rely
 * on matching positions.
 */
package com.e1c.g5rt.types.enums;

import com.e1c.g5rt.types.G5EnumType;
import com.e1c.g5rt.types.vals.IG5EnumItem;
import com.e1c.g5rt.utils.common.Term;
import com.eatthepath.uuid.FastUUID;
import com.google.common.collect.ImmutableList;

import java.util.List;
import java.util.UUID;

import org.threeten.bp.Month;

/**
 * Месяц
 */
public enum MonthG5Enum implements IG5EnumItem {

    /** Январь */
    JAN(Term.term("January", "Январь"), FastUUID.parseUUID("18deb248-5baa-40ba-a288-b2d8da2275af")),

    /** Февраль */
    FEB(Term.term("February", "Февраль"), FastUUID.parseUUID("dca87a08-5725-434a-84bd-0c1a28173758")),

    /** Март */
    MAR(Term.term("March", "Март"), FastUUID.parseUUID("e9640d72-58e4-4a6c-a443-d271b761ca4d")),

    /** Апрель */
    APR(Term.term("April", "Апрель"), FastUUID.parseUUID("d0f95acb-e2fb-4875-89ba-5174755c86ac")),

    /** Май */
    MAY(Term.term("May", "Май"), FastUUID.parseUUID("3e30a7fd-468c-42ee-9d16-3469a0bce344")),

    /** Июнь */
    JUN(Term.term("June", "Июнь"), FastUUID.parseUUID("c7fc10cf-ecdf-47a4-86b0-785815987416")),

    /** Июль */
    JUL(Term.term("July", "Июль"), FastUUID.parseUUID("c1516950-c9bb-4a8d-8523-48b6a41d8487")),

    /** Август */
    AUG(Term.term("August", "Август"), FastUUID.parseUUID("5c055d87-b78a-4f01-8b40-23a427c6a4a3")),

    /** Сентябрь */
    SEP(Term.term("September", "Сентябрь"), FastUUID.parseUUID("7d9807fa-e9a8-4426-93c7-16f631a2959d")),

    /** Октябрь */
    OCT(Term.term("October", "Октябрь"), FastUUID.parseUUID("c2430722-bfb8-4d55-903e-adf7d8ecb981")),

    /** Ноябрь */
    NOV(Term.term("November", "Ноябрь"), FastUUID.parseUUID("479b859f-3858-4eed-b70d-296e42fb7766")),

    /** Декабрь */
    DEC(Term.term("December", "Декабрь"), FastUUID.parseUUID("4f4d367f-71e8-4044-9a19-9db6a507e4dd")),
    ;

    /**
     * Month.MARCH has ordinal 2, so values()[2] returns MAR. A null argument throws
     * NullPointerException.
     */
    public static MonthG5Enum fromJavaMonth(Month month) {
        return values()[month.ordinal()];
    }

    /**
     * Reverse of fromJavaMonth: DEC has ordinal 11 and maps to Month.DECEMBER. Reordering the
     * constants breaks this mapping, and a thirteenth constant would throw
     * ArrayIndexOutOfBoundsException.
     */
    public Month toJavaMonth() { return Month.values()[this.ordinal()]; }

    /**
     * Created once when the enum class initializes, after all constants exist, and shared by every
     * cachedValues call.
     */
    private static final ImmutableList<MonthG5Enum> CACHE
            = ImmutableList.copyOf(values());

    public static List<MonthG5Enum> cachedValues() {
        return CACHE;
    }


    private final Term name;
    private final UUID id;

    MonthG5Enum(Term name, UUID id) {
        this.name = name;
        this.id = id;
    }

    @Override
    public UUID id() {
        return id;
    }

    @Override
    public G5EnumType getG5Type() {
        return MonthG5Type.INSTANCE;
    }

    @Override
    public Term getName() {
        return name;
    }
}

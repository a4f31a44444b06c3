/*
 * Simple final G5 type for points in time, whose values are ThreeTen backport Instant objects.
 * INSTANCE is the singleton and typeSet wraps it. Its default value is the fixed MIN_VALUE. Its
 * base types declare it comparable and presentable.
 */
package com.e1c.g5rt.types.base;

import com.e1c.g5rt.types.G5SimpleType;
import com.e1c.g5rt.types.G5TypeSet;
import com.e1c.g5rt.types.IG5Type;
import com.e1c.g5rt.types.utils.QNames;

import java.util.Set;

import org.threeten.bp.Instant;
import org.threeten.bp.LocalDateTime;
import org.threeten.bp.ZoneOffset;

/**
 * Тип G5 - момент.
 */
public final class InstantG5Type extends G5SimpleType {
    public static final QNames TYPE_NAME = QNames.create(StdBaseNs.STD_TIME, "Instant", "Момент");

    public static final InstantG5Type INSTANCE = new InstantG5Type();

    // Значение по умолчанию: 0001-01-01T00:00 UTC.
    public static final Instant MIN_VALUE =
            LocalDateTime.of(1, 1, 1, 0, 0).toInstant(ZoneOffset.UTC);

    public static G5TypeSet typeSet() {
        return INSTANCE.asTypeSet();
    }

    private InstantG5Type() {
    }

    @Override
    public boolean isFinal() {
        return true;
    }

    /**
     * Можно ли в данный момент использовать значение данного типа.
     *
     * @param value Проверяемое значение.
     * @return Ответ на вопрос.
     */
    @Override
    public boolean canValueBeAssigned(Object value) {
        // Only org.threeten.bp.Instant passes; java.time.Instant, LocalDateTime and null are
        // rejected.
        return value instanceof Instant;
    }

    @Override
    public Object getDefaultValue() {
        // The same shared Instant is returned every time; Instant is immutable, so sharing it is
        // harmless.
        return MIN_VALUE;
    }

    @Override
    public String getUniqueId() {
        return "DateTime";
    }

    @Override
    public QNames getQNames() {
        return TYPE_NAME;
    }

    @Override
    public Set<? extends IG5Type> getBaseTypes() {
        // ComparableG5Type is specialized with INSTANCE itself, and PresentableG5Type is added as
        // a plain base type.
        return G5TypeSet.typeSet(ComparableG5Type.of(INSTANCE)
                , PresentableG5Type.INSTANCE
        );
    }
}

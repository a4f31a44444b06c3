/*
 * Simple final type for regular-expression patterns, accepting only G5Pattern values. The
 * singleton INSTANCE and typeSet are the only access points, because the constructor is private.
 */
package com.e1c.g5rt.types.base;

import com.e1c.annotations.Nonnull;
import com.e1c.g5rt.types.G5SimpleType;
import com.e1c.g5rt.types.G5TypeSet;
import com.e1c.g5rt.types.pattern.G5Pattern;
import com.e1c.g5rt.types.utils.QNames;

/**
 * Тип G5 - РВ шаблон.
 */
public final class PatternG5Type extends G5SimpleType {
    public static final QNames TYPE_NAME = QNames.create(StdBaseNs.STD_REGULAR_EXPRESSIONS, "Pattern", "Образец");

    public static final PatternG5Type INSTANCE = new PatternG5Type();

    public static G5TypeSet typeSet() {
        return INSTANCE.asTypeSet();
    }

    private PatternG5Type() {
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
        // Any G5Pattern instance passes, including subclasses; null fails the instanceof check.
        return value instanceof G5Pattern;
    }

    @Override
    public String getUniqueId() {
        // The unique id follows the "Name#" form used by sibling types.
        return "Pattern#";
    }

    @Nonnull
    @Override
    public QNames getQNames() {
        return TYPE_NAME;
    }
}

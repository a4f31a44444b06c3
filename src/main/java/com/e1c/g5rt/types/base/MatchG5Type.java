/*
 * Simple final type for regular-expression matches, accepting only G5Match values. The singleton
 * INSTANCE and typeSet are the only access points, because the constructor is private even though
 * the class itself is not declared final.
 */
package com.e1c.g5rt.types.base;

import com.e1c.annotations.Nonnull;
import com.e1c.g5rt.types.G5SimpleType;
import com.e1c.g5rt.types.G5TypeSet;
import com.e1c.g5rt.types.pattern.G5Match;
import com.e1c.g5rt.types.utils.QNames;

/**
 * Тип G5 - найденное РВ совпадение.
 */
public class MatchG5Type extends G5SimpleType {
    public static final QNames TYPE_NAME = QNames.create(StdBaseNs.STD_REGULAR_EXPRESSIONS, "Match", "Совпадение");

    public static final MatchG5Type INSTANCE = new MatchG5Type();

    public static G5TypeSet typeSet() {
        return INSTANCE.asTypeSet();
    }

    private MatchG5Type() {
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
        // Any G5Match instance passes, including subclasses; null fails the instanceof check.
        return value instanceof G5Match;
    }

    @Override
    public String getUniqueId() {
        // The unique id follows the "Name#" form used by sibling types.
        return "Match#";
    }

    @Nonnull
    @Override
    public QNames getQNames() {
        return TYPE_NAME;
    }
}

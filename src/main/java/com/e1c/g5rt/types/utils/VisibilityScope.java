/*
 * Visibility scopes whose declaration order encodes strictness: a lower ordinal is stricter, and
 * getEffectiveScope depends on that order. Each scope has a fixed serialization name and an
 * annotation-style label in English or Russian.
 */
package com.e1c.g5rt.types.utils;

import com.e1c.g5rt.utils.common.ISerializableEnum;
import com.e1c.g5rt.utils.common.LangAlias;

public enum VisibilityScope implements ISerializableEnum {

    LOCAL("LOCAL"),
    TYPE("TYPE"),
    SUBSYSTEM("SUBSYSTEM"),
    PROJECT("PROJECT"),
    GLOBAL("GLOBAL");

    /**
     * Serialization reads this string rather than name(), so the serialized form is stored
     * separately from the constant itself.
     */
    private final String serializationName;

    VisibilityScope(String serializationName) {
        this.serializationName = serializationName;
    }

    /**
     * Выбрать ту область видимости, которая является более строгой.
     *
     * @param parentScope
     *          Ограничение из вышестоящих видимостей
     */
    public VisibilityScope getEffectiveScope(VisibilityScope parentScope) {
        // Returns the constant with the lower ordinal: TYPE (1) with parent PROJECT (3) gives
        // TYPE, and with equal scopes the parent is returned, which is the same value.
        if (parentScope.ordinal() > this.ordinal()) {
            return this;
        } else {
            return parentScope;
        }
    }

    public String inLang(LangAlias alias) {
        // Only LangAlias.Russian selects the Russian label; every other alias gets the English
        // one.
        switch (this) {
            case LOCAL:
                return alias == LangAlias.Russian ? "@локально" : "@local";
            case TYPE:
                return alias == LangAlias.Russian ? "@тип" : "@type";
            case SUBSYSTEM:
                return alias == LangAlias.Russian ? "@подсистема" : "@subsystem";
            case PROJECT:
                return alias == LangAlias.Russian ? "@проект" : "@project";
            case GLOBAL:
                return alias == LangAlias.Russian ? "@глобально" : "@global";
        }
        // Not reached for the declared constants; it is required because the switch statement does
        // not make the compiler treat the method as always returning.
        throw new IllegalStateException(name());
    }

    @Override
    public String toString() {
        return inLang(LangAlias.English);
    }

    @Override
    public String getSerializationName() {
        return serializationName;
    }
}

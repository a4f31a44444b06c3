/*
 * Defines the singleton, final Boolean type. It accepts only java.lang.Boolean values, defaults to
 * false, and lists Comparable specialized with itself plus Presentable as its bases. The True and
 * False terms pair English and Russian spellings for the two literals.
 */
package com.e1c.g5rt.types.base;

import com.e1c.annotations.Nonnull;
import com.e1c.g5rt.types.G5SimpleType;
import com.e1c.g5rt.types.G5TypeSet;
import com.e1c.g5rt.types.IG5Type;
import com.e1c.g5rt.types.utils.QNames;
import com.e1c.g5rt.utils.common.Term;

import java.util.Set;

public final class BooleanG5Type extends G5SimpleType {
    public static final QNames TYPE_NAME = QNames.create(StdBaseNs.STD, "Boolean", "Булево");
    public static final BooleanG5Type INSTANCE = new BooleanG5Type();
    public static final String VALUE_TRUE_EN = "True";
    public static final String VALUE_TRUE_RU = "Истина";
    public static final String VALUE_FALSE_EN = "False";
    public static final String VALUE_FALSE_RU = "Ложь";
    /**
     * Each Term combines the English and Russian constants above, so either spelling names the
     * same literal.
     */
    public static final Term VALUE_TRUE = Term.term(VALUE_TRUE_EN, VALUE_TRUE_RU);
    public static final Term VALUE_FALSE = Term.term(VALUE_FALSE_EN, VALUE_FALSE_RU);

    private BooleanG5Type() {}

    public static G5TypeSet typeSet() { return INSTANCE.asTypeSet(); }

    @Override public boolean isFinal() { return true; }

    @Override
    public boolean canValueBeAssigned(Object oValue)  { return (oValue instanceof Boolean); }

    @Override public Boolean getDefaultValue() { return Boolean.FALSE; }

    @Override public String getUniqueId() { return "Boolean#"; }

    @Nonnull
    @Override public QNames getQNames() { return TYPE_NAME; }

    @Override
    public Set<? extends IG5Type> getBaseTypes() {
        return G5TypeSet.typeSet(ComparableG5Type.of(INSTANCE), PresentableG5Type.INSTANCE);
    }
}

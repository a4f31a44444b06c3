/*
 * Generic spec for a range with one type parameter, the bound type. That parameter is bounded by
 * ComparableG5Type applied to itself. of() specializes the singleton with the bound type set.
 */
package com.e1c.g5rt.types.base;

import com.e1c.g5rt.types.G5GenType;
import com.e1c.g5rt.types.G5GenTypeSpec;
import com.e1c.g5rt.types.G5ParameterizedType;
import com.e1c.g5rt.types.IG5TypeRef;
import com.e1c.g5rt.types.IG5TypeSetSource;
import com.e1c.g5rt.types.IGenericSpec;
import com.e1c.g5rt.types.utils.QNames;
import com.e1c.g5rt.utils.common.Term;

import java.util.Collection;
import java.util.Collections;

/**
 * Параметризованная спецификация G5 типа (Диапазон(От до)).
 */
public final class RangeG5Type extends G5GenTypeSpec {
    /**
     * Private, so the name is reachable only through getQNames.
     */
    private static final QNames NAME = QNames.create(StdBaseNs.STD, "Range", "Диапазон");
    public static final RangeG5Type INSTANCE = new RangeG5Type();
    public static final String BOUND_TYPEPARAM_EN = "BoundType";
    public static final String BOUND_TYPEPARAM_RU = "ТипГраницы";

    private RangeG5Type() {
    }

    public static G5GenType of(IG5TypeSetSource item) {
        return INSTANCE.specialize(item.asTypeSet());
    }

    @Override
    public QNames getQNames() {
        return NAME;
    }

    @Override
    public int genParamsCount() {
        return 1;
    }

    @Override
    public IGenericSpec.GenParamKind genParamKind(int i) {
        // The bound parameter is OUT; i is not checked, since only index 0 exists.
        return IGenericSpec.GenParamKind.OUT;
    }

    @Override
    public Term genParamName(int i) {
        // Uses the same English constant that genParamBounds refers to, so the two must stay
        // equal.
        return Term.term(BOUND_TYPEPARAM_EN, BOUND_TYPEPARAM_RU);
    }

    @Override
    public Collection<? extends IG5TypeRef> genParamBounds(int i) {
        // The bound refers back to the parameter by its name "BoundType", so the bound type must
        // be comparable with itself; renaming BOUND_TYPEPARAM_EN changes both places together.
        return Collections.singleton(G5ParameterizedType.parameterized(ComparableG5Type.INSTANCE, BOUND_TYPEPARAM_EN));
    }

    @Override
    public String getUniqueId() {
        // Unlike most sibling types, this id puts the '#' first.
        return "#Range";
    }
}

/*
 * Describes a generic closed-range specification with one OUT parameter named BoundType. That
 * parameter's bound is Comparable parameterized by BoundType. The declared base specification is
 * Range parameterized by the same name.
 */
package com.e1c.g5rt.types.base;

import com.e1c.g5rt.types.G5GenType;
import com.e1c.g5rt.types.G5GenTypeSpec;
import com.e1c.g5rt.types.G5ParameterizedType;
import com.e1c.g5rt.types.IG5TypeRef;
import com.e1c.g5rt.types.IG5TypeSetSource;
import com.e1c.g5rt.types.IG5TypeSpecRef;
import com.e1c.g5rt.types.IGenericSpec;
import com.e1c.g5rt.types.utils.QNames;
import com.e1c.g5rt.utils.common.Term;

import java.util.Collection;
import java.util.Collections;
import java.util.Set;

public final class ClosedRangeG5Type extends G5GenTypeSpec {

    private static final QNames NAME = QNames.create(StdBaseNs.STD, "ClosedRange", "ЗакрытыйДиапазон");
    public static final ClosedRangeG5Type INSTANCE = new ClosedRangeG5Type();

    private ClosedRangeG5Type() {}

    /**
     * For example, of(DateG5Type.INSTANCE) specializes INSTANCE with Date's type set. Date lists
     * Comparable of Date among its base types, which matches the shape of the BoundType bound.
     */
    public static G5GenType of(IG5TypeSetSource item) {
        return INSTANCE.specialize(item.asTypeSet());
    }

    @Override public QNames getQNames() { return NAME; }


    @Override public int genParamsCount() { return 1; }

    /**
     * The index is ignored here and in genParamName and genParamBounds. That is consistent only
     * because genParamsCount returns 1.
     */
    @Override public IGenericSpec.GenParamKind genParamKind(int iParamIndex) { return IGenericSpec.GenParamKind.OUT; }

    @Override public Term genParamName(int iParamIndex) { return Term.term("BoundType", "ТипГраницы"); }

    @Override public Collection<? extends IG5TypeRef> genParamBounds(int iParamIndex) {
        return Collections.singleton(G5ParameterizedType.parameterized(
            ComparableG5Type.INSTANCE, "BoundType"));
    }

    @Override
    protected Set<? extends IG5TypeSpecRef> getBaseSpecsInt() {
        return Collections.singleton(G5ParameterizedType.parameterized(
                RangeG5Type.INSTANCE, "BoundType"));
    }

    @Override public String getUniqueId() { return "#ClosedRange"; }

}

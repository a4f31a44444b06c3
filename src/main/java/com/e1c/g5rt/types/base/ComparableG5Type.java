/*
 * Declares the abstract generic Comparable specification with one IN_OUT parameter named Type.
 * Boolean, Date, DateTime and Duration each call of(INSTANCE) on themselves, listing Comparable of
 * their own type as a base.
 */
package com.e1c.g5rt.types.base;

import com.e1c.g5rt.types.G5GenType;
import com.e1c.g5rt.types.G5GenTypeSpec;
import com.e1c.g5rt.types.IG5TypeSetSource;
import com.e1c.g5rt.types.IGenericSpec;
import com.e1c.g5rt.types.utils.QNames;
import com.e1c.g5rt.utils.common.Term;

public final class ComparableG5Type extends G5GenTypeSpec {
    public static final ComparableG5Type INSTANCE = new ComparableG5Type();

    public static final QNames TYPE_NAME = QNames.create(StdBaseNs.STD, "Comparable", "Сравнимое");

    private ComparableG5Type() {}

    /**
     * Specializes the shared INSTANCE with item's type set. The parameter count, name and kind
     * used for that come from the overrides below.
     */
    public static G5GenType of(IG5TypeSetSource item) {
        return INSTANCE.specialize(item.asTypeSet());
    }

    @Override public int genParamsCount() { return 1; }

    @Override public Term genParamName(int iParamIndex) { return Term.term("Type", "Тип"); }

    /**
     * The same kind is returned for every index; with one parameter, only index 0 is meaningful.
     */
    @Override public IGenericSpec.GenParamKind genParamKind(int i) { return IGenericSpec.GenParamKind.IN_OUT; }

    @Override public boolean isAbstract() { return true; }

    @Override public QNames getQNames() { return TYPE_NAME; }

    @Override public String getUniqueId() { return "Comparable#"; }

}

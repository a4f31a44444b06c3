/*
 * Describes a generic specification with one OUT parameter named Enum. Its base specifications are
 * the type set returned by TypeG5Type.typeSet(), and of(item) specializes the shared INSTANCE with
 * item's type set.
 */
package com.e1c.g5rt.types.base;

import com.e1c.annotations.Nonnull;
import com.e1c.g5rt.types.G5GenType;
import com.e1c.g5rt.types.G5GenTypeSpec;
import com.e1c.g5rt.types.IG5TypeSetSource;
import com.e1c.g5rt.types.IG5TypeSpecRef;
import com.e1c.g5rt.types.IGenericSpec;
import com.e1c.g5rt.types.utils.QNames;
import com.e1c.g5rt.utils.common.Term;

import java.util.Set;

public final class EnumTypeG5Type extends G5GenTypeSpec {
    public static final QNames TYPE_NAME = QNames.create(StdBaseNs.STD, "EnumType", "ТипПеречисление");
    public static final EnumTypeG5Type INSTANCE = new EnumTypeG5Type();

    private EnumTypeG5Type() {}

    public static G5GenType of(IG5TypeSetSource item) {
        return INSTANCE.specialize(item.asTypeSet());
    }

    @Nonnull
    @Override public QNames getQNames() { return TYPE_NAME; }


    @Override public int genParamsCount() { return 1; }

    /**
     * The index is not checked, so every index reports OUT, and genParamName likewise returns the
     * same Term. This fits a genParamsCount of 1.
     */
    @Override
    public IGenericSpec.GenParamKind genParamKind(int iParamIndex) { return IGenericSpec.GenParamKind.OUT; }

    @Override public Term genParamName(int iParamIndex) { return Term.term("Enum", "Перечисление"); }

    @Override public String getUniqueId() { return "EnumType"; }

    @Override
    protected Set<? extends IG5TypeSpecRef> getBaseSpecsInt() {
        // The set is returned straight from TypeG5Type, so any change to that set changes this
        // specification's bases.
        return TypeG5Type.typeSet();
    }

}

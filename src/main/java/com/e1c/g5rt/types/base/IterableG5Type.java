/*
 * Abstract generic spec with one type parameter, the item type. of() specializes the singleton
 * with the given item type set. Because genParamsCount is 1, genParamKind and genParamName ignore
 * the index and always describe that single parameter.
 */
package com.e1c.g5rt.types.base;

import com.e1c.g5rt.types.G5GenType;
import com.e1c.g5rt.types.G5GenTypeSpec;
import com.e1c.g5rt.types.IG5TypeSetSource;
import com.e1c.g5rt.types.IGenericSpec;
import com.e1c.g5rt.types.utils.QNames;
import com.e1c.g5rt.utils.common.Term;

/**
 * Параметризованная спецификация G5 типа(Обходимое).
 */
public final class IterableG5Type extends G5GenTypeSpec {

    public static final IterableG5Type INSTANCE = new IterableG5Type();

    public static final QNames TYPE_NAME = QNames.create(StdBaseNs.STD, "Iterable", "Обходимое");

    public static final String ITEM_TYPEPARAM_NAME_EN = "ItemType";
    public static final String ITEM_TYPEPARAM_NAME_RU = "ТипЭлемента";

    private IterableG5Type() {
    }

    public static G5GenType of(IG5TypeSetSource item) {
        // The single type argument becomes the item type.
        return INSTANCE.specialize(item.asTypeSet());
    }

    @Override
    public boolean isAbstract() {
        return true;
    }

    @Override
    public IGenericSpec.GenParamKind genParamKind(int i) {
        // The item parameter is declared OUT; i is not checked, since only index 0 exists.
        return IGenericSpec.GenParamKind.OUT; // выходной
    }

    @Override
    public int genParamsCount() {
        return 1;
    }

    @Override
    public Term genParamName(int i) {
        // Built from the public name constants, so code that refers to the parameter by name can
        // use the same strings.
        return Term.term(ITEM_TYPEPARAM_NAME_EN, ITEM_TYPEPARAM_NAME_RU); // имя параметра типа
    }

    @Override
    public QNames getQNames() {
        return TYPE_NAME;
    }

    @Override
    public String getUniqueId() {
        return "Iterable#"; // просто идентификатор типа
    }
}

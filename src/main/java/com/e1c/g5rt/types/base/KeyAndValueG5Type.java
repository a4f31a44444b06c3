/*
 * Final generic spec for a key-value pair with two type parameters, key at index 0 and value at
 * index 1. of() passes the key and value type sets in that order. Both parameters are OUT.
 */
package com.e1c.g5rt.types.base;

import com.e1c.g5rt.types.G5GenType;
import com.e1c.g5rt.types.G5GenTypeSpec;
import com.e1c.g5rt.types.IG5TypeSetSource;
import com.e1c.g5rt.types.IGenericSpec;
import com.e1c.g5rt.types.utils.QNames;
import com.e1c.g5rt.utils.common.Term;

/**
 * Параметризованная спецификация G5 типа(КлючИЗначение).
 */
public final class KeyAndValueG5Type extends G5GenTypeSpec {
    public static final KeyAndValueG5Type INSTANCE = new KeyAndValueG5Type();
    public static final QNames TYPE_NAME = QNames.create(StdBaseNs.STD, "KeyAndValue", "КлючИЗначение");

    /**
     * genParamName repeats these strings as literals rather than using the constants, so a rename
     * must change both places.
     */
    public static final String KEY_PARAMTYPE_EN = "KeyType";
    public static final String VALUE_PARAMTYPE_EN = "ValueType";

    private KeyAndValueG5Type() {
    }

    public static G5GenType of(IG5TypeSetSource key, IG5TypeSetSource val) {
        // The argument order must match genParamName, key first and value second.
        return INSTANCE.specialize(key.asTypeSet(), val.asTypeSet());
    }

    @Override
    public boolean isFinal() {
        return true;
    }

    @Override
    public QNames getQNames() {
        return TYPE_NAME;
    }

    @Override
    public String getUniqueId() {
        return "KeyAndValue"; // идентификатор
    }

    @Override
    public int genParamsCount() {
        return 2;
    }

    @Override
    public Term genParamName(int i) {
        // Index 0 is the key and index 1 is the value. Any other index throws
        // IllegalArgumentException, unlike the other specs here, which ignore the index.
        if (i == 0) {
            return Term.term("KeyType", "ТипКлюча");
        }
        if (i == 1) {
            return Term.term("ValueType", "ТипЗначения");
        }
        throw new IllegalArgumentException();
    }

    @Override
    public IGenericSpec.GenParamKind genParamKind(int i) {
        // Both parameters report OUT regardless of i.
        return IGenericSpec.GenParamKind.OUT; // выходной
    }
}

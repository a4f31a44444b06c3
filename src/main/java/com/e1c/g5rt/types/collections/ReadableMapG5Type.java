/*
 * Describes the read-only map specification with KeyType and ValueType parameters, both marked
 * OUT; Map extends it. of specializes the singleton with the key type set first, then the value
 * type set. Iteration is expressed through its base: Iterable whose item type is KeyAndValue bound
 * to this map's key and value parameters.
 */
package com.e1c.g5rt.types.collections;

import com.e1c.g5rt.types.G5GenType;
import com.e1c.g5rt.types.G5GenTypeSpec;
import com.e1c.g5rt.types.G5ParameterizedType;
import com.e1c.g5rt.types.IG5TypeSetSource;
import com.e1c.g5rt.types.IG5TypeSpecRef;
import com.e1c.g5rt.types.IGenericSpec;
import com.e1c.g5rt.types.base.IterableG5Type;
import com.e1c.g5rt.types.base.KeyAndValueG5Type;
import com.e1c.g5rt.types.base.StdBaseNs;
import com.e1c.g5rt.types.utils.QNames;
import com.e1c.g5rt.utils.common.Term;

import java.util.Collections;
import java.util.Set;

public final class ReadableMapG5Type extends G5GenTypeSpec {

    public static final ReadableMapG5Type INSTANCE = new ReadableMapG5Type();

    public static final QNames TYPE_NAME = QNames.create(StdBaseNs.STD_COLLECTIONS, "ReadableMap", "ЧитаемоеСоответствие");

    /**
     * genParamName and getBaseSpecsInt share these English names, so within this class the
     * positional terms and the base bindings cannot drift apart.
     */
    public static final String KEY_TYPEPARAM_EN = "KeyType";

    public static final String KEY_TYPEPARAM_RU = "ТипКлюча";

    public static final String VALUE_TYPEPARAM_EN = "ValueType";

    public static final String VALUE_TYPEPARAM_RU = "ТипЗначения";

    private ReadableMapG5Type() {
    }

    public static G5GenType of(IG5TypeSetSource key, IG5TypeSetSource val) {
        return INSTANCE.specialize(key.asTypeSet(), val.asTypeSet());
    }

    @Override
    public QNames getQNames() {
        return TYPE_NAME;
    }

    @Override
    public IGenericSpec.GenParamKind genParamKind(int pos) {
        // Returns OUT for both positions without checking pos.
        return IGenericSpec.GenParamKind.OUT;
    }

    @Override
    public int genParamsCount() {
        return 2;
    }

    @Override
    public Term genParamName(int pos) {
        // 0 is the key and 1 the value; any other position throws IllegalArgumentException.
        if (pos == 0) {
            return Term.term(KEY_TYPEPARAM_EN, KEY_TYPEPARAM_RU);
        } else if (pos == 1) {
            return Term.term(VALUE_TYPEPARAM_EN, VALUE_TYPEPARAM_RU);
        }
        throw new IllegalArgumentException();
    }

    @Override
    public String getUniqueId() {
        return "FMap";
    }

    @Override
    protected Set<? extends IG5TypeSpecRef> getBaseSpecsInt() {
        // Iterable receives a one-element set instead of a parameter name: KeyAndValue
        // parameterized by KeyType and ValueType. The iterable's item type is therefore built from
        // this map's two parameters.
        return Collections.singleton(
            G5ParameterizedType.parameterized(IterableG5Type.INSTANCE, Collections.singleton(
                G5ParameterizedType.parameterized(KeyAndValueG5Type.INSTANCE, KEY_TYPEPARAM_EN, VALUE_TYPEPARAM_EN)
            ))
        );
    }
}

/*
 * Describes the generic Map specification with two parameters: KeyType at position 0 and ValueType
 * at position 1. of specializes the singleton with the key type set first, then the value type
 * set. Its only base is ReadableMap, bound to the same two names in the same order.
 */
package com.e1c.g5rt.types.collections;

import com.e1c.g5rt.types.G5GenType;
import com.e1c.g5rt.types.G5GenTypeSpec;
import com.e1c.g5rt.types.G5ParameterizedType;
import com.e1c.g5rt.types.IG5TypeSetSource;
import com.e1c.g5rt.types.IG5TypeSpecRef;
import com.e1c.g5rt.types.base.StdBaseNs;
import com.e1c.g5rt.types.utils.QNames;
import com.e1c.g5rt.utils.common.Term;

import java.util.Collections;
import java.util.Set;

public final class MapG5Type extends G5GenTypeSpec {

    public static final MapG5Type INSTANCE = new MapG5Type();

    public static final QNames TYPE_NAME = QNames.create(StdBaseNs.STD_COLLECTIONS, "Map", "Соответствие");

    private MapG5Type() {
    }

    public static G5GenType of(IG5TypeSetSource key, IG5TypeSetSource val) {
        return INSTANCE.specialize(key.asTypeSet(), val.asTypeSet());
    }

    @Override
    public QNames getQNames() {
        return TYPE_NAME;
    }

    @Override
    public int genParamsCount() {
        return 2;
    }

    @Override
    public Term genParamName(int pos) {
        // Positions are zero-based: 0 names the key and 1 the value. Anything else, such as 2 or
        // -1, throws IllegalArgumentException with no message.
        if (pos == 0) {
            return Term.term("KeyType", "ТипКлюча");
        } else if (pos == 1) {
            return Term.term("ValueType", "ТипЗначения");
        }
        throw new IllegalArgumentException();
    }

    @Override
    protected Set<? extends IG5TypeSpecRef> getBaseSpecsInt() {
        // These literals match the terms from genParamName and ReadableMap's KEY_TYPEPARAM_EN and
        // VALUE_TYPEPARAM_EN, in key-then-value order.
        return Collections.singleton(
            G5ParameterizedType.parameterized(ReadableMapG5Type.INSTANCE, "KeyType", "ValueType")
        );
    }

    @Override
    public String getUniqueId() {
        return "Map";
    }
}

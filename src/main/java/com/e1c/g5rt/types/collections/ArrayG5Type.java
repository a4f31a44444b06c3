/*
 * Describes the generic Array specification with a single ItemType parameter; of specializes the
 * singleton with an item type set to produce a concrete G5GenType. Array lists two bases,
 * Collection and ReadableArray, each given the same ItemType name, so the array's item parameter
 * feeds both.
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
import com.google.common.collect.ImmutableSet;

import java.util.Set;

public final class ArrayG5Type extends G5GenTypeSpec {

    public static final ArrayG5Type INSTANCE = new ArrayG5Type();

    public static final QNames TYPE_NAME = QNames.create(StdBaseNs.STD_COLLECTIONS, "Array", "Массив");

    private ArrayG5Type() {
    }

    public static G5GenType of(IG5TypeSetSource item) {
        return INSTANCE.specialize(item.asTypeSet());
    }

    @Override
    public int genParamsCount() {
        return 1;
    }

    @Override
    public Term genParamName(int pos) {
        // There is only one parameter, so pos is ignored and every position yields ItemType.
        return Term.term("ItemType", "ТипЭлемента");
    }

    @Override
    public QNames getQNames() {
        return TYPE_NAME;
    }

    @Override
    public String getUniqueId() {
        return "Array";
    }

    @Override
    protected Set<? extends IG5TypeSpecRef> getBaseSpecsInt() {
        // The string "ItemType" must match the English name from genParamName, so that each base
        // is tied to this type's parameter.
        return ImmutableSet.of(
            G5ParameterizedType.parameterized(CollectionG5Type.INSTANCE, "ItemType"),
            G5ParameterizedType.parameterized(ReadableArrayG5Type.INSTANCE, "ItemType")
        );
    }
}

/*
 * Describes the generic read-only array specification with one ItemType parameter marked OUT; of
 * specializes the singleton with an item type set. It extends ReadableCollection over the same
 * ItemType, and Array lists it as a base while keeping its own inherited parameter kind.
 */
package com.e1c.g5rt.types.collections;

import com.e1c.g5rt.types.G5GenType;
import com.e1c.g5rt.types.G5GenTypeSpec;
import com.e1c.g5rt.types.G5ParameterizedType;
import com.e1c.g5rt.types.IG5TypeSetSource;
import com.e1c.g5rt.types.IG5TypeSpecRef;
import com.e1c.g5rt.types.IGenericSpec;
import com.e1c.g5rt.types.base.StdBaseNs;
import com.e1c.g5rt.types.utils.QNames;
import com.e1c.g5rt.utils.common.Term;

import java.util.Collections;
import java.util.Set;

public final class ReadableArrayG5Type extends G5GenTypeSpec {

    public static final ReadableArrayG5Type INSTANCE = new ReadableArrayG5Type();

    public static final QNames TYPE_NAME = QNames.create(StdBaseNs.STD_COLLECTIONS, "ReadableArray", "ЧитаемыйМассив");

    private ReadableArrayG5Type() {
    }

    public static G5GenType of(IG5TypeSetSource item) {
        return INSTANCE.specialize(item.asTypeSet());
    }

    @Override
    public IGenericSpec.GenParamKind genParamKind(int pos) {
        // Returns OUT for every position without checking pos, which covers the single parameter.
        return IGenericSpec.GenParamKind.OUT;
    }

    @Override
    public int genParamsCount() {
        return 1;
    }

    @Override
    public Term genParamName(int pos) {
        return Term.term("ItemType", "ТипЭлемента");
    }

    @Override
    public QNames getQNames() {
        return TYPE_NAME;
    }

    @Override
    public String getUniqueId() {
        // The unique id is "FArray", not "ReadableArray", so lookups by id must use this string.
        return "FArray";
    }

    @Override
    protected Set<? extends IG5TypeSpecRef> getBaseSpecsInt() {
        // "ItemType" matches the English name from genParamName, tying ReadableCollection's
        // parameter to this one.
        return Collections.singleton(G5ParameterizedType.parameterized(ReadableCollectionG5Type.INSTANCE, "ItemType"));
    }
}

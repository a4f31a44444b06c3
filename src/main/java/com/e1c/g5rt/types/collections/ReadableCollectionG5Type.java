/*
 * Describes the abstract read-only collection specification that both Collection and ReadableArray
 * extend. It in turn extends Iterable over the same ItemType. Its single parameter is marked OUT,
 * and of specializes the singleton with an item type set.
 */
package com.e1c.g5rt.types.collections;

import com.e1c.g5rt.types.G5GenType;
import com.e1c.g5rt.types.G5GenTypeSpec;
import com.e1c.g5rt.types.G5ParameterizedType;
import com.e1c.g5rt.types.IG5TypeSetSource;
import com.e1c.g5rt.types.IG5TypeSpecRef;
import com.e1c.g5rt.types.IGenericSpec;
import com.e1c.g5rt.types.base.IterableG5Type;
import com.e1c.g5rt.types.base.StdBaseNs;
import com.e1c.g5rt.types.utils.QNames;
import com.e1c.g5rt.utils.common.Term;

import java.util.Collections;
import java.util.Set;

public final class ReadableCollectionG5Type extends G5GenTypeSpec {

    public static final ReadableCollectionG5Type INSTANCE = new ReadableCollectionG5Type();

    public static final QNames TYPE_NAME = QNames.create(StdBaseNs.STD_COLLECTIONS, "ReadableCollection", "ЧитаемаяКоллекция");

    private ReadableCollectionG5Type() {
    }

    public static G5GenType of(IG5TypeSetSource item) {
        return INSTANCE.specialize(item.asTypeSet());
    }

    @Override
    public boolean isAbstract() {
        // Abstract like Collection, whereas ReadableArray, which extends it, does not override
        // isAbstract.
        return true;
    }

    @Override
    public IGenericSpec.GenParamKind genParamKind(int pos) {
        // Every position yields OUT and pos is unchecked; with one parameter, only position 0 is
        // meaningful.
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
        // Identified by "FCollection" rather than by its English name.
        return "FCollection";
    }

    @Override
    protected Set<? extends IG5TypeSpecRef> getBaseSpecsInt() {
        // "ItemType" equals the English parameter name, so Iterable is parameterized by this
        // collection's item type.
        return Collections.singleton(G5ParameterizedType.parameterized(IterableG5Type.INSTANCE, "ItemType"));
    }
}

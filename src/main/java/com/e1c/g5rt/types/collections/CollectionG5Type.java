/*
 * Describes the abstract generic Collection specification with one ItemType parameter; of
 * specializes the singleton with an item type set. Its only base is ReadableCollection over the
 * same ItemType, and Array lists it as a base.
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

public final class CollectionG5Type extends G5GenTypeSpec {

    public static final CollectionG5Type INSTANCE = new CollectionG5Type();

    public static final QNames TYPE_NAME = QNames.create(StdBaseNs.STD_COLLECTIONS, "Collection", "Коллекция");

    private CollectionG5Type() {
    }

    public static G5GenType of(IG5TypeSetSource item) {
        return INSTANCE.specialize(item.asTypeSet());
    }

    @Override
    public boolean isAbstract() {
        // Marked abstract, whereas Array, which extends it, does not override isAbstract.
        return true;
    }

    @Override
    public int genParamsCount() {
        return 1;
    }

    @Override
    public Term genParamName(int pos) {
        // Ignores pos, since the single parameter is always ItemType.
        return Term.term("ItemType", "ТипЭлемента");
    }

    @Override
    public QNames getQNames() {
        return TYPE_NAME;
    }

    @Override
    public String getUniqueId() {
        return "Collection";
    }

    @Override
    protected Set<? extends IG5TypeSpecRef> getBaseSpecsInt() {
        // "ItemType" has to stay equal to the English name in genParamName, so that
        // ReadableCollection's parameter lines up with this one.
        return Collections.singleton(G5ParameterizedType.parameterized(ReadableCollectionG5Type.INSTANCE, "ItemType"));
    }
}

/*
 * Defines the one shared type spec for a readable set with a single item-type parameter, whose
 * base is the readable collection spec. Callers get a concrete type through of, which specializes
 * INSTANCE on the item's type set.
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

public final class ReadableSetG5Type extends G5GenTypeSpec {
	public static final ReadableSetG5Type INSTANCE = new ReadableSetG5Type();
	private ReadableSetG5Type() {}

	public static final QNames TYPE_NAME = QNames.create(StdBaseNs.STD_COLLECTIONS,
			"ReadableSet", "ЧитаемоеМножество"
	);

	public static G5GenType of(IG5TypeSetSource item) {
		return INSTANCE.specialize(item.asTypeSet());
	}

	@Override
	public String getUniqueId() {
		return "FSet";
	}

	@Override
	public IGenericSpec.GenParamKind genParamKind(int paramIdx) {
		// Every parameter index reports OUT, whatever paramIdx is.
		return IGenericSpec.GenParamKind.OUT;
	}

	@Override
	public int genParamsCount() {
		return 1;
	}

	@Override
	public Term genParamName(int paramIdx) {
		// paramIdx is ignored; with genParamsCount returning 1, only index 0 is expected.
		return Term.term("ItemType", "ТипЭлемента");
	}

	@Override
	public QNames getQNames() {
		return TYPE_NAME;
	}

	@Override
	protected Set<? extends IG5TypeSpecRef> getBaseSpecsInt() {
		// The string matches the English name genParamName gives the parameter, so a ReadableSet
		// of some item type is based on a ReadableCollection of the same item type.
		return Collections.singleton(G5ParameterizedType.parameterized(
				ReadableCollectionG5Type.INSTANCE, "ItemType"
		));
	}
}

/*
 * Defines the one shared type spec for a mutable set with a single item-type parameter; of
 * specializes INSTANCE for a given item type set. Its two base specs, the collection spec and
 * ReadableSetG5Type, are both bound to the same ItemType, so a set type relates to both parents
 * with one item type.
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

public final class SetG5Type extends G5GenTypeSpec {
	public static final SetG5Type INSTANCE = new SetG5Type();
	private SetG5Type() {}

	public static final QNames TYPE_NAME = QNames.create(StdBaseNs.STD_COLLECTIONS,
			"Set", "Множество"
	);

	public static G5GenType of(IG5TypeSetSource item) {
		return INSTANCE.specialize(item.asTypeSet());
	}

	@Override
	public String getUniqueId() {
		return "Set";
	}

	@Override
	public int genParamsCount() {
		return 1;
	}

	@Override
	public Term genParamName(int paramIdx) {
		return Term.term("ItemType", "ТипЭлемента");
	}

	@Override
	public QNames getQNames() {
		return TYPE_NAME;
	}

	@Override
	protected Set<? extends IG5TypeSpecRef> getBaseSpecsInt() {
		// ImmutableSet holds both bases in a fixed set that callers cannot modify.
		return ImmutableSet.of(
				G5ParameterizedType.parameterized(
						CollectionG5Type.INSTANCE, "ItemType"
				),
				G5ParameterizedType.parameterized(
						ReadableSetG5Type.INSTANCE, "ItemType"
				)
		);
	}
}

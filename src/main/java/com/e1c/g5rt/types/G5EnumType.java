/*
 * Describes enumeration types: subclasses supply the item list, name and id lookups scan it
 * linearly, and the base types always start from the common enumeration base set plus whatever
 * getBaseTypesInt adds.
 */
package com.e1c.g5rt.types;

import com.e1c.annotations.Nullable;
import com.e1c.g5rt.types.base.EnumG5Type;
import com.e1c.g5rt.types.base.EnumTypeG5Type;
import com.e1c.g5rt.types.vals.IG5EnumItem;

import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.UUID;

/*** Базовый класс для типов-перечислений. */
public abstract class G5EnumType extends G5SimpleType {

	public abstract List<? extends IG5EnumItem> getItems();

	@Override
	public final boolean isFinal() {
		// перечисления всегда финальны
		return true;
	}

	@Nullable
	public final IG5EnumItem getByName(String name) {
		// Items are checked in list order, so with duplicate names the first one wins; null means
		// no item matched.
		for (IG5EnumItem item : getItems()) {
			if (item.getName().hasValue(name)) {
				return item;
			}
		}
		return null;
	}

	@Nullable
	public final IG5EnumItem getById(UUID id) {
		for (IG5EnumItem item : getItems()) {
			if (item.id().equals(id)) {
				return item;
			}
		}
		return null;
	}

	@Override
	public final Set<? extends IG5Type> getBaseTypes() {
		Set<? extends IG5Type> additional = getBaseTypesInt();
		// With nothing added, the union is skipped and the plain base set is returned as is.
		if (additional.isEmpty()) {
			return EnumG5Type.typeSet();
		}
		return EnumG5Type.typeSet().union(additional);
	}

	protected Set<? extends IG5Type> getBaseTypesInt() {
		return Collections.emptySet();
	}


	@Override
	public final IG5Type getG5Type() {
		return EnumTypeG5Type.of(this);
	}
}

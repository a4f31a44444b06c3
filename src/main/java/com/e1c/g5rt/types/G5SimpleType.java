/*
 * Base for named, non-generic G5 types that act as their own spec. The signature is the full name
 * in the requested language, with void as a special case. Assignability walks the base types,
 * which default to the Object type set. The one-element type set is built lazily and cached.
 */
package com.e1c.g5rt.types;

import com.e1c.g5rt.types.base.ObjectG5Type;
import com.e1c.g5rt.types.base.TypeG5Type;
import com.e1c.g5rt.types.base.VoidG5Type;
import com.e1c.g5rt.types.utils.NamespaceUtils;
import com.e1c.g5rt.utils.common.LangAlias;

import java.util.Set;

public abstract class G5SimpleType extends G5TypeSpec implements IG5Type {

	private volatile G5TypeSet typeSetInstance;

	@Override
	public final G5TypeSpec getSpec() {
		return this;
	}

	@Override
	public final String getSignature(LangAlias lang) {
		if (this == VoidG5Type.INSTANCE) {
			return VoidG5Type.VOID_TERM.inLang(lang);
		}
		return getQNames().getFullName(lang);
	}

	@Override
	public IG5Type getG5Type() {
		return TypeG5Type.INSTANCE;
	}

	/**
	 * Order matters: equality and a void target accept first. A final target can have no other
	 * subtypes, and void assigns to nothing else, so both reject before the recursive walk through
	 * the base types.
	 */
	@Override
	public final boolean canBeAssignedTo(final IG5Type target) {
		if(equals(target)) return true;
		if(target == VoidG5Type.INSTANCE) return true;
		if(target.getSpec().isFinal() || this == VoidG5Type.INSTANCE) return false;
		for (final IG5Type baseType : getBaseTypes()) {
			if(baseType.canBeAssignedTo(target)) return true;
		}
		return false;
	}

	@Override
	public Set<? extends IG5Type> getBaseTypes() {
		return ObjectG5Type.typeSet();
	}

	@Override
	public final Set<? extends IG5Type> getBaseSpecs() {
		return getBaseTypes();
	}

	@Override
	public final boolean isStd() {
		return NamespaceUtils.isNestedInStd(getSpec());
	}

	/**
	 * Double-checked locking: the volatile field makes the cached set visible to other threads
	 * once it is built, and the second check stops two threads each creating a set.
	 */
	@Override
	public final G5TypeSet asTypeSet() {
		if(typeSetInstance != null) return typeSetInstance;
		synchronized (this) {
			if (typeSetInstance != null) return typeSetInstance;
			return typeSetInstance = new G5TypeSet.G5TypeSetS(this);
		}
	}

	@Override
	public String serializeById() {
		return getUniqueId();
	}

	@Override
	public final String toString() {
		return getSignature(LangAlias.English);
	}
}

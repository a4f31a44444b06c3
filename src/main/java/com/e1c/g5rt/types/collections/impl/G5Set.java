/*
 * Adds in-place mutation to the readable set: every mutator works directly on the inherited
 * innerSet, so for a wrapped set the caller's set changes too. The factories mirror those of the
 * readable set but require a type specialized from the mutable set type. The items variants build
 * that type by specializing the mutable set type with the element type set.
 */
package com.e1c.g5rt.types.collections.impl;

import com.e1c.g5rt.types.G5GenType;
import com.e1c.g5rt.types.IG5Type;
import com.e1c.g5rt.types.IG5TypeSetSource;
import com.e1c.g5rt.types.collections.SetG5Type;
import com.e1c.g5rt.types.collections.iface.IG5Iterable;
import com.e1c.g5rt.types.collections.iface.IG5ReadableCollection;
import com.e1c.g5rt.types.collections.iface.IG5Set;
import com.google.common.base.Preconditions;
import com.google.common.collect.Sets;

import java.util.LinkedHashSet;
import java.util.Set;

public class G5Set<T> extends G5ReadableSet<T> implements IG5Set<T> {

	/**
	 * Creates a LinkedHashSet sized for the expected element count, matching the order-keeping
	 * storage used by the constructors.
	 */
	public static <T> Set<T> initInner(int size) {
		return new LinkedHashSet<T>(size);
	}

	public static <T> G5Set<T> init(G5GenType type) {
		// Throws IllegalArgumentException unless the type is fully resolved and specialized from
		// the mutable set type; a readable-set type is rejected.
		Preconditions.checkArgument(IG5Type.hasNoUnknownParams(type));
		Preconditions.checkArgument(type.getSpec() == SetG5Type.INSTANCE);
		return new G5Set<T>(type);
	}

	public static <T> G5Set<T> init(G5GenType type, int size) {
		Preconditions.checkArgument(IG5Type.hasNoUnknownParams(type));
		Preconditions.checkArgument(type.getSpec() == SetG5Type.INSTANCE);
		return new G5Set<T>(type, size);
	}

	public static <T> G5Set<T> initOf(IG5TypeSetSource itemsType) {
		Preconditions.checkArgument(!IG5TypeSetSource.isUnknown(itemsType));
		// The element type source is turned into a type set, which specializes the mutable set
		// type.
		return new G5Set<T>(SetG5Type.INSTANCE.specialize(itemsType.asTypeSet()));
	}

	public static <T> G5Set<T> wrap(G5GenType type, Set<T> from) {
		Preconditions.checkArgument(IG5Type.hasNoUnknownParams(type));
		Preconditions.checkArgument(type.getSpec() == SetG5Type.INSTANCE);
		return new G5Set<T>(type, from, true);
	}

	public static <T> G5Set<T> wrapItems(IG5TypeSetSource itemsType, Set<T> from) {
		Preconditions.checkArgument(!IG5TypeSetSource.isUnknown(itemsType));
		return new G5Set<T>(SetG5Type.INSTANCE.specialize(itemsType.asTypeSet()), from, true);
	}

	public static <T> G5Set<T> copy(G5GenType type, Iterable<? extends T> from) {
		Preconditions.checkArgument(IG5Type.hasNoUnknownParams(type));
		Preconditions.checkArgument(type.getSpec() == SetG5Type.INSTANCE);
		return new G5Set<>(type, from);
	}

	public static <T> G5Set<T> copyItems(IG5TypeSetSource itemsType, Iterable<T> from) {
		Preconditions.checkArgument(!IG5TypeSetSource.isUnknown(itemsType));
		return new G5Set<T>(SetG5Type.INSTANCE.specialize(itemsType.asTypeSet()), from);
	}

	protected G5Set(G5GenType type) {
		super(type);
	}

	protected G5Set(G5GenType type, int size) {
		super(type, size);
	}

	protected G5Set(G5GenType type, Set<T> inner, boolean noCopy) {
		super(type, inner, noCopy);
	}

	protected G5Set(G5GenType type, Iterable<? extends T> from) {
		super(type, from);
	}

	@Override
	public boolean add(T el) {
		return this.innerSet.add(el);
	}

	@Override
	public boolean addAll(IG5Iterable<? extends T> other) {
		// The bulk and per-element add are both handed to IG5Iterable.doOr, and its result is
		// returned as the change flag.
		return IG5Iterable.doOr(other, this.innerSet::addAll, this.innerSet::add, false);
	}

	@Override
	public boolean remove(Object el) {
		return this.innerSet.remove(el);
	}

	@Override
	public boolean removeAll(IG5Iterable<?> other) {
		return  IG5Iterable.doOr(other, this.innerSet::removeAll, this.innerSet::remove, false);
	}

	@SuppressWarnings("unchecked")
	@Override
	public boolean retainAll(IG5Iterable<?> other) {
		// A readable collection exposes its backing Java collection, which is used directly. Any
		// other iterable is first gathered into a HashSet, so each membership test during
		// retainAll is a hash lookup.
		if (other instanceof IG5ReadableCollection<?>) {
			return this.innerSet.retainAll(((IG5ReadableCollection<Object>) other).asCollection());
		} else {
			return this.innerSet.retainAll(Sets.newHashSet(other));
		}
	}

	@Override
	public void clear() {
		// Empties the backing set, which for a wrapped set is the caller's set.
		this.innerSet.clear();
	}

	@Override
	public Set<T> asCollection() {
		return this.innerSet;
	}
}

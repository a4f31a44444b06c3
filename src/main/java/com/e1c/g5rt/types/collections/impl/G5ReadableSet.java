/*
 * Backs a set value of the runtime type system with a java.util.Set plus its IG5Type. Sets built
 * here are LinkedHashSet and keep insertion order, while wrap and wrapItems reuse the caller's
 * set. Union, intersection, difference and symmetric difference combine the two backing sets
 * through Guava views, then copy the view into a new readable set. The result therefore does not
 * follow later changes to either operand.
 */
package com.e1c.g5rt.types.collections.impl;

import com.e1c.g5rt.types.G5GenType;
import com.e1c.g5rt.types.IG5Type;
import com.e1c.g5rt.types.IG5TypeSetSource;
import com.e1c.g5rt.types.collections.ReadableSetG5Type;
import com.e1c.g5rt.types.collections.iface.IG5Iterable;
import com.e1c.g5rt.types.collections.iface.IG5ReadableSet;
import com.google.common.base.Preconditions;
import com.google.common.collect.Sets;

import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Set;

public class G5ReadableSet<T> implements IG5ReadableSet<T> {

	/**
	 * Shared with the caller after a wrap factory; subclasses mutate it directly.
	 */
	protected final Set<T> innerSet;
	private final IG5Type type;

	protected G5ReadableSet(IG5Type type) {
		this.type = type;
		this.innerSet = new LinkedHashSet<>();
	}

	protected G5ReadableSet(IG5Type type, int size) {
		this.type = type;
		this.innerSet = new LinkedHashSet<>(size);
	}

	protected G5ReadableSet(IG5Type type, Set<T> inner, boolean noCopy) {
		this.type = type;
		this.innerSet = inner;
	}

	protected G5ReadableSet(IG5Type type, Iterable<? extends T> from) {
		this.type = type;
		// A Collection is copied in one step, keeping the first occurrence of each element in
		// encounter order; any other Iterable goes through IG5Iterable.doOr with the set's bulk
		// and single add.
		if (from instanceof Collection) {
			this.innerSet = new LinkedHashSet<>((Collection<? extends T>) from);
		} else {
			this.innerSet = new LinkedHashSet<>();
			IG5Iterable.doOr(from, this.innerSet::addAll, this.innerSet::add, false);
		}
	}

	public static <T> G5ReadableSet<T> empty(G5GenType type) {
		return G5ReadableSet.<T>wrap(type, Collections.<T>emptySet());
	}

	public static <T> G5ReadableSet<T> emptyOf(IG5TypeSetSource itemsType) {
		return G5ReadableSet.<T>wrapItems(itemsType, Collections.<T>emptySet());
	}

	public static <T> G5ReadableSet<T> wrap(G5GenType type, Set<T> from) {
		Preconditions.checkArgument(IG5Type.hasNoUnknownParams(type));
		// Throws IllegalArgumentException unless the type is fully resolved and specialized from
		// the readable-set type.
		Preconditions.checkArgument(type.getSpec() == ReadableSetG5Type.INSTANCE);
		return new G5ReadableSet<T>(type, from, true);
	}

	public static <T> G5ReadableSet<T> wrapItems(IG5TypeSetSource itemsType, Set<T> from) {
		Preconditions.checkArgument(!IG5TypeSetSource.isUnknown(itemsType));
		return new G5ReadableSet<T>(ReadableSetG5Type.of(itemsType), from, true);
	}

	public static <T> G5ReadableSet<T> copy(G5GenType type, Iterable<? extends T> from) {
		Preconditions.checkArgument(IG5Type.hasNoUnknownParams(type));
		Preconditions.checkArgument(type.getSpec() == ReadableSetG5Type.INSTANCE);
		return new G5ReadableSet<T>(type, from);
	}

	public static <T> G5ReadableSet<T> copyItems(IG5TypeSetSource itemsType, Iterable<T> other) {
		Preconditions.checkArgument(!IG5TypeSetSource.isUnknown(itemsType));
		return new G5ReadableSet<T>(ReadableSetG5Type.of(itemsType), other);
	}

	@Override
	public final IG5Type getG5Type() {
		return this.type;
	}

	@Override
	public int size() {
		return this.innerSet.size();
	}

	@Override
	public boolean isEmpty() {
		return this.innerSet.isEmpty();
	}

	@Override
	public T single() {
		// Empty and multi-element sets both throw IllegalStateException; otherwise the one element
		// is read through the iterator, since sets have no index.
		if (this.innerSet.size() != 1) {
			throw new IllegalStateException();
		}
		return this.innerSet.iterator().next();
	}

	@Override
	public boolean contains(T el) {
		return this.innerSet.contains(el);
	}

	@Override
	public boolean containsAll(IG5Iterable<?> other) {
		return IG5Iterable.doAnd(other, this.innerSet::containsAll, this.innerSet::contains, true);
	}

	@Override
	public IG5ReadableSet<T> union(IG5ReadableSet<T> other) {
		// The result type is this set's readable-set base, so even a call on a mutable subclass
		// returns a readable set; the union view lists this set's elements first, then those found
		// only in other.
		return copy(this.type.getGenericBase(ReadableSetG5Type.INSTANCE), Sets.union(this.innerSet, other.asCollection()));
	}

	@Override
	public IG5ReadableSet<T> intersection(IG5ReadableSet<T> other) {
		return copy(this.type.getGenericBase(ReadableSetG5Type.INSTANCE), Sets.intersection(this.innerSet, other.asCollection()));
	}

	@Override
	public IG5ReadableSet<T> difference(IG5ReadableSet<T> other) {
		// Keeps the elements of this set that are absent from other, in this set's order.
		return copy(this.type.getGenericBase(ReadableSetG5Type.INSTANCE), Sets.difference(this.innerSet, other.asCollection()));
	}

	@Override
	public IG5ReadableSet<T> symmetricDifference(IG5ReadableSet<T> other) {
		return copy(this.type.getGenericBase(ReadableSetG5Type.INSTANCE), Sets.symmetricDifference(this.innerSet, other.asCollection()));
	}

	@Override
	public Set<T> asCollection() {
		// The live backing set; writing through it changes this object.
		return this.innerSet;
	}

	@Override
	public Iterator<T> iterator() {
		return this.innerSet.iterator();
	}

	@Override
	public int hashCode() {
		return IG5ReadableSet.hashCode(this);
	}

	@Override
	public boolean equals(Object other) {
		// Equality and hash both come from IG5ReadableSet so they stay consistent with each other.
		return IG5ReadableSet.equals(this, other);
	}

	@Override
	public String toString() {
		return this.innerSet.toString();
	}
}

/*
 * Mutable G5 array backed by the inherited innerList, to which every mutator delegates. Static
 * factories build instances: init, wrap and copy take a full array type and reject one with
 * unknown parameters or another spec, while initOf, wrapItems and copyItems build the array type
 * from an item type. Bulk adds and removals go through IG5Iterable.doOr, so collection arguments
 * use a single List bulk call.
 */
package com.e1c.g5rt.types.collections.impl;

import com.e1c.g5rt.types.G5GenType;
import com.e1c.g5rt.types.IG5Type;
import com.e1c.g5rt.types.IG5TypeSetSource;
import com.e1c.g5rt.types.collections.ArrayG5Type;
import com.e1c.g5rt.types.collections.iface.IG5Array;
import com.e1c.g5rt.types.collections.iface.IG5Iterable;
import com.e1c.g5rt.types.collections.iface.IG5ReadableCollection;
import com.google.common.base.Preconditions;
import com.google.common.collect.Sets;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class G5Array<T> extends G5ReadableArray<T> implements IG5Array<T> {

	protected G5Array(IG5Type type) {
		super(type);
	}

	protected G5Array(IG5Type type,  int initialCapacity) {
		super(type, initialCapacity);
	}

	protected G5Array(IG5Type type, Iterable<? extends T> items) {
		super(type, items);
	}

	protected G5Array(IG5Type type, List<T> items, boolean wrap) {
		super(type, items, true);
	}

	/**
	 * Creates an empty ArrayList with the given initial capacity.
	 */
	public static <T> List<T> initInner(int size) {
		return new ArrayList<>(size);
	}

	public static <T> G5Array<T> initOf(IG5TypeSetSource itemsType) {
		return new G5Array<>(ArrayG5Type.of(itemsType));
	}

	public static <T> G5Array<T> init(G5GenType type) {
		// checkArgument throws IllegalArgumentException when the type still has unknown parameters
		// or is not an array specialization.
		Preconditions.checkArgument(IG5Type.hasNoUnknownParams(type));
		Preconditions.checkArgument(type.getSpec() == ArrayG5Type.INSTANCE);
		return new G5Array<>(type);
	}

	public static <T> G5Array<T> init(G5GenType type, int initialCapacity) {
		Preconditions.checkArgument(IG5Type.hasNoUnknownParams(type));
		Preconditions.checkArgument(type.getSpec() == ArrayG5Type.INSTANCE);
		return new G5Array<>(type, initialCapacity);
	}

	public static <T> G5Array<T> wrap(G5GenType type, List<T> items) {
		Preconditions.checkArgument(IG5Type.hasNoUnknownParams(type));
		Preconditions.checkArgument(type.getSpec() == ArrayG5Type.INSTANCE);
		return new G5Array<>(type, items, true);
	}

	public static <T> G5Array<T> wrapItems(IG5TypeSetSource itemsType, List<? extends T> items) {
		// Only the item type must be known; ArrayG5Type.of builds the array type, so no spec check
		// is needed.
		Preconditions.checkArgument(!IG5TypeSetSource.isUnknown(itemsType));
		return new G5Array<>(ArrayG5Type.of(itemsType), (List<T>) items, true);
	}

	public static <T> G5Array<T> copy(G5GenType type, Iterable<? extends T> items) {
		Preconditions.checkArgument(IG5Type.hasNoUnknownParams(type));
		Preconditions.checkArgument(type.getSpec() == ArrayG5Type.INSTANCE);
		return new G5Array<>(type, items);
	}

	public static <T> G5Array<T> copyItems(IG5TypeSetSource itemsType, Iterable<? extends T> items) {
		Preconditions.checkArgument(!IG5TypeSetSource.isUnknown(itemsType));
		return new G5Array<>(ArrayG5Type.of(itemsType), items);
	}

	@Override
	public void set(int index, T val) {
		innerList.set(index, val);
	}

	@Override
	public boolean retainAll(IG5Iterable<?> items) {
		// Readable collections pass their asCollection directly; any other iterable is first
		// gathered into a HashSet so that retainAll gets a Collection with hashed lookups.
		if (items instanceof IG5ReadableCollection) {
			IG5ReadableCollection<?> collection =
					(IG5ReadableCollection<?>) items;

			return innerList.retainAll(collection.asCollection());
		} else {
			return innerList.retainAll(Sets.newHashSet(items));
		}
	}

	@Override
	public void clear() {
		innerList.clear();
	}

	@Override
	public void removeRange(int from, int to) {
		subList(from, to).clear();
	}

	@Override
	public T removeAt(int index) {
		return innerList.remove(index);
	}

	@Override
	public boolean removeAll(IG5Iterable<?> items) {
		// Collections go to List.removeAll, which drops every occurrence; a plain iterable calls
		// List.remove per element, each dropping one occurrence. Because shortEvaluate is false,
		// all elements are processed.
		return IG5Iterable.doOr(items, innerList::removeAll, innerList::remove, false);
	}

	@Override
	public boolean remove(T item) {
		// Wrapping the item in a singleton list makes removeAll drop every occurrence, not just
		// the first.
		return innerList.removeAll(Collections.singletonList(item));
	}

	@Override
	public boolean remove(T val, boolean onlyFirst) {
		// onlyFirst selects List.remove(Object), which drops only the first equal element;
		// otherwise all equal elements go, as in remove(T).
		if (onlyFirst) {
			return innerList.remove(val);
		} else {
			return innerList.removeAll(Collections.singletonList(val));
		}
	}

	@Override
	public void insertAll(IG5Iterable<? extends T> items, int index) {
		if (items instanceof IG5ReadableCollection) {
			innerList.addAll(index, ((IG5ReadableCollection<? extends T>) items).asCollection());
		} else {
			for (T item : items) {
				// Advancing index after each insert keeps items in iteration order: inserting a, b
				// at 1 into x, y gives x, a, b, y.
				innerList.add(index++, item);
			}
		}
	}

	@Override
	public void insert(T obj, int index) {
		innerList.add(index, obj);
	}

	@Override
	public boolean addAll(IG5Iterable<? extends T> items) {
		// shortEvaluate is false, so every element is added rather than stopping after the first
		// success.
		return IG5Iterable.doOr(items, innerList::addAll, innerList::add, false);
	}

	@Override
	public boolean add(T obj) {
		// The result of List.add is not checked, so this method always reports true.
		innerList.add(obj);
		return true;
	}

	@Override
	public void reverse(int from, int to) {
		Collections.reverse(this.subList(from, to));
	}

	@Override
	public void sort(int from, int to, Comparator<? super T> comparator) {
		Collections.sort(this.subList(from, to), comparator);
	}

	@Override
	public List<T> asCollection() {
		// Returns innerList itself, so changes through the returned list change this array.
		return innerList;
	}
}

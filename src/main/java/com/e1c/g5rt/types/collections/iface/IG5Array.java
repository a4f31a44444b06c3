/*
 * Mutable array contract: index-based set, insert, remove, reverse and sort on top of a readable
 * array and a mutable collection, with asCollection narrowed to a List.
 */
package com.e1c.g5rt.types.collections.iface;

import java.util.Comparator;
import java.util.List;

public interface IG5Array<T> extends IG5ReadableArray<T>, IG5Collection<T> {

	void set(int index, T val);

	void removeRange(int from, int to);

	T removeAt(int index);

	boolean remove(T val, boolean onlyFirst);

	void insertAll(IG5Iterable<? extends T> items, int index);

	void insert(T value, int index);

	void reverse(int from, int to);

	void sort(int from, int to, Comparator<? super T> comparator);

	@Override
	List<T> asCollection();
}

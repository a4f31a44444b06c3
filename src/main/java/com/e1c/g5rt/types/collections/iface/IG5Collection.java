/*
 * Mutable collection contract whose bulk operations accept any IG5Iterable and whose asCollection
 * gives the contents as a java.util.Collection.
 */
package com.e1c.g5rt.types.collections.iface;

import java.util.Collection;

public interface IG5Collection<T> extends IG5ReadableCollection<T> {

	void clear();

	boolean add(T val);

	boolean addAll(IG5Iterable<? extends T> items);

	boolean remove(T obj);

	boolean removeAll(IG5Iterable<?> items);

	boolean retainAll(IG5Iterable<?> items);

	@Override
	Collection<T> asCollection();
}

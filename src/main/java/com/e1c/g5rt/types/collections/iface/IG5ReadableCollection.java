/*
 * Read-only collection contract: size, membership and single-element access, plus the contents as
 * a java.util.Collection.
 */
package com.e1c.g5rt.types.collections.iface;

import java.util.Collection;

public interface IG5ReadableCollection<T> extends IG5Iterable<T> {

	int size();

	boolean isEmpty();

	T single();

	boolean contains(T val);

	boolean containsAll(IG5Iterable<?> items);

	Collection<T> asCollection();
}

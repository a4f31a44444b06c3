/*
 * Read-only indexed array contract; its static equals and hashCode let implementations compare
 * arrays by their List contents.
 */
package com.e1c.g5rt.types.collections.iface;

import com.e1c.annotations.Nullable;

import java.util.List;
import java.util.Objects;

public interface IG5ReadableArray<T> extends IG5ReadableCollection<T> {

	T get(int index);

	IG5Array<T> subArray(int from, int to);

	T first();

	T last();

	int bound();

	@Nullable Integer findFromEnd(Object val, int from, int to);

	@Nullable Integer find(Object val, int from, int to);

	boolean containsAll(IG5Iterable<?> items, boolean each);

	@Override
	List<T> asCollection();

	/**
	 * Equality ignores the G5 type and compares the asCollection lists, so order matters: [1, 2]
	 * and [2, 1] differ. Objects.equals also covers a null list.
	 */
	static boolean equals(IG5ReadableArray<?> that, Object obj) {
		if (that == obj) return true;
		if (!(obj instanceof IG5ReadableArray)) return false;
		IG5ReadableArray<?> other = (IG5ReadableArray<?>) obj;
		return Objects.equals(that.asCollection(), other.asCollection());
	}

	static int hashCode(IG5ReadableArray<?> that) {
		return that.asCollection().hashCode();
	}
}

/*
 * Read-only set contract with union, intersection, difference and symmetric difference, each
 * returning another readable set.
 */
package com.e1c.g5rt.types.collections.iface;

import java.util.Objects;
import java.util.Set;

public interface IG5ReadableSet<T> extends IG5ReadableCollection<T> {

	IG5ReadableSet<T> union(IG5ReadableSet<T> other);

	IG5ReadableSet<T> intersection(IG5ReadableSet<T> other);

	IG5ReadableSet<T> difference(IG5ReadableSet<T> other);

	IG5ReadableSet<T> symmetricDifference(IG5ReadableSet<T> other);

	@Override
	Set<T> asCollection();

	/**
	 * Sets compare by asCollection contents through Set.equals, so element order does not matter;
	 * hashCode uses the same set to stay consistent with equals.
	 */
	static boolean equals(IG5ReadableSet<?> that, Object obj) {
		if (that == obj) return true;
		if (!(obj instanceof IG5ReadableSet)) return false;
		IG5ReadableSet<?> other = (IG5ReadableSet<?>) obj;
		return Objects.equals(that.asCollection(), other.asCollection());
	}

	static int hashCode(IG5ReadableSet<?> that) {
		return that.asCollection().hashCode();
	}
}

/*
 * Joins java.lang.Iterable with carrying a G5 type, and adds two helpers that let bulk operations
 * choose a strategy by the shape of their argument. doOr and doAnd hand a whole collection to one
 * callback at once and fall back to per-element calls for plain iterables, which lets
 * G5Array.addAll and removeAll delegate to one List call when they can.
 */
package com.e1c.g5rt.types.collections.iface;

import com.e1c.g5rt.types.IG5Type;
import com.e1c.g5rt.types.vals.IG5TypeHolder;

import java.util.Collection;
import java.util.Iterator;

import java8.util.function.Function;

public interface IG5Iterable<T> extends Iterable<T>, IG5TypeHolder {

	@Override
	Iterator<T> iterator();

	@Override
	IG5Type getG5Type();

	public static <K> boolean doOr(
			Iterable<K> other,
			Function<Collection<K>, Boolean> onIterableIsCollection,
			Function<K, Boolean> onIterable,
			boolean shortEvaluate
	) {
		// A java.util.Collection is checked first, so an object that is also an
		// IG5ReadableCollection takes this branch; the collection callback alone decides the
		// result.
		if (other instanceof Collection) {
			@SuppressWarnings("unchecked")
			Collection<K> otherAsCollection = (Collection<K>)other;
			return onIterableIsCollection.apply(otherAsCollection);
		} else if (other instanceof IG5ReadableCollection) {
			@SuppressWarnings("unchecked")
			IG5ReadableCollection<K> otherAsReadableCollection =
					(IG5ReadableCollection<K>)other;

			return onIterableIsCollection.apply(
					otherAsReadableCollection.asCollection()
			);
		} else if (shortEvaluate) {
			// Short evaluation stops at the first element whose callback returns true; if none
			// does, control falls to the final return false, which is also the result for an empty
			// iterable.
			for (K val : other) {
				if (onIterable.apply(val)) {
					return true;
				}
			}
		} else {
			// Without short evaluation every element is visited, which matters when the callback
			// has side effects such as adding; callbacks returning false, true, false give true
			// after all three calls.
			boolean result = false;
			for (K val : other) {
				result |= onIterable.apply(val);
			}
			return result;
		}
		return false;
	}

	public static <K> boolean doAnd(
			Iterable<K> other,
			Function<Collection<K>, Boolean> onIterableIsCollection,
			Function<K, Boolean> onIterable,
			boolean shortEvaluate
	) {
		if (other instanceof Collection) {
			@SuppressWarnings("unchecked")
			Collection<K> otherAsCollection = (Collection<K>)other;
			return onIterableIsCollection.apply(otherAsCollection);
		} else if (other instanceof IG5ReadableCollection) {
			@SuppressWarnings("unchecked")
			IG5ReadableCollection<K> otherAsReadableCollection =
					(IG5ReadableCollection<K>)other;

			return onIterableIsCollection.apply(
					otherAsReadableCollection.asCollection()
			);
		} else if (shortEvaluate) {
			// Mirrors doOr: stops at the first false, and an empty iterable yields true in both
			// branches.
			for (K val : other) {
				if (!onIterable.apply(val)) {
					return false;
				}
			}
			return true;
		} else {
			boolean result = true;
			for (K val : other) {
				result &= onIterable.apply(val);
			}
			return result;
		}
	}
}

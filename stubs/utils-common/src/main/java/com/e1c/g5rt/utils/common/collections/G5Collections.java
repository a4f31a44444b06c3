/*
 * Stand-in for the maker's G5Collections, which can't be had: collection helpers.
 */
package com.e1c.g5rt.utils.common.collections;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import java8.util.function.Predicate;

public final class G5Collections {

	private G5Collections() {
	}

	public static <T> Collection<T> concat(Collection<? extends T> first, Collection<? extends T> second) {
		List<T> result = new ArrayList<>(first.size() + second.size());
		result.addAll(first);
		result.addAll(second);
		return Collections.unmodifiableList(result);
	}

	/**
	 * The items that match, in their order.
	 */
	public static <T> List<T> lazyResultFilter(Collection<? extends T> items, Predicate<? super T> filter) {
		List<T> result = new ArrayList<>();
		for (T item : items) {
			if (filter.test(item))
				result.add(item);
		}
		return Collections.unmodifiableList(result);
	}
}

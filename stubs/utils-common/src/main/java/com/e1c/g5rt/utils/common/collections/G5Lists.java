/*
 * Stand-in for the maker's G5Lists, which can't be had: list helpers.
 */
package com.e1c.g5rt.utils.common.collections;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

public final class G5Lists {

	private G5Lists() {
	}

	/**
	 * An immutable copy in the same order; later changes of the source don't show in it.
	 */
	public static <T> List<T> compact(Collection<? extends T> items) {
		return Collections.unmodifiableList(new ArrayList<>(items));
	}

	public static <T> List<T> concat(List<? extends T> first, List<? extends T> second) {
		List<T> result = new ArrayList<>(first.size() + second.size());
		result.addAll(first);
		result.addAll(second);
		return Collections.unmodifiableList(result);
	}
}

/*
 * Stand-in for the maker's G5Preconditions, which can't be had: argument checks.
 */
package com.e1c.g5rt.utils.common;

import java.util.Collection;

public final class G5Preconditions {

	private G5Preconditions() {
	}

	public static <T> T checkArgumentNotNull(T argument) {
		if (argument == null)
			throw new IllegalArgumentException("Argument is null");
		return argument;
	}

	public static void checkIsNotNullOrEmpty(String argument) {
		if (argument == null || argument.isEmpty())
			throw new IllegalArgumentException("Argument is null or empty");
	}

	public static void checkIsNotNullOrEmpty(Collection<?> argument) {
		if (argument == null || argument.isEmpty())
			throw new IllegalArgumentException("Argument is null or empty");
	}
}

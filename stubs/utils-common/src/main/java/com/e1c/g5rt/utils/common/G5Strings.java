/*
 * Stand-in for the maker's G5Strings, which can't be had: the case of a text's first character.
 */
package com.e1c.g5rt.utils.common;

public final class G5Strings {

	private G5Strings() {
	}

	public static String capitalize(String text) {
		return text.isEmpty() ? text : Character.toUpperCase(text.charAt(0)) + text.substring(1);
	}

	public static String uncapitalize(String text) {
		return text.isEmpty() ? text : Character.toLowerCase(text.charAt(0)) + text.substring(1);
	}
}

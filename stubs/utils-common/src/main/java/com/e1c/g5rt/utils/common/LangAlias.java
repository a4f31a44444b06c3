/*
 * Stand-in for the maker's LangAlias, which can't be had: the languages of a bilingual text.
 */
package com.e1c.g5rt.utils.common;

import java.util.List;

public enum LangAlias {
	English,
	Russian;

	public static final LangAlias DEFAULT = English;

	private static final List<LangAlias> VALUES = List.of(values());

	public static List<LangAlias> cachedValues() {
		return VALUES;
	}
}

package com.e1c.g5rt.types;

import com.e1c.g5rt.utils.common.LangAlias;

/**
 * Ссылка на тип: сам тип, параметризованный тип или тип-параметр.
 */
public interface IG5TypeRef {

	/**
	 * @return сигнатура на заданном языке
	 */
	String getSignature(LangAlias lang);

	/**
	 * @return {@code true}, если это стандартный тип
	 */
	default boolean isStd() {
		return false;
	}
}

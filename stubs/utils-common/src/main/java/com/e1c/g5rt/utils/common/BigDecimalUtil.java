/*
 * Stand-in for the maker's BigDecimalUtil, which can't be had: comparisons and normalization of
 * numbers.
 */
package com.e1c.g5rt.utils.common;

import java.math.BigDecimal;

public final class BigDecimalUtil {

	private BigDecimalUtil() {
	}

	/**
	 * False when either number is null.
	 */
	public static boolean greater(BigDecimal a, BigDecimal b) {
		return a != null && b != null && a.compareTo(b) > 0;
	}

	/**
	 * False when either number is null.
	 */
	public static boolean less(BigDecimal a, BigDecimal b) {
		return a != null && b != null && a.compareTo(b) < 0;
	}

	/**
	 * Strips trailing zeros and leaves no negative scale.
	 */
	public static BigDecimal normalize(BigDecimal number) {
		BigDecimal stripped = number.stripTrailingZeros();
		return stripped.scale() < 0 ? stripped.setScale(0) : stripped;
	}
}

/*
 * Checks Range and ClosedRange built over NumberG5Type: inclusive bounds, null as an open bound,
 * their text forms and G5 types, and containment and intersection between ranges. It also checks
 * that reversed bounds, mismatched or raw range types, and an element type that can't specialize
 * the range are rejected.
 */
package com.e1c.g5rt.types.vals;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.e1c.g5rt.types.G5GenType;
import com.e1c.g5rt.types.IGenericSpec;
import com.e1c.g5rt.types.base.ClosedRangeG5Type;
import com.e1c.g5rt.types.base.NumberG5Type;
import com.e1c.g5rt.types.base.ObjectG5Type;
import com.e1c.g5rt.types.base.RangeG5Type;

import java.math.BigDecimal;

import org.junit.jupiter.api.Test;

class RangeTest {

	/**
	 * Builds an Integer range from the element type alone; either bound may be null.
	 */
	private static Range<Integer> range(Integer from, Integer to) {
		return Range.createOf(NumberG5Type.INSTANCE, from, to);
	}

	@Test
	void rangesHoldValuesBetweenInclusiveBounds() {
		Range<BigDecimal> r = Range.create(RangeG5Type.of(NumberG5Type.INSTANCE), BigDecimal.ONE, BigDecimal.TEN);
		assertTrue(r.contains(BigDecimal.ONE));
		assertTrue(r.contains(BigDecimal.TEN));
		// Both bounds are inclusive, so only values past 10 fall outside.
		assertFalse(r.contains(new BigDecimal("10.5")));
		assertEquals("(1..10)", r.toString());
		assertEquals(RangeG5Type.of(NumberG5Type.INSTANCE), r.getG5Type());

		ClosedRange<Integer> c = ClosedRange.createOf(NumberG5Type.INSTANCE, 1, 5);
		assertTrue(c.contains(5));
		assertFalse(c.contains(0));
		assertEquals("[1..5]", c.toString());
		assertEquals(ClosedRangeG5Type.of(NumberG5Type.INSTANCE), c.getG5Type());
		// A ClosedRange equals a Range with the same bounds, despite its different type and text
		// form.
		assertEquals(c, range(1, 5));
		// An open bound is left empty in the text.
		assertEquals("(..3)", range(null, 3).toString());
	}

	@Test
	void openBoundsAndNestedOrOverlappingRanges() {
		assertTrue(range(null, 3).contains(-100));
		assertFalse(range(null, 3).contains(4));
		assertTrue(range(3, null).contains(100));
		assertTrue(range(1, 5).contains(range(2, 5)));
		// A range contains another only when the other's bounds lie within its own, and an open
		// lower bound reaches below 1.
		assertFalse(range(1, 5).contains(range(null, 3)));
		assertFalse(range(1, 5).contains(range(2, null)));
		assertTrue(range(null, null).contains(range(null, 3)));
		assertTrue(range(3, 8).intersects(range(1, 4)));
		assertTrue(range(3, 8).intersects(range(1, 10)));
		assertFalse(range(3, 8).intersects(range(1, 2)));
		// Both ranges are open below, so they share every value under 1.
		assertTrue(range(null, 5).intersects(range(null, 1)));
		assertFalse(range(null, 5).intersects(range(7, null)));
	}

	@Test
	void invalidRangesAreRejected() {
		assertThrows(IllegalArgumentException.class, () -> range(5, 1));
		// A closed range needs both bounds.
		assertThrows(IllegalArgumentException.class, () -> ClosedRange.createOf(NumberG5Type.INSTANCE, null, 1));
		assertThrows(IllegalArgumentException.class, () -> ClosedRange.create(RangeG5Type.of(NumberG5Type.INSTANCE), 1, 2));
		assertThrows(IllegalArgumentException.class, () -> Range.create(ClosedRangeG5Type.of(NumberG5Type.INSTANCE), 1, 2));
		assertThrows(IllegalArgumentException.class, () -> Range.create(G5GenType.makeRaw(RangeG5Type.INSTANCE), 1, 2));
		// An element type that can't specialize the range type fails with
		// G5SpecializationException rather than IllegalArgumentException.
		assertThrows(IGenericSpec.G5SpecializationException.class, () -> Range.createOf(ObjectG5Type.INSTANCE, 1, 2));
	}
}

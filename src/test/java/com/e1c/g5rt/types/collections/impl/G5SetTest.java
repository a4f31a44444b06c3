/*
 * Checks G5Set and G5ReadableSet: set algebra that returns new readable sets, factories that wrap
 * a set or copy it, rejection of readable, raw or empty element types, the boolean results of bulk
 * changes, and equality between readable and modifiable sets.
 */
package com.e1c.g5rt.types.collections.impl;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.e1c.g5rt.types.G5GenType;
import com.e1c.g5rt.types.G5TypeSet;
import com.e1c.g5rt.types.base.StringG5Type;
import com.e1c.g5rt.types.collections.ReadableSetG5Type;
import com.e1c.g5rt.types.collections.SetG5Type;
import com.e1c.g5rt.types.collections.iface.IG5ReadableSet;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.junit.jupiter.api.Test;

class G5SetTest {

	private static final G5GenType SET_OF_STRING = SetG5Type.of(StringG5Type.INSTANCE);
	private static final G5GenType READABLE_OF_STRING = ReadableSetG5Type.of(StringG5Type.INSTANCE);

	/**
	 * Copies the given strings into a new modifiable string set.
	 */
	private static G5Set<String> set(String... items) {
		return G5Set.copyItems(StringG5Type.INSTANCE, List.of(items));
	}

	@Test
	void setAlgebraGivesReadableSetsInOrder() {
		G5Set<String> abc = set("a", "b", "c");
		G5Set<String> bcd = set("d", "c", "b");
		IG5ReadableSet<String> union = abc.union(bcd);
		// The union keeps the first set's order a b c and then appends d, the single new item of
		// bcd.
		assertEquals(List.of("a", "b", "c", "d"), List.copyOf(union.asCollection()));
		assertEquals(READABLE_OF_STRING, union.getG5Type());
		assertEquals(Set.of("b", "c"), abc.intersection(bcd).asCollection());
		assertEquals(Set.of("a"), abc.difference(bcd).asCollection());
		assertEquals(Set.of("a", "d"), abc.symmetricDifference(bcd).asCollection());
		// The union is a separate set: adding z to abc afterwards does not reach it.
		abc.add("z");
		assertFalse(union.contains("z"));
	}

	@Test
	void factoriesWrapOrCopyAndRejectWrongOrUnknownTypes() {
		Set<String> source = new LinkedHashSet<>(List.of("x"));
		G5Set<String> wrapped = G5Set.wrap(SET_OF_STRING, source);
		G5Set<String> copied = G5Set.copy(SET_OF_STRING, source);
		G5ReadableSet<String> readable = G5ReadableSet.wrap(READABLE_OF_STRING, source);
		// Adding through the wrapper writes into source, seen by the readable wrapper as size 2;
		// the copy keeps only x.
		wrapped.add("y");
		assertEquals(Set.of("x", "y"), source);
		assertEquals(Set.of("x"), copied.asCollection());
		assertEquals(2, readable.size());
		assertTrue(G5Set.init(SET_OF_STRING).isEmpty());
		assertEquals(SET_OF_STRING, G5Set.initOf(StringG5Type.INSTANCE).getG5Type());
		assertTrue(G5ReadableSet.empty(READABLE_OF_STRING).isEmpty());
		assertEquals(READABLE_OF_STRING, G5ReadableSet.emptyOf(StringG5Type.INSTANCE).getG5Type());

		assertThrows(IllegalArgumentException.class, () -> G5Set.init(READABLE_OF_STRING));
		assertThrows(IllegalArgumentException.class, () -> G5Set.wrap(READABLE_OF_STRING, source));
		assertThrows(IllegalArgumentException.class, () -> G5Set.copy(G5GenType.makeRaw(SetG5Type.INSTANCE), source));
		assertThrows(IllegalArgumentException.class, () -> G5Set.initOf(G5TypeSet.emptyTypeSet()));
		assertThrows(IllegalArgumentException.class, () -> G5ReadableSet.wrap(SET_OF_STRING, source));
		assertThrows(IllegalArgumentException.class, () -> G5ReadableSet.copy(SET_OF_STRING, source));
		assertThrows(IllegalArgumentException.class, () -> G5ReadableSet.emptyOf(G5TypeSet.emptyTypeSet()));
	}

	@Test
	void bulkChangesReportWhetherTheSetChanged() {
		G5Set<String> s = set("a", "b");
		// Trace from a b: adding a changes nothing, adding b c adds c, adding c again changes
		// nothing; removing a and absent x still reports true, leaving b c, and retaining c leaves
		// just c.
		assertFalse(s.add("a"));
		assertTrue(s.addAll(set("b", "c")));
		assertFalse(s.addAll(set("c")));
		assertTrue(s.containsAll(set("a", "c")));
		assertTrue(s.removeAll(set("a", "x")));
		assertTrue(s.retainAll(set("c")));
		assertEquals("c", s.single());
		// single throws IllegalStateException on an empty set.
		assertThrows(IllegalStateException.class, () -> set().single());
	}

	@Test
	void readableAndModifiableSetsWithEqualItemsAreEqual() {
		G5ReadableSet<String> readable = G5ReadableSet.copyItems(StringG5Type.INSTANCE, List.of("b", "a"));
		G5Set<String> modifiable = set("a", "b");
		// Equality ignores order and modifiability: b a equals a b and their hash codes match.
		assertEquals(readable, modifiable);
		assertEquals(modifiable, readable);
		assertEquals(readable.hashCode(), modifiable.hashCode());
		// A set and an array with the same items are not equal.
		assertFalse(modifiable.equals(G5Array.copyItems(StringG5Type.INSTANCE, List.of("a", "b"))));
	}
}

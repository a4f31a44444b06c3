/*
 * Checks G5Array and G5ReadableArray: factories that wrap a list or copy it, type checks that
 * reject the other kind of array type, a raw type or an empty element type set, index operations
 * whose ranges run from an inclusive start to an exclusive end, counted removal and containment,
 * and equality across the two kinds.
 */
package com.e1c.g5rt.types.collections.impl;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.e1c.g5rt.types.G5GenType;
import com.e1c.g5rt.types.G5TypeSet;
import com.e1c.g5rt.types.base.NumberG5Type;
import com.e1c.g5rt.types.base.StringG5Type;
import com.e1c.g5rt.types.collections.ArrayG5Type;
import com.e1c.g5rt.types.collections.ReadableArrayG5Type;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import org.junit.jupiter.api.Test;

class G5ArrayTest {

	private static final G5GenType ARRAY_OF_STRING = ArrayG5Type.of(StringG5Type.INSTANCE);
	private static final G5GenType READABLE_OF_STRING = ReadableArrayG5Type.of(StringG5Type.INSTANCE);

	@Test
	void arrayIsCreatedReadAndChanged() {
		G5Array<String> a = G5Array.copyItems(StringG5Type.INSTANCE, List.of("c", "a", "b"));
		assertEquals(ARRAY_OF_STRING, a.getG5Type());
		assertEquals("a", a.get(1));
		assertEquals(2, a.find("b", 0, a.size()));
		// Trace: inserting d at 0 gives d c a b, sorting gives a b c d, reversing gives d c b a,
		// and removing c leaves d b a.
		a.insert("d", 0);
		a.sort(0, a.size(), Comparator.naturalOrder());
		a.reverse(0, a.size());
		assertTrue(a.remove("c", true));
		assertEquals(List.of("d", "b", "a"), a.asCollection());
		assertEquals(List.of("b"), a.subArray(1, 2).asCollection());
	}

	@Test
	void factoriesWrapOrCopyAndRejectWrongOrUnknownTypes() {
		List<String> source = new ArrayList<>(List.of("x"));
		G5Array<String> wrapped = G5Array.wrap(ARRAY_OF_STRING, source);
		G5Array<String> copied = G5Array.copy(ARRAY_OF_STRING, source);
		G5ReadableArray<String> readable = G5ReadableArray.wrap(READABLE_OF_STRING, source);
		// The add after creation shows that wrap shares the source list while copy took its own
		// snapshot.
		source.add("y");
		assertEquals(List.of("x", "y"), wrapped.asCollection());
		assertEquals(List.of("x"), copied.asCollection());
		assertEquals(2, readable.size());
		assertTrue(G5Array.init(ARRAY_OF_STRING).isEmpty());
		assertEquals(ARRAY_OF_STRING, G5Array.initOf(StringG5Type.INSTANCE).getG5Type());
		assertTrue(G5ReadableArray.empty(READABLE_OF_STRING).isEmpty());
		assertEquals(READABLE_OF_STRING, G5ReadableArray.emptyOf(StringG5Type.INSTANCE).getG5Type());

		assertThrows(IllegalArgumentException.class, () -> G5Array.wrap(READABLE_OF_STRING, source));
		assertThrows(IllegalArgumentException.class, () -> G5Array.init(READABLE_OF_STRING));
		assertThrows(IllegalArgumentException.class, () -> G5Array.copy(READABLE_OF_STRING, source));
		// A raw array type has no element type, so init refuses it.
		assertThrows(IllegalArgumentException.class, () -> G5Array.init(G5GenType.makeRaw(ArrayG5Type.INSTANCE)));
		assertThrows(IllegalArgumentException.class, () -> G5Array.wrapItems(G5TypeSet.emptyTypeSet(), source));
		assertThrows(IllegalArgumentException.class, () -> G5ReadableArray.wrap(ARRAY_OF_STRING, source));
		assertThrows(IllegalArgumentException.class, () -> G5ReadableArray.copy(ARRAY_OF_STRING, source));
		assertThrows(IllegalArgumentException.class,
				() -> G5ReadableArray.wrap(G5GenType.makeRaw(ReadableArrayG5Type.INSTANCE), source));
		assertThrows(IllegalArgumentException.class, () -> G5ReadableArray.emptyOf(G5TypeSet.emptyTypeSet()));
	}

	@Test
	void rangesAreFromInclusiveToExclusive() {
		G5Array<String> a = G5Array.copyItems(StringG5Type.INSTANCE, List.of("a", "b", "c", "b", "e", "f"));
		// In a b c b e f, searching b from index 2 finds the second b at 3; findFromEnd within [0,
		// 3) finds index 1; a lies outside [1, 6) and f sits at 5, just past the end of [0, 5), so
		// both give null.
		assertEquals(3, a.find("b", 2, 6));
		assertEquals(1, a.findFromEnd("b", 0, 3));
		assertNull(a.find("a", 1, 6));
		assertNull(a.find("f", 0, 5));
		G5Array<String> sub = a.subArray(1, 4);
		assertEquals(List.of("b", "c", "b"), sub.asCollection());
		// Setting an item in the sub-array leaves the source unchanged, so subArray copies the
		// range.
		sub.set(0, "z");
		assertEquals("b", a.get(1));
		assertThrows(IllegalArgumentException.class, () -> a.subArray(3, 2));
		// reverse(1, 4) turns b c b into itself, and sort(4, 6) in reverse order turns e f into f
		// e.
		a.reverse(1, 4);
		a.sort(4, 6, Comparator.reverseOrder());
		assertEquals(List.of("a", "b", "c", "b", "f", "e"), a.asCollection());
		// Removing [0, 2) leaves c b f e, and inserting x y at index 1 gives c x y b f e.
		a.removeRange(0, 2);
		a.insertAll(G5ReadableArray.wrapItems(StringG5Type.INSTANCE, List.of("x", "y")), 1);
		assertEquals(List.of("c", "x", "y", "b", "f", "e"), a.asCollection());
		assertEquals("e", a.last());
		assertThrows(IllegalStateException.class, () -> G5Array.initOf(StringG5Type.INSTANCE).first());
	}

	@Test
	void removeAndContainsAllCountRepeats() {
		G5Array<String> a = G5Array.copyItems(StringG5Type.INSTANCE, List.of("a", "b", "a", "c", "a"));
		// remove with true drops only the first a; with false it drops every remaining a, and the
		// one-argument form then finds none.
		assertTrue(a.remove("a", true));
		assertEquals(List.of("b", "a", "c", "a"), a.asCollection());
		assertTrue(a.remove("a", false));
		assertEquals(List.of("b", "c"), a.asCollection());
		assertFalse(a.remove("a"));

		G5ReadableArray<String> aba = G5ReadableArray.wrapItems(StringG5Type.INSTANCE, List.of("a", "b", "a"));
		G5ReadableArray<String> aa = G5ReadableArray.wrapItems(StringG5Type.INSTANCE, List.of("a", "a"));
		G5ReadableArray<String> aaa = G5ReadableArray.wrapItems(StringG5Type.INSTANCE, List.of("a", "a", "a"));
		// With true each repeat must be matched: a b a holds a a but not a a a; with false only
		// distinct items count, so a a a is held while a a lacks b.
		assertTrue(aba.containsAll(aa, true));
		assertFalse(aba.containsAll(aaa, true));
		assertTrue(aba.containsAll(aaa, false));
		assertFalse(aa.containsAll(aba, false));
		assertTrue(aa.containsAll(G5ReadableMap.emptyOf(StringG5Type.INSTANCE, StringG5Type.INSTANCE), true));
	}

	@Test
	void readableAndModifiableArraysWithEqualItemsAreEqual() {
		G5ReadableArray<Object> readable = G5ReadableArray.wrapItems(NumberG5Type.INSTANCE, List.of(1, 2));
		G5Array<Object> modifiable = G5Array.copyItems(NumberG5Type.INSTANCE, List.of(1, 2));
		// equals and hashCode compare items, not whether the array is readable or modifiable; the
		// later add breaks equality.
		assertEquals(readable, modifiable);
		assertEquals(modifiable, readable);
		assertEquals(readable.hashCode(), modifiable.hashCode());
		modifiable.add(3);
		assertFalse(readable.equals(modifiable));
	}
}

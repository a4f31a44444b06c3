/*
 * Checks G5Map and G5ReadableMap: insertion that returns the previous or present value, iteration
 * as typed key-and-value entries that can be inserted back, factories that wrap the source map or
 * copy it, rejection of readable, raw or empty-value types, key and value views, and equality
 * between readable and modifiable maps with equal entries.
 */
package com.e1c.g5rt.types.collections.impl;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.e1c.g5rt.types.G5GenType;
import com.e1c.g5rt.types.G5TypeSet;
import com.e1c.g5rt.types.base.KeyAndValueG5Type;
import com.e1c.g5rt.types.base.NumberG5Type;
import com.e1c.g5rt.types.base.StringG5Type;
import com.e1c.g5rt.types.collections.MapG5Type;
import com.e1c.g5rt.types.collections.ReadableArrayG5Type;
import com.e1c.g5rt.types.collections.ReadableMapG5Type;
import com.e1c.g5rt.types.collections.ReadableSetG5Type;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.junit.jupiter.api.Test;

class G5MapTest {

	private static final G5GenType MAP = MapG5Type.of(StringG5Type.INSTANCE, NumberG5Type.INSTANCE);
	private static final G5GenType READABLE_MAP = ReadableMapG5Type.of(StringG5Type.INSTANCE, NumberG5Type.INSTANCE);

	@Test
	void mapIsFilledReadAndIteratedAsEntries() {
		G5Map<String, Integer> m = G5Map.initOf(StringG5Type.INSTANCE, NumberG5Type.INSTANCE);
		// insert returns the value it replaced, null for a new key; insertIfAbsent keeps the
		// present value 2 and returns it, or stores and returns 4 for the new key b.
		assertNull(m.insert("a", 1));
		assertEquals(1, m.insert("a", 2));
		assertEquals(2, m.insertIfAbsent("a", 3));
		assertEquals(4, m.insertIfAbsent("b", 4));
		assertEquals(2, m.get("a"));
		assertTrue(m.contains("b", 4));

		G5Map<String, Integer> copy = G5Map.initOf(StringG5Type.INSTANCE, NumberG5Type.INSTANCE);
		for (G5KeyAndValue<String, Integer> entry : m) {
			assertEquals(KeyAndValueG5Type.of(StringG5Type.INSTANCE, NumberG5Type.INSTANCE), entry.getG5Type());
			copy.insert(entry);
		}
		assertEquals(m, copy);
		// Keys come out in insertion order here, a then b, and the copy inserted them in that
		// order.
		assertEquals(List.of("a", "b"), List.copyOf(copy.asMap().keySet()));
	}

	@Test
	void factoriesWrapOrCopyAndRejectWrongOrUnknownTypes() {
		Map<String, Integer> source = new HashMap<>(Map.of("x", 1));
		G5Map<String, Integer> wrapped = G5Map.wrap(MAP, source);
		G5Map<String, Integer> copied = G5Map.copy(MAP, source);
		G5ReadableMap<String, Integer> readable = G5ReadableMap.wrap(READABLE_MAP, source);
		// Inserting through the wrapper writes into source, which the readable wrapper then sees
		// as size 2, while the copy stays at one entry.
		wrapped.insert("y", 2);
		assertEquals(Map.of("x", 1, "y", 2), source);
		assertEquals(Map.of("x", 1), copied.asMap());
		assertEquals(2, readable.size());
		assertTrue(G5Map.init(MAP).isEmpty());
		assertEquals(MAP, G5Map.wrapItems(StringG5Type.INSTANCE, NumberG5Type.INSTANCE, source).getG5Type());
		assertTrue(G5ReadableMap.empty(READABLE_MAP).isEmpty());
		assertEquals(READABLE_MAP, G5ReadableMap.emptyOf(StringG5Type.INSTANCE, NumberG5Type.INSTANCE).getG5Type());

		assertThrows(IllegalArgumentException.class, () -> G5Map.init(READABLE_MAP));
		assertThrows(IllegalArgumentException.class, () -> G5Map.wrap(READABLE_MAP, source));
		assertThrows(IllegalArgumentException.class, () -> G5Map.copy(G5GenType.makeRaw(MapG5Type.INSTANCE), source));
		assertThrows(IllegalArgumentException.class,
				() -> G5Map.initOf(StringG5Type.INSTANCE, G5TypeSet.emptyTypeSet()));
		assertThrows(IllegalArgumentException.class, () -> G5ReadableMap.wrap(MAP, source));
		assertThrows(IllegalArgumentException.class, () -> G5ReadableMap.copy(MAP, source));
		assertThrows(IllegalArgumentException.class,
				() -> G5ReadableMap.emptyOf(G5TypeSet.emptyTypeSet(), NumberG5Type.INSTANCE));
	}

	@Test
	void changesKeysAndValues() {
		Map<String, Integer> source = new LinkedHashMap<>();
		source.put("a", 1);
		source.put("b", null);
		G5Map<String, Integer> m = G5Map.copy(MAP, source);
		// A key stored with a null value counts as absent for insertIfAbsent, so b gets 5.
		assertEquals(5, m.insertIfAbsent(new G5KeyAndValue<>(null, "b", 5)));
		assertEquals(7, m.getOrDefault("z", 7));
		// insertAll overwrites a with 9 and adds c.
		m.insertAll(G5ReadableMap.copyItems(StringG5Type.INSTANCE, NumberG5Type.INSTANCE, Map.of("a", 9, "c", 3)));
		assertEquals(Map.of("a", 9, "b", 5, "c", 3), m.asMap());
		// The two-argument remove deletes only when the key maps to the given value; the
		// one-argument form returns the removed value, or null once the key is gone.
		assertFalse(m.remove("a", 1));
		assertTrue(m.remove("a", 9));
		assertEquals(5, m.remove("b"));
		assertNull(m.remove("b"));

		G5ReadableSet<String> keys = m.keys();
		assertEquals(Set.of("c"), keys.asCollection());
		assertEquals(ReadableSetG5Type.of(StringG5Type.INSTANCE), keys.getG5Type());
		// equal values under two keys are both kept
		G5ReadableMap<String, Integer> twice = G5ReadableMap.copyItems(StringG5Type.INSTANCE, NumberG5Type.INSTANCE, Map.of("x", 3, "y", 3));
		assertEquals(List.of(3, 3), twice.values().asCollection());
		// values gives a readable array of the value type, while keys gives a readable set of the
		// key type.
		assertEquals(ReadableArrayG5Type.of(NumberG5Type.INSTANCE), twice.values().getG5Type());
		// The key view taken earlier still holds c after clear, so keys returned a snapshot.
		m.clear();
		assertEquals(Set.of("c"), keys.asCollection());
	}

	@Test
	void readableAndModifiableMapsWithEqualEntriesAreEqual() {
		G5ReadableMap<String, Integer> readable = G5ReadableMap.copy(READABLE_MAP, Map.of("a", 1));
		G5Map<String, Integer> modifiable = G5Map.copy(MAP, Map.of("a", 1));
		// Equality and hash code depend on entries, not on the map's kind, so the two match until
		// a value changes.
		assertEquals(readable, modifiable);
		assertEquals(modifiable, readable);
		assertEquals(readable.hashCode(), modifiable.hashCode());
		modifiable.insert("a", 2);
		assertFalse(readable.equals(modifiable));
	}
}

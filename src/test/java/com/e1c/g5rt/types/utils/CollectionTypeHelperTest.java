/*
 * Checks which type specs CollectionTypeHelper treats as collections. isCollectionType is probed
 * with array, readable-array and set specs (accepted) and map, iterable and plain number specs
 * (rejected), and hasCollectionType reports whether any spec in a list passes that same test.
 */
package com.e1c.g5rt.types.utils;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.e1c.g5rt.types.base.IterableG5Type;
import com.e1c.g5rt.types.base.NumberG5Type;
import com.e1c.g5rt.types.base.StringG5Type;
import com.e1c.g5rt.types.collections.ArrayG5Type;
import com.e1c.g5rt.types.collections.MapG5Type;
import com.e1c.g5rt.types.collections.ReadableArrayG5Type;
import com.e1c.g5rt.types.collections.SetG5Type;

import java.util.List;

import org.junit.jupiter.api.Test;

class CollectionTypeHelperTest {

	@Test
	void arraysAndSetsAreCollectionsMapsAndIterablesAreNot() {
		assertTrue(CollectionTypeHelper.isCollectionType(ArrayG5Type.of(NumberG5Type.INSTANCE)));
		assertTrue(CollectionTypeHelper.isCollectionType(ReadableArrayG5Type.of(NumberG5Type.INSTANCE)));
		assertTrue(CollectionTypeHelper.isCollectionType(SetG5Type.of(NumberG5Type.INSTANCE)));
		// A map holds elements but still returns false, as does a plain iterable, so here only the
		// array and set families count as collections.
		assertFalse(CollectionTypeHelper.isCollectionType(MapG5Type.of(StringG5Type.INSTANCE, NumberG5Type.INSTANCE)));
		assertFalse(CollectionTypeHelper.isCollectionType(IterableG5Type.of(NumberG5Type.INSTANCE)));
		assertFalse(CollectionTypeHelper.isCollectionType(NumberG5Type.INSTANCE));

		assertTrue(CollectionTypeHelper.hasCollectionType(
				List.of(StringG5Type.INSTANCE, SetG5Type.of(NumberG5Type.INSTANCE))));
		assertFalse(CollectionTypeHelper.hasCollectionType(List.of(StringG5Type.INSTANCE)));
		// An empty list has nothing to test and gives false.
		assertFalse(CollectionTypeHelper.hasCollectionType(List.of()));
	}
}

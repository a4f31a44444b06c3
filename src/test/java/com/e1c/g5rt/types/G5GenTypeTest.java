/*
 * Tests the generic part of the type model. They check assignability under each kind of argument
 * variance, containment between type sets, and how sets are compacted and built. They also check
 * the ordered views of a set with one type, and how generic types are specialized, looked up,
 * resolved against bases and resolved by parameter. Each test builds types from the standard
 * G5Types constants and asserts either on the results or on the exception thrown for wrong arity
 * or a broken bound.
 */
package com.e1c.g5rt.types;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.e1c.g5rt.types.base.ComparableG5Type;
import com.e1c.g5rt.types.base.FormattableG5Type;
import com.e1c.g5rt.types.base.FuncG5Type;
import com.e1c.g5rt.types.base.RangeG5Type;
import com.e1c.g5rt.types.base.UndefinedG5Type;
import com.e1c.g5rt.types.base.VoidG5Type;
import com.e1c.g5rt.types.collections.ArrayG5Type;
import com.e1c.g5rt.types.collections.MapG5Type;
import com.e1c.g5rt.types.collections.ReadableArrayG5Type;
import com.e1c.g5rt.types.collections.ReadableCollectionG5Type;
import com.e1c.g5rt.types.collections.ReadableMapG5Type;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.jupiter.api.Test;

class G5GenTypeTest {

	private static final IG5Type NUMBER = G5Types.NUMBER;
	private static final IG5Type STRING = G5Types.STRING;

	@Test
	void checksAssignabilityAndBuildsCompactTypeSets() {
		// A set of two members that serves as the wider argument in each variance check below.
		G5TypeSet numOrStr = G5TypeSet.typeSet(NUMBER, STRING);
		// IN_OUT needs equal arguments, OUT a wider target argument, IN a wider source argument
		assertFalse(ArrayG5Type.of(NUMBER).canBeAssignedTo(ArrayG5Type.of(numOrStr)));
		// ReadableArray<Number> into ReadableArray<Number|String> passes because the target
		// argument is wider; the next line swaps the two and fails.
		assertTrue(ReadableArrayG5Type.of(NUMBER).canBeAssignedTo(ReadableArrayG5Type.of(numOrStr)));
		assertFalse(ReadableArrayG5Type.of(numOrStr).canBeAssignedTo(ReadableArrayG5Type.of(NUMBER)));
		// Unlike the Array-to-Array case above, the target here is the readable array with a wider
		// argument, and the assignment is expected to pass.
		assertTrue(ArrayG5Type.of(NUMBER).canBeAssignedTo(ReadableArrayG5Type.of(numOrStr)));
		// A consumer of Number|String can stand in for a consumer of Number, since it accepts
		// everything the narrower one would be given; the reverse fails.
		assertTrue(FuncG5Type.consumer(numOrStr).canBeAssignedTo(FuncG5Type.consumer(NUMBER)));
		assertFalse(FuncG5Type.consumer(NUMBER).canBeAssignedTo(FuncG5Type.consumer(numOrStr)));
		// A raw Array target accepts the specialized Array<Number>.
		assertTrue(ArrayG5Type.of(NUMBER).canBeAssignedTo(G5GenType.makeRaw(ArrayG5Type.INSTANCE)));
		// A simple type reaches its generic base: Number is expected to fit Comparable<Number>.
		assertTrue(NUMBER.canBeAssignedTo(ComparableG5Type.of(NUMBER)));
		assertFalse(G5Types.OBJECT.canBeAssignedTo(NUMBER));

		// canHoldValue(holder, value) needs the holder to cover the value set: Number|String
		// covers Number, but Number does not cover Number|String.
		assertTrue(IG5Type.canHoldValue(numOrStr, NUMBER.asTypeSet()));
		assertFalse(IG5Type.canHoldValue(NUMBER.asTypeSet(), numOrStr));
		// An empty holder set is expected to accept any value set.
		assertTrue(IG5Type.canHoldValue(G5TypeSet.emptyTypeSet(), numOrStr));

		// Compaction drops a member covered by another: Object absorbs Number.
		assertEquals(Set.of(G5Types.OBJECT), G5Types.compactTypes(new HashSet<>(List.of(NUMBER, G5Types.OBJECT))));
		// Formattable absorbs Number, while String and Uuid stay beside it.
		assertEquals(Set.of(FormattableG5Type.INSTANCE, STRING, G5Types.UUID), G5Types.compactTypes(
				new HashSet<>(List.of(NUMBER, STRING, G5Types.UUID, FormattableG5Type.INSTANCE))));
		// The builder compacts as well, so adding Object after Number and String leaves Object
		// alone.
		assertEquals(G5Types.OBJECT.asTypeSet(), G5TypeSet.builder().add(NUMBER).addAll(numOrStr).add(G5Types.OBJECT).build());
		// The union keeps undefined and prints it as a trailing '?' after the qualified names.
		assertEquals("Std::Number|Std::Time::Date|?",
				G5TypeSet.typeSetUndef(NUMBER).union(G5Types.DATE.asTypeSet()).toString());
		// The set holding only undefined is expected to be one shared instance.
		assertSame(UndefinedG5Type.typeSet(), G5TypeSet.typeSetUndef());
		// a one-type set is ordered by name like any other
		G5TypeSet number = NUMBER.asTypeSet();
		assertEquals(number, number.subSet(G5Types.BOOLEAN, STRING));
		assertEquals(number, number.headSet(STRING));
		assertEquals(number, number.tailSet(G5Types.BOOLEAN));
		// headSet excludes its bound, so the part before Number itself is empty.
		assertTrue(number.headSet(NUMBER).isEmpty());
	}

	@Test
	void specializesAndResolvesGenericTypes() {
		// Map<String, Number>, used for the argument lookup, base and resolution checks below.
		G5GenType map = MapG5Type.of(STRING, NUMBER);
		assertEquals(map, MapG5Type.INSTANCE.specialize(STRING.asTypeSet(), NUMBER.asTypeSet()));
		assertEquals(STRING.asTypeSet(), map.typeArg(0));
		// An argument can be found by its parameter name, here the Russian one, as well as by
		// index; a name that Map lacks throws.
		assertEquals(NUMBER.asTypeSet(), map.typeArg("ТипЗначения"));
		assertThrows(IllegalArgumentException.class, () -> map.typeArg("ItemType"));

		// bases are the spec's parameterized bases resolved with this type's arguments
		assertEquals(ReadableMapG5Type.of(STRING, NUMBER), map.getGenericBase(ReadableMapG5Type.INSTANCE));
		assertEquals(ReadableCollectionG5Type.of(NUMBER),
				ArrayG5Type.of(NUMBER).getGenericBase(ReadableCollectionG5Type.INSTANCE));
		assertEquals(ComparableG5Type.of(NUMBER), NUMBER.getGenericBase(ComparableG5Type.INSTANCE));
		// Map is not among Array's bases, so the lookup gives null rather than an exception.
		assertNull(ArrayG5Type.of(NUMBER).getGenericBase(MapG5Type.INSTANCE));

		// asParameterized leaves the parameter name unresolved in the printed form.
		assertEquals("Std::Collections::Array<ItemType>", ArrayG5Type.INSTANCE.asParameterized().toString());
		// Resolving Array<ValueType> inside Map<String, Number> puts Number in place of ValueType,
		// which gives Array<Number>.
		assertEquals(ArrayG5Type.of(NUMBER).asTypeSet(),
				map.resolve(G5ParameterizedType.parameterized(ArrayG5Type.INSTANCE, "ValueType")));
		// a later generic hides a same-named parameter of an earlier one
		assertEquals(NUMBER.asTypeSet(), IGeneric.resolve(G5TypeVariable.typeVariable("ItemType"),
				ArrayG5Type.of(STRING), ArrayG5Type.of(NUMBER)));
		// ItemType is Array's parameter, not Map's, so resolving it against the map throws.
		assertThrows(IllegalArgumentException.class, () -> map.resolve(G5TypeVariable.typeVariable("ItemType")));

		G5GenType raw = G5GenType.makeRaw(MapG5Type.INSTANCE);
		assertTrue(IG5Type.hasUnknownParams(raw));
		// Unknown parameters are found inside arguments too: an Array of a raw Map counts.
		assertTrue(IG5Type.hasUnknownParams(ArrayG5Type.of(raw)));
		assertFalse(IG5Type.hasUnknownParams(map));
		assertFalse(IG5Type.hasUnknownParams(NUMBER));

		// Map takes two arguments; passing one throws IllegalArgumentException, not a
		// specialization exception.
		assertThrows(IllegalArgumentException.class, () -> MapG5Type.INSTANCE.specialize(NUMBER.asTypeSet()));
		assertEquals("Std::Range<Std::Number>", RangeG5Type.of(NUMBER).toString());
		// Range rejects Uuid through its bound, and Array rejects Void as an item type, both at
		// specialization time.
		assertThrows(IGenericSpec.G5SpecializationException.class, () -> RangeG5Type.of(G5Types.UUID));
		assertThrows(IGenericSpec.G5SpecializationException.class, () -> ArrayG5Type.of(VoidG5Type.INSTANCE));
	}
}

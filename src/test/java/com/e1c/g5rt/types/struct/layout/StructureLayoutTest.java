/*
 * Checks the basic structure layout builder: field flags, types and annotations, five kinds of
 * constructor, and field lookup by either name, plus missing-field messages and formatFieldName.
 * Constructors come back in the order added, and the all-arguments constructor takes fields in
 * layout order.
 */
package com.e1c.g5rt.types.struct.layout;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.e1c.g5rt.types.G5TypeSet;
import com.e1c.g5rt.types.annotations.NamedParametersG5Type;
import com.e1c.g5rt.types.base.NumberG5Type;
import com.e1c.g5rt.types.base.StringG5Type;
import com.e1c.g5rt.types.struct.IG5StructuralType;
import com.e1c.g5rt.types.struct.TestStructuralType;
import com.e1c.g5rt.types.struct.exceptions.FieldNotFoundException;
import com.e1c.g5rt.types.utils.NamespaceTerm;
import com.e1c.g5rt.types.utils.QName;
import com.e1c.g5rt.types.utils.QNames;
import com.e1c.g5rt.types.vals.G5Annotation;
import com.e1c.g5rt.utils.common.Term;

import java.util.List;
import java.util.Set;

import org.junit.jupiter.api.Test;

class StructureLayoutTest
{
	private static final QNames ID = QNames.create("Test", "Id");
	private static final QNames NAME = QNames.create(NamespaceTerm.create("Test"), "Name", "Имя");
	private static final G5Annotation NAMED = NamedParametersG5Type.INSTANCE.createValue();

	private static List<IStructureLayout.Field> argFields(IStructureLayout.Constructor constructor)
	{
		return constructor.args().stream().map(a -> a.field()).toList();
	}

	@Test
	void buildsLayoutWithFieldsConstructorsAndAnnotations()
	{
		IG5StructuralType type = TestStructuralType.create("Person", null);
		// The three booleans of addField set read-only, override and has-initial-value in that
		// order, as the flag checks below show; the optional set adds field annotations.
		StructureLayout layout = StructureLayout.builder(type)
				.addAnnotations(NAMED)
				.addField(ID, Set.of(NumberG5Type.INSTANCE), true, false, false)
				.addField(NAME, Set.of(StringG5Type.INSTANCE, NumberG5Type.INSTANCE), false, true, true, Set.of(NAMED))
				.addNoArgsConstructor()
				.addConstructor("Имя")
				.addConstructor(Term.term("Name", "Имя"))
				.addConstructor(s -> List.of(s.createArg(1, true), s.createArg("Id", false, Set.of(NAMED))), Set.of(NAMED))
				.addAllArgsConstructor()
				.build();

		assertSame(type, layout.type());
		assertEquals(Set.of(NAMED), layout.getAnnotations());
		var id = layout.fields().get(0);
		var name = layout.fields().get(1);
		assertEquals(ID, id.names());
		assertEquals(List.of(0, 1), List.of(id.order(), name.order()));
		assertEquals(List.of(true, false, false), List.of(id.isReadOnly(), id.isOverride(), id.hasInitialValue()));
		assertEquals(List.of(false, true, true), List.of(name.isReadOnly(), name.isOverride(), name.hasInitialValue()));
		// Field types are compared as a G5TypeSet built from the given set.
		assertEquals(G5TypeSet.typeSet(Set.of(StringG5Type.INSTANCE, NumberG5Type.INSTANCE)), name.types());
		assertEquals(Set.of(NAMED), name.getAnnotations());

		var constructors = List.copyOf(layout.constructors());
		assertEquals(5, constructors.size());
		assertTrue(constructors.get(0).args().isEmpty());
		// A constructor named by a plain Russian string and one named by a Term both resolve to
		// the NAME field.
		assertEquals(List.of(name), argFields(constructors.get(1)));
		assertEquals(List.of(name), argFields(constructors.get(2)));
		var byFunction = constructors.get(3);
		// The function picks NAME by index 1 with the field's initial value as default and Id by a
		// plain string with its own annotation; the set passed after the function annotates the
		// constructor itself.
		assertEquals(List.of(name, id), argFields(byFunction));
		assertTrue(byFunction.args().get(0).useFieldInitAsDefaultValue());
		assertFalse(byFunction.args().get(1).useFieldInitAsDefaultValue());
		assertEquals(Set.of(NAMED), byFunction.args().get(1).getAnnotations());
		assertEquals(Set.of(NAMED), byFunction.getAnnotations());
		assertEquals(List.of(id, name), argFields(constructors.get(4)));

		// findField accepts a single QName in either language, and getField takes either the full
		// QNames or one name.
		assertSame(name, layout.findField(NAME.en()));
		assertSame(name, layout.findField(NAME.ru()));
		assertSame(name, layout.getField(NAME));
		assertSame(id, layout.getField(ID.en()));
	}

	@Test
	void missingFieldsAndFieldNames()
	{
		var builder = StructureLayout.builder(TestStructuralType.create("Person", null))
				.addField(NAME, Set.of(StringG5Type.INSTANCE), false, false, false);
		var layout = builder.build();

		QNames other = QNames.create(NamespaceTerm.create("Test"), "Other", "Имя");
		// A QNames whose English name misses still finds the field by its Russian name.
		assertSame(layout.fields().get(0), layout.findField(other));
		// ID was never added to this layout, so findField gives null.
		assertNull(layout.findField(ID));
		QNames age = QNames.create(NamespaceTerm.create("Test"), "Age", "Возраст");
		var e = assertThrows(FieldNotFoundException.class, () -> layout.getField(age));
		assertEquals("Field Test::Age/Test::Возраст is not found", e.getMessage());
		e = assertThrows(FieldNotFoundException.class, () -> layout.getField(QName.create("Test", "Age")));
		assertEquals("Test::Age", e.getFieldName());
		e = assertThrows(FieldNotFoundException.class, () -> builder.addConstructor("Age"));
		// A name given as a plain string is reported bare, without a namespace.
		assertEquals("Field Age is not found", e.getMessage());

		// Names with only an English part format as namespace::name, and names with both parts are
		// joined by a slash.
		assertEquals("Test::Id", StructureLayout.formatFieldName(ID));
		assertEquals("Test::Name/Test::Имя", StructureLayout.formatFieldName(layout.fields().get(0)));
	}
}

/*
 * Checks the extended structure layout builder: fields with initial values, facets, annotations
 * and system names, constructors added by name, by function and over all fields, field lookup, and
 * equality. The builder helper gives every test the same three fields in the same order, so
 * positions 0, 1 and 2 stand for X, NAME and REF throughout.
 */
package com.e1c.g5rt.types.struct.layout;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.e1c.g5rt.types.IG5Type;
import com.e1c.g5rt.types.annotations.NamedParametersG5Type;
import com.e1c.g5rt.types.base.NumberG5Type;
import com.e1c.g5rt.types.base.StringG5Type;
import com.e1c.g5rt.types.facets.IValueFacet;
import com.e1c.g5rt.types.facets.LimitsControl;
import com.e1c.g5rt.types.facets.StringValueFacet;
import com.e1c.g5rt.types.struct.G5Structure;
import com.e1c.g5rt.types.struct.IG5StructuralType;
import com.e1c.g5rt.types.struct.TestStructuralType;
import com.e1c.g5rt.types.struct.exceptions.FieldNotFoundException;
import com.e1c.g5rt.types.utils.NamespaceTerm;
import com.e1c.g5rt.types.utils.QName;
import com.e1c.g5rt.types.utils.QNames;
import com.e1c.g5rt.types.vals.G5Annotation;

import java.math.BigDecimal;
import java.util.List;
import java.util.Set;

import org.junit.jupiter.api.Test;

class StructureLayoutExTest
{
	private static final QNames X = QNames.create("Test", "X");
	private static final QNames NAME = QNames.create(NamespaceTerm.create("Test"), "Name", "Имя");
	private static final QNames REF = QNames.inSys("Ref");
	private static final G5Annotation NAMED = NamedParametersG5Type.INSTANCE.createValue();
	private static final IG5StructuralType TYPE = TestStructuralType.create("Point", null);
	private static final IValueFacet<?> FACET = new StringValueFacet(5, LimitsControl.CORRECT);

	/**
	 * Adds X as a read-only number with initial value 1, NAME as a writable overriding string with
	 * a length facet, an annotation and a supplied initial value, and REF, named through
	 * QNames.inSys, as a writable number without an initial value.
	 */
	private static StructureLayoutEx.Builder builder(IStructuralTypeRuntimeSupport support)
	{
		Object init = "abc"; // captured, so every builder gets its own supplier
		return StructureLayoutEx.builder(TYPE, support)
				.setAnnotations(Set.of(NAMED))
				.addFieldWithInitValue(X, NumberG5Type.INSTANCE, true, BigDecimal.ONE)
				.addField(NAME, Set.<IG5Type>of(StringG5Type.INSTANCE), false, true, Set.of(NAMED),
						List.of(FACET), List.of(), () -> init)
				.addField(REF, NumberG5Type.INSTANCE, false);
	}

	private static List<IStructureLayoutEx.Field> argFields(IStructureLayoutEx.Constructor constructor)
	{
		return constructor.args().stream().map(a -> a.field()).toList();
	}

	@Test
	void buildsLayoutWithInitValuesFacetsAndConstructors()
	{
		// Builds three constructors, kept in the order added: one taking X by its Russian-side
		// name, one whose arguments come from a function over the builder, and one taking every
		// field.
		StructureLayoutEx layout = builder(G5Structure.DefaultStructuralTypeRuntimeSupport.INSTANCE)
				.addConstructor(X.ru())
				.addConstructor(s -> List.of(s.createArg(NAME, true, Set.of(NAMED)), s.createArg(REF.en()), s.createArg(0)))
				.addAllArgsConstructor(true)
				.build();

		assertSame(TYPE, layout.type());
		assertSame(G5Structure.DefaultStructuralTypeRuntimeSupport.INSTANCE, layout.runtimeSupport());
		assertEquals(Set.of(NAMED), layout.getAnnotations());
		var x = layout.getField(X);
		var name = layout.getField(NAME.ru());
		var ref = layout.fields().get(2);
		assertEquals(List.of(x, name, ref), layout.fields());
		assertEquals(List.of(0, 1, 2), List.of(x.order(), name.order(), ref.order()));
		assertEquals(List.of(true, false, true, false), List.of(x.isReadOnly(), x.isOverride(), x.hasInitialValue(), x.isSystem()));
		assertEquals(BigDecimal.ONE, x.computeInitValue());
		assertEquals(List.of(false, true, true, false), List.of(name.isReadOnly(), name.isOverride(), name.hasInitialValue(), name.isSystem()));
		assertEquals("abc", name.computeInitValue());
		assertEquals(List.of(FACET), List.copyOf(name.primaryFacets()));
		assertTrue(name.secondaryFacets().isEmpty());
		assertEquals(Set.of(NAMED), name.getAnnotations());
		assertFalse(ref.hasInitialValue());
		// REF counts as a system field because its name was made with QNames.inSys.
		assertTrue(ref.isSystem());

		var constructors = List.copyOf(layout.constructors());
		assertEquals(List.of(x), argFields(constructors.get(0)));
		var byFunction = constructors.get(1);
		// The function picks NAME by its names, REF by its English name and X by field index 0;
		// only the first asks to use the field's initial value as its default.
		assertEquals(List.of(name, ref, x), argFields(byFunction));
		assertTrue(byFunction.args().get(0).useFieldInitAsDefaultValue());
		assertEquals(Set.of(NAMED), byFunction.args().get(0).getAnnotations());
		assertFalse(byFunction.args().get(1).useFieldInitAsDefaultValue());
		var allArgs = constructors.get(2);
		assertEquals(List.of(x, name, ref), argFields(allArgs));
		// The boolean passed to addAllArgsConstructor sets that default flag on every argument.
		assertTrue(allArgs.args().stream().allMatch(IStructureLayout.ConstructorArg::useFieldInitAsDefaultValue));

		// An anonymous support with only default methods is kept as given rather than replaced by
		// the default support.
		IStructuralTypeRuntimeSupport support = new IStructuralTypeRuntimeSupport() {};
		assertSame(support, builder(support).build().runtimeSupport());
	}

	@Test
	void findsFieldsByEitherNameAndReportsMissingOnes()
	{
		var builder = builder(G5Structure.DefaultStructuralTypeRuntimeSupport.INSTANCE);
		var layout = builder.build();
		var x = layout.fields().get(0);
		var name = layout.fields().get(1);

		// English name wins over the Russian one; the Russian one is tried when the English misses
		assertSame(x, layout.findField(QNames.create(NamespaceTerm.create("Test"), "X", "Имя")));
		assertSame(name, layout.findField(QNames.create(NamespaceTerm.create("Test"), "Y", "Имя")));
		// A single-name QName with no matching field gives null from findField, while getField
		// throws.
		assertNull(layout.findField(QName.create("Test", "Y")));

		var e = assertThrows(FieldNotFoundException.class, () -> layout.getField(QName.create("Test", "Y")));
		assertEquals("Field Test::Y is not found", e.getMessage());
		QNames age = QNames.create(NamespaceTerm.create("Test"), "Age", "Возраст");
		e = assertThrows(FieldNotFoundException.class, () -> layout.getField(age));
		// The message formats a two-name QNames as the English and Russian names joined by a
		// slash.
		assertEquals("Field Test::Age/Test::Возраст is not found", e.getMessage());

		// The builder's createArg resolves names the same way, English name first and then
		// Russian, and reports a missing field with its formatted name.
		assertSame(name, builder.createArg(QNames.create(NamespaceTerm.create("Test"), "Y", "Имя")).field());
		e = assertThrows(FieldNotFoundException.class, () -> builder.createArg(age));
		assertEquals("Test::Age/Test::Возраст", e.getFieldName());
		e = assertThrows(FieldNotFoundException.class, () -> builder.addConstructor(age.en()));
		assertEquals("Test::Age", e.getFieldName());
	}

	@Test
	void equalLayoutsHaveEqualHashCodes()
	{
		var a = builder(G5Structure.DefaultStructuralTypeRuntimeSupport.INSTANCE).addAllArgsConstructor().build();
		var b = builder(G5Structure.DefaultStructuralTypeRuntimeSupport.INSTANCE).addAllArgsConstructor().build();
		// Equality and hash code are expected to hold although the two NAME suppliers are distinct
		// objects.
		assertEquals(a, b);
		assertEquals(a.hashCode(), b.hashCode());
	}
}

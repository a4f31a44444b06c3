/*
 * Checks the messages of field exceptions, built on fields from a small layout. Field names appear
 * as English and Russian qualified names joined by a slash, and the facet-violations builder
 * gathers messages per field before building one exception.
 */
package com.e1c.g5rt.types.struct.exceptions;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.e1c.g5rt.types.IG5Type;
import com.e1c.g5rt.types.base.NumberG5Type;
import com.e1c.g5rt.types.base.StringG5Type;
import com.e1c.g5rt.types.struct.TestStructuralType;
import com.e1c.g5rt.types.struct.layout.IStructureLayoutEx;
import com.e1c.g5rt.types.struct.layout.StructureLayoutEx;
import com.e1c.g5rt.types.utils.NamespaceTerm;
import com.e1c.g5rt.types.utils.QNames;

import java.util.List;
import java.util.Set;

import org.junit.jupiter.api.Test;

class FieldExceptionsTest
{
	/**
	 * Builds one field per name on a type named T, giving the Russian name an Ру suffix and typing
	 * each field String or Number, so names format as T::A/T::AРу.
	 */
	private static List<? extends IStructureLayoutEx.Field> fields(String... names)
	{
		var builder = StructureLayoutEx.builder(TestStructuralType.create("T", null));
		for (String name : names)
			builder.addField(QNames.create(NamespaceTerm.create("T"), name, name + "Ру"),
					Set.<IG5Type>of(StringG5Type.INSTANCE, NumberG5Type.INSTANCE), true);
		return builder.build().fields();
	}

	@Test
	void readOnlyAndIncompatibleValueMessages()
	{
		var field = fields("A").get(0);
		assertEquals("Field T::A/T::AРу is read-only", new FieldIsReadOnlyException(field).getMessage());
		assertEquals("Value 5 of class java.lang.Integer cannot be assigned to field T::A/T::AРу"
				+ " because it's incompatible with field type: Std::Number | Std::String",
				new IncompatibleValueTypeException(field, 5).getMessage());
		// A null value drops the value-and-class part of the message.
		assertEquals("Null cannot be assigned to field T::A/T::AРу"
				+ " because it's incompatible with field type: Std::Number | Std::String",
				new IncompatibleValueTypeException(field, null).getMessage());
	}

	@Test
	void facetViolationsKeepFieldOrderAndGroupByField()
	{
		var fields = fields("A", "B", "C", "D", "E", "F");
		var builder = FieldFacetsViolationsException.builder();
		assertTrue(builder.isEmpty());
		// Fields are grouped in the order they were first added, not layout order: F's two
		// messages come first and stay together, then A, then D; each message starts lower-case
		// after the prefix.
		builder.add(fields.get(5), "Too long").add(fields.get(0), List.of("Too big"));
		builder.add(fields.get(3), "Empty").add(fields.get(5), "Restricted");
		assertFalse(builder.isEmpty());
		assertEquals("Недопустимое значения свойства \"T::F/T::FРу\": too long, "
				+ "Недопустимое значения свойства \"T::F/T::FРу\": restricted, "
				+ "Недопустимое значения свойства \"T::A/T::AРу\": too big, "
				+ "Недопустимое значения свойства \"T::D/T::DРу\": empty",
				builder.build().getMessage());
		assertEquals("Недопустимое значения свойства \"T::B/T::BРу\": bad",
				new FieldFacetsViolationsException(fields.get(1), "Bad").getMessage());
	}
}

/*
 * Unchecked exception raised when a value does not fit a field's types. It keeps the field and the
 * value and builds its message on demand. The message gives the value and its class, the field's
 * formatted name, and the field's type signatures.
 */
package com.e1c.g5rt.types.struct.exceptions;

import com.e1c.g5rt.types.IG5Type;
import com.e1c.g5rt.types.struct.layout.IStructureLayout;
import com.e1c.g5rt.types.struct.layout.StructureLayout;
import com.e1c.g5rt.utils.common.LangAlias;

import java.util.Collection;

import java8.util.stream.Collectors;
import java8.util.stream.StreamSupport;

public final class IncompatibleValueTypeException extends RuntimeException
{
	private final IStructureLayout.Field field;
	private final Object value;

	public IncompatibleValueTypeException(IStructureLayout.Field field, Object value)
	{
		this.field = field;
		this.value = value;
	}

	public Object getValue() { return value; }

	public IStructureLayout.Field getField() { return field; }

	@Override
	public String getMessage()
	{
		return formatValue(value) + " cannot be assigned to field " + StructureLayout.formatFieldName(field)
				+ " because it's incompatible with field type: " + formatTypes(field.types());
	}

	/**
	 * Null is handled first because value.getClass() would throw on it. For example, null renders
	 * as "Null", while the Integer 5 renders as "Value 5 of class java.lang.Integer".
	 */
	private static String formatValue(Object value)
	{
		if (value == null)
			return "Null";
		return "Value " + value + " of class " + value.getClass().getName();
	}

	/**
	 * The type signatures are sorted before joining with " | ". This keeps the message text the
	 * same whatever order the type set iterates in.
	 */
	private static String formatTypes(Collection<IG5Type> types)
	{
		return StreamSupport.stream(types)
				.map(t -> t.getSignature(LangAlias.DEFAULT))
				.sorted()
				.collect(Collectors.joining(" | "));
	}
}

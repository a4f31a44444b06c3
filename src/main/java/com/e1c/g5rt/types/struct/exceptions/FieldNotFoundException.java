package com.e1c.g5rt.types.struct.exceptions;

/**
 * Carries the name of a field that the layout does not hold.
 */
public class FieldNotFoundException extends RuntimeException
{
	private final String fieldName;

	public FieldNotFoundException(String fieldName)
	{
		this.fieldName = fieldName;
	}

	public String getFieldName() { return fieldName; }

	@Override
	public String getMessage()
	{
		return "Field " + fieldName + " is not found";
	}
}

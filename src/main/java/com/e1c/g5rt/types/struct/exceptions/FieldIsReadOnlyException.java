/*
 * Unchecked exception naming a field that cannot be written. Its message is built on each
 * getMessage() call from the field's formatted name.
 */
package com.e1c.g5rt.types.struct.exceptions;

import com.e1c.g5rt.types.struct.layout.IStructureLayout;
import com.e1c.g5rt.types.struct.layout.StructureLayout;

public class FieldIsReadOnlyException extends RuntimeException
{
	private final IStructureLayout.Field field;

	public FieldIsReadOnlyException(IStructureLayout.Field field)
	{
		this.field = field;
	}

	public IStructureLayout.Field getField() { return field; }

	@Override
	public String getMessage()
	{
		return "Field " + StructureLayout.formatFieldName(field) + " is read-only";
	}
}

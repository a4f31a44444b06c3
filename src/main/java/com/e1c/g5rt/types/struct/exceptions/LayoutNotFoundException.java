/*
 * An unchecked exception that keeps the structural type whose layout was missing and builds its
 * message from that type only when the message is asked for.
 */
package com.e1c.g5rt.types.struct.exceptions;

import com.e1c.g5rt.types.struct.IG5StructuralType;

/**
 * Carries the structural type whose layout is not known.
 */
public class LayoutNotFoundException extends RuntimeException
{
	private final IG5StructuralType type;

	public LayoutNotFoundException(IG5StructuralType type)
	{
		this.type = type;
	}

	public IG5StructuralType getType() { return type; }

	@Override
	public String getMessage()
	{
		// Relies on the type's toString; a null type prints as the word null.
		return "Layout of type " + type + " is not found";
	}
}

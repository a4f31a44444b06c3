package com.e1c.g5rt.types.struct;

import com.e1c.g5rt.types.IG5Type;
import com.e1c.g5rt.types.struct.layout.IStructureLayoutEx;

/**
 * A type whose values are structures laid out by a structure layout.
 */
public interface IG5StructuralType extends IG5Type
{
	/**
	 * A structural type that carries its own layout.
	 */
	interface SelfLayout
	{
		IStructureLayoutEx getLayout();
	}
}

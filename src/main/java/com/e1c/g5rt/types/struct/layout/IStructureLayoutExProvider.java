/*
 * Supplies extended layouts for structural types. A lookup that finds nothing returns null from
 * findLayout and throws LayoutNotFoundException from getLayout.
 */
package com.e1c.g5rt.types.struct.layout;

import com.e1c.g5rt.types.struct.IG5StructuralType;
import com.e1c.g5rt.types.struct.exceptions.LayoutNotFoundException;

public interface IStructureLayoutExProvider extends IStructureLayoutProvider
{
	@Override
	IStructureLayoutEx findLayout(IG5StructuralType type);

	default IStructureLayoutEx getLayout(IG5StructuralType type)
	{
		var result = findLayout(type);
		if (result == null)
			throw new LayoutNotFoundException(type);
		return result;
	}

	/**
	 * Returns the layout carried by types implementing SelfLayout and null for any other type.
	 * Calling getLayout on this provider therefore throws for those other types.
	 */
	IStructureLayoutExProvider DUMMY = type ->
			type instanceof IG5StructuralType.SelfLayout
					? ((IG5StructuralType.SelfLayout) type).getLayout()
					: null;

	/**
	 * Throws UnsupportedOperationException on every lookup.
	 */
	IStructureLayoutExProvider FAILING = type ->
	{
		throw new UnsupportedOperationException();
	};
}

package com.e1c.g5rt.types.struct.layout;

import com.e1c.annotations.Nullable;
import com.e1c.g5rt.types.struct.IG5StructuralType;
import com.e1c.g5rt.types.struct.exceptions.LayoutNotFoundException;

public interface IStructureLayoutProvider
{
	/**
	 * Returns null when the type has no known layout; getLayout turns that into an exception.
	 */
	@Nullable IStructureLayout findLayout(IG5StructuralType type);

	default IStructureLayout getLayout(IG5StructuralType type)
	{
		var result = findLayout(type);
		if (result == null)
			throw new LayoutNotFoundException(type);
		return result;
	}

	/**
	 * A dummy implementation that returns the value of {@link IG5StructuralType.SelfLayout#getLayout()}
	 * for types implementing {@link IG5StructuralType.SelfLayout}, and null otherwise. <br>
	 * Actually equals to {@link IStructureLayoutExProvider#DUMMY}.
	 */
	IStructureLayoutProvider DUMMY = IStructureLayoutExProvider.DUMMY;

	/**
	 * An implementation that always throws {@link UnsupportedOperationException}. <br>
	 * Actually equals to {@link IStructureLayoutExProvider#FAILING}.
	 */
	IStructureLayoutProvider FAILING = IStructureLayoutExProvider.FAILING;
}

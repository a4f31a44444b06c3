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
	 * Delegates to {@link IStructureLayoutExProvider#DUMMY} when called, so it does not depend on
	 * which of the two interfaces is initialized first.
	 */
	IStructureLayoutProvider DUMMY = type -> IStructureLayoutExProvider.DUMMY.findLayout(type);

	/**
	 * An implementation that always throws {@link UnsupportedOperationException}. <br>
	 * Delegates to {@link IStructureLayoutExProvider#FAILING}.
	 */
	IStructureLayoutProvider FAILING = type -> IStructureLayoutExProvider.FAILING.findLayout(type);
}

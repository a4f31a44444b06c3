package com.e1c.g5rt.types.struct;

import com.e1c.g5rt.types.struct.layout.IStructuralTypeRuntimeSupport;

/**
 * Structure values.
 */
public final class G5Structure
{
	private G5Structure()
	{
	}

	/**
	 * The runtime support that layouts get when none is given.
	 */
	public static final class DefaultStructuralTypeRuntimeSupport implements IStructuralTypeRuntimeSupport
	{
		public static final DefaultStructuralTypeRuntimeSupport INSTANCE = new DefaultStructuralTypeRuntimeSupport();

		private DefaultStructuralTypeRuntimeSupport()
		{
		}
	}
}

package com.e1c.g5rt.types.struct;

import com.e1c.g5rt.types.struct.layout.IStructureLayoutEx;

import java.lang.reflect.Proxy;
import java.util.function.Supplier;

/**
 * A structural type as the library's caller hands it in: only its name (toString) and identity
 * matter; with a layout supplier it is also a SelfLayout.
 */
public final class TestStructuralType
{
	private TestStructuralType()
	{
	}

	public static IG5StructuralType create(String name, Supplier<IStructureLayoutEx> layout)
	{
		Class<?>[] interfaces = layout == null
				? new Class<?>[] {IG5StructuralType.class}
				: new Class<?>[] {IG5StructuralType.class, IG5StructuralType.SelfLayout.class};
		return (IG5StructuralType) Proxy.newProxyInstance(IG5StructuralType.class.getClassLoader(), interfaces,
				(self, method, args) -> switch (method.getName())
				{
					case "getLayout" -> layout.get();
					case "equals" -> self == args[0];
					case "hashCode" -> System.identityHashCode(self);
					case "toString" -> name;
					default -> throw new UnsupportedOperationException(method.getName());
				});
	}
}

/*
 * Checks the DUMMY and FAILING providers of both layout provider interfaces. DUMMY returns a
 * type's own layout when the type is a SelfLayout; otherwise findLayout gives null and getLayout
 * throws LayoutNotFoundException, while FAILING throws UnsupportedOperationException.
 */
package com.e1c.g5rt.types.struct.layout;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.e1c.g5rt.types.struct.IG5StructuralType;
import com.e1c.g5rt.types.struct.TestStructuralType;
import com.e1c.g5rt.types.struct.exceptions.LayoutNotFoundException;

import java.util.concurrent.atomic.AtomicReference;

import org.junit.jupiter.api.Test;

class StructureLayoutProvidersTest
{
	@Test
	void dummyFindsSelfLayoutAndFailingThrows()
	{
		// IStructureLayoutExProvider is touched first, so it is initialized before IStructureLayoutProvider
		IStructureLayoutExProvider exDummy = IStructureLayoutExProvider.DUMMY;
		IStructureLayoutProvider dummy = IStructureLayoutProvider.DUMMY;

		var layout = new AtomicReference<IStructureLayoutEx>();
		// The supplier reads the reference, which lets the type exist before its layout is built,
		// since the layout builder needs the type.
		IG5StructuralType self = TestStructuralType.create("Point", layout::get);
		layout.set(StructureLayoutEx.builder(self).build());
		IG5StructuralType other = TestStructuralType.create("Other", null);

		assertSame(layout.get(), exDummy.getLayout(self));
		// The plain provider hands back the same extended layout instance.
		assertSame(layout.get(), dummy.getLayout(self));
		assertNull(exDummy.findLayout(other));
		var e = assertThrows(LayoutNotFoundException.class, () -> exDummy.getLayout(other));
		assertSame(other, e.getType());
		// The message names the type by its toString.
		assertEquals("Layout of type Other is not found", e.getMessage());
		assertThrows(LayoutNotFoundException.class, () -> dummy.getLayout(other));

		assertThrows(UnsupportedOperationException.class, () -> IStructureLayoutExProvider.FAILING.findLayout(self));
		assertThrows(UnsupportedOperationException.class, () -> IStructureLayoutProvider.FAILING.getLayout(self));
	}
}

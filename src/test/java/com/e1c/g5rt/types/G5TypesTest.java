package com.e1c.g5rt.types;

import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.e1c.g5rt.types.base.DateG5Type;
import com.e1c.g5rt.types.base.NumberG5Type;
import com.e1c.g5rt.types.utils.NamespaceUtils;

import org.junit.jupiter.api.Test;

class G5TypesTest {

	@Test
	void findsStandardTypeByNameQualifiedNameAndId() {
		assertSame(NumberG5Type.INSTANCE, G5Types.findType(NamespaceUtils.parseFullName("Число")));
		assertSame(NumberG5Type.INSTANCE, G5Types.findType(NamespaceUtils.parseFullName("Number")));
		assertSame(NumberG5Type.INSTANCE, G5Types.findTypeByIdentifier("Number#"));
		assertSame(NumberG5Type.INSTANCE, G5Types.provider().findById("Number#"));
		assertSame(DateG5Type.INSTANCE, G5Types.findType(NamespaceUtils.parseFullName("Std::Time::Date")));
		assertSame(DateG5Type.INSTANCE, G5Types.provider().getByQName(
				(com.e1c.g5rt.types.utils.QName) NamespaceUtils.parseFullName("Стд::Время::Дата")));
		assertNull(G5Types.findType(NamespaceUtils.parseFullName("Foo::Date")));
		assertTrue(G5Types.getAllTypes().contains(DateG5Type.INSTANCE));
	}
}

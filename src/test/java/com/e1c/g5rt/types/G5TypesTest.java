/*
 * Exercises the G5Types registry: lookup of standard and reflection types by Russian or English
 * name, qualified name, unique id and through the provider, mapping of Java values to their G5
 * types, value checks, assignability and default values. Lookups that miss return null, and
 * getTypeFromObjectOrThrow turns a miss into IllegalArgumentException.
 */
package com.e1c.g5rt.types;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.e1c.g5rt.types.base.DateG5Type;
import com.e1c.g5rt.types.base.NumberG5Type;
import com.e1c.g5rt.types.base.UndefinedG5Type;
import com.e1c.g5rt.types.enums.MonthG5Type;
import com.e1c.g5rt.types.reflection.BilingualStringG5Type;
import com.e1c.g5rt.types.reflection.FullBilingualNameG5Type;
import com.e1c.g5rt.types.reflection.LanguageVariantG5Enum;
import com.e1c.g5rt.types.reflection.LanguageVariantG5EnumType;
import com.e1c.g5rt.types.utils.Name;
import com.e1c.g5rt.types.utils.NamespaceUtils;
import com.e1c.g5rt.types.utils.QNames;
import com.e1c.g5rt.utils.common.Term;

import java.math.BigDecimal;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.threeten.bp.LocalDate;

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
		// An unknown namespace prefix finds nothing even though the last segment matches a
		// standard type name.
		assertNull(G5Types.findType(NamespaceUtils.parseFullName("Foo::Date")));
		assertTrue(G5Types.getAllTypes().contains(DateG5Type.INSTANCE));
	}

	@Test
	void findsReflectionTypesLikeStandardOnesAndFromTheirValues() {
		for (G5TypeSpec t : List.of(BilingualStringG5Type.INSTANCE, FullBilingualNameG5Type.INSTANCE,
				LanguageVariantG5EnumType.INSTANCE)) {
			assertSame(t, G5Types.findTypeByIdentifier(t.getUniqueId()));
			assertSame(t, G5Types.findType(t.getQNames().en()));
			assertSame(t, G5Types.findType(t.getQNames().ru()));
			// findByName returns a list, and each reflection type's Russian short name matches
			// exactly that one type.
			assertEquals(List.of(t), G5Types.provider().findByName(new Name(t.getQNames().ruName())));
		}
		// Values of reflection types map back to their type: a Term to the bilingual string type,
		// a QNames to the full bilingual name type, an enum item to its enum type.
		assertSame(BilingualStringG5Type.INSTANCE, G5Types.tryGetTypeFromObject(Term.term("Yes", "Да")));
		assertSame(FullBilingualNameG5Type.INSTANCE, G5Types.tryGetTypeFromObject(QNames.create("My", "Name")));
		assertSame(LanguageVariantG5EnumType.INSTANCE, G5Types.tryGetTypeFromObject(LanguageVariantG5Enum.RUSSIAN));
	}

	@Test
	void givesTypeOfValueAndChecksValues() {
		assertSame(G5Types.NUMBER, G5Types.tryGetTypeFromObject(BigDecimal.ONE));
		assertSame(G5Types.STRING, G5Types.tryGetTypeFromObject("s"));
		assertSame(G5Types.DATE, G5Types.getTypeFromObjectOrThrow(LocalDate.of(2024, 5, 1)));
		// An Integer is not mapped to the number type, which BigDecimal is, so the lookup misses
		// and the throwing variant fails.
		assertNull(G5Types.tryGetTypeFromObject(1));
		assertThrows(IllegalArgumentException.class, () -> G5Types.getTypeFromObjectOrThrow(1));

		// isNumber likewise rejects an Integer, and a Term is not taken as a qualified name.
		assertFalse(G5Types.isNumber(10));
		assertFalse(G5Types.isQualifiedName(Term.term("a")));
		assertTrue(G5Types.isUndefined(UndefinedG5Type.VALUE_INSTANCE));

		// a value that holds its type is checked by assignability of that type
		assertTrue(LanguageVariantG5EnumType.INSTANCE.canValueBeAssigned(LanguageVariantG5Enum.ENGLISH));
		assertFalse(MonthG5Type.INSTANCE.canValueBeAssigned(LanguageVariantG5Enum.ENGLISH));
		// Plain OBJECT excludes the undefined value, while OBJ_UNDEF admits it.
		assertFalse(G5Types.OBJECT.canValueBeAssigned(UndefinedG5Type.VALUE_INSTANCE));
		assertTrue(G5Types.OBJ_UNDEF.canValueBeAssigned(UndefinedG5Type.VALUE_INSTANCE));

		assertEquals(BigDecimal.ZERO, G5Types.NUMBER.getDefaultValue());
		assertSame(UndefinedG5Type.VALUE_INSTANCE, G5TypeSet.typeSetUndef(G5Types.NUMBER).getDefaultValue());
		// Default values: zero for the number type, the undefined value for a set that allows
		// undefined, and null for a set of two types without undefined.
		assertNull(G5TypeSet.typeSet(G5Types.NUMBER, G5Types.STRING).getDefaultValue());
	}
}

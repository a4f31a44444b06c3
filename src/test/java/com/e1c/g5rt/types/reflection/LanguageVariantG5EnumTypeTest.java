/*
 * Checks that the language-variant enum type lists English then Russian, one item per LangAlias
 * value, resolves items by name and by id to the same instances, and that each item points back to
 * that type.
 */
package com.e1c.g5rt.types.reflection;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import com.e1c.g5rt.utils.common.LangAlias;

import java.util.List;

import org.junit.jupiter.api.Test;

class LanguageVariantG5EnumTypeTest {

	@Test
	void languageVariantsAreItemsOfTheirEnumType() {
		LanguageVariantG5EnumType type = LanguageVariantG5EnumType.INSTANCE;
		assertEquals(List.of(LanguageVariantG5Enum.ENGLISH, LanguageVariantG5Enum.RUSSIAN), type.getItems());
		assertEquals(LangAlias.cachedValues().size(), type.getItems().size());
		assertSame(LanguageVariantG5Enum.RUSSIAN, type.getByName("Русский"));
		assertSame(LanguageVariantG5Enum.ENGLISH, type.getByName("English"));
		assertSame(LanguageVariantG5Enum.RUSSIAN, type.getById(LanguageVariantG5Enum.RUSSIAN.id()));
		assertSame(type, LanguageVariantG5Enum.ENGLISH.getG5Type());
		// An item's presentation depends on the language asked for.
		assertEquals("Английский", LanguageVariantG5Enum.ENGLISH.presentation(LangAlias.Russian));
	}
}

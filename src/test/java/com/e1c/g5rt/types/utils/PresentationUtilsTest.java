/*
 * Checks that PresentationUtils.toPresentation turns an identifier into a readable phrase. Words
 * are split at case changes, digit runs and underscores, the first word is capitalized and the
 * rest are lower-cased.
 */
package com.e1c.g5rt.types.utils;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class PresentationUtilsTest {

	@Test
	void splitsIdentifiersIntoAPhrase() {
		assertEquals("Camel case", PresentationUtils.toPresentation("camelCase"));
		assertEquals("Item 2 name", PresentationUtils.toPresentation("item2Name"));
		assertEquals("Version 10", PresentationUtils.toPresentation("Version10"));
		assertEquals("First name", PresentationUtils.toPresentation("first_name"));
		assertEquals("Private field", PresentationUtils.toPresentation("_privateField"));
		assertEquals("Trailing", PresentationUtils.toPresentation("trailing_"));
		assertEquals("Имя клиента", PresentationUtils.toPresentation("имяКлиента"));
		// A one-letter capital word is split off and lower-cased in both alphabets, as "В" and "A"
		// show.
		assertEquals("Объект в таблице", PresentationUtils.toPresentation("ОбъектВТаблице"));
		assertEquals("Object a table", PresentationUtils.toPresentation("ObjectATable"));
		// A run of capitals such as XML or ID stays upper-case as one word.
		assertEquals("Parse XML", PresentationUtils.toPresentation("parseXML"));
		assertEquals("Get ID", PresentationUtils.toPresentation("getID"));
		// Empty text, or text made only of underscores, gives an empty phrase.
		assertEquals("", PresentationUtils.toPresentation(""));
		assertEquals("", PresentationUtils.toPresentation("_"));
	}
}

/*
 * Covers the name model. Name is a plain identifier and QName adds a namespace; QNames pairs an
 * English and a Russian QName; Namespace and NamespaceTerm hold namespace paths in one or both
 * languages; NamespaceUtils adds parsing and Std/_sys helpers. The create factories return cached
 * instances, checked with assertSame, while the createNoCache variants return equal but distinct
 * objects. Parsing yields a QName when the text contains the :: separator and a plain Name
 * otherwise.
 */
package com.e1c.g5rt.types.utils;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.e1c.g5rt.types.base.StdBaseNs;
import com.e1c.g5rt.types.utils.INamespaceContext.NsAvailability;
import com.e1c.g5rt.utils.common.LangAlias;
import com.e1c.g5rt.utils.common.Term;

import java.util.List;

import org.junit.jupiter.api.Test;

class NamesTest {

	@Test
	void parsesPlainAndQualifiedNamesInBothLanguages() {
		// Text without a separator parses to exactly the Name class, not a subclass, with
		// Unqualified availability.
		Name plain = NamespaceUtils.parseFullName("Массив");
		assertEquals(Name.class, plain.getClass());
		assertEquals("Массив", plain.getName());
		assertEquals(NsAvailability.Unqualified, plain.getNsAvailability());

		QName en = (QName) NamespaceUtils.parseFullName("Std::Collections::Array");
		assertEquals(List.of("Std", "Collections"), en.getNamespace().asStrings());
		assertEquals("Array", en.getName());
		assertEquals("Std::Collections::Array", en.getFullName());
		assertEquals(NsAvailability.Qualified, en.getNsAvailability());
		// Parsing the same text again, or creating from the same segments, returns the very same
		// cached instance.
		assertSame(en, NamespaceUtils.parseFullName("Std::Collections::Array"));
		assertSame(en, QName.create(List.of("Std", "Collections"), "Array"));

		QName ru = NamespaceUtils.parseQName("Стд::Коллекции::Массив");
		assertEquals(QName.create("Стд::Коллекции", "Массив"), ru);
		assertEquals("Стд::Коллекции::Массив", ru.toString());
		// Plain text makes parseQName throw ClassCastException rather than return a Name.
		assertThrows(ClassCastException.class, () -> NamespaceUtils.parseQName("Массив"));
		assertThrows(IllegalArgumentException.class, () -> new Name(""));

		// A QName never equals a plain Name of the same text, and sorts after it.
		QName q = QName.create("Массив", "Массив");
		assertNotEquals(plain, q);
		assertNotEquals(q, plain);
		assertTrue(plain.compareTo(q) < 0 && q.compareTo(plain) > 0);
		// Parsing "A::x" gives a QName, while constructing a Name from the same text keeps it as a
		// plain name, so the two differ.
		assertNotEquals(NamespaceUtils.parseFullName("A::x"), new Name("A::x"));

		// Bypassing the cache gives an equal object that is not the cached one.
		QName fresh = QName.createNoCache(Namespace.create("Std::Collections"), "Array");
		assertEquals(en, fresh);
		assertNotSame(en, fresh);
		assertEquals(QName.create("Стд", "Дата"), QName.inStdRu("Дата"));
		// inSys places the name in the _sys namespace.
		assertEquals("_sys::Any", QName.inSys("Any").getFullName());
		assertEquals("A::B::x", NamespaceUtils.makeFullName(List.of("A", "B"), "x"));
	}

	@Test
	void qNamesPairBothLanguagesAndAreCached() {
		NamespaceTerm corp = NamespaceTerm.create("Corp", "Корп");
		QNames item = QNames.create(corp, "Item", "Элемент");
		// Passing the two names as strings or as a Term returns the same cached QNames.
		assertSame(item, QNames.create(corp, "Item", "Элемент"));
		assertSame(item, QNames.create(corp, Term.term("Item", "Элемент")));
		QNames noCache = QNames.createNoCache(corp, Term.term("Item", "Элемент"));
		assertEquals(item, noCache);
		assertNotSame(item, noCache);

		assertEquals(QName.create("Corp", "Item"), item.en());
		assertEquals(QName.create("Корп", "Элемент"), item.inLang(LangAlias.Russian));
		assertEquals("Corp::Item", item.toString());
		assertEquals("Корп::Элемент", item.getFullNameRu());
		// A full name must be wholly in one language: an English namespace with the Russian name
		// fails, as does text without the separator.
		assertTrue(item.hasFullName("Corp::Item") && item.hasFullName("Корп::Элемент"));
		assertFalse(item.hasFullName("Corp::Элемент") || item.hasFullName("CorpItem"));
		// A plain Name matches the name in either language, while a QName must also match the
		// namespace.
		assertTrue(item.hasName(new Name("Элемент")) && item.hasName(QName.create("Corp", "Item")));
		assertFalse(item.hasName(QName.create("Other", "Item")));
		assertFalse(item.isNameSameInTwoLangs());

		// Built from one QName, both languages share the same object, so the name counts as the
		// same in two languages.
		QNames single = QNames.create(QName.create("Only", "One"));
		assertSame(single.en(), single.ru());
		assertTrue(single.isNameSameInTwoLangs());
		assertEquals(QNames.create("Only", "One"), single);

		assertEquals("Стд::Массив", QNames.inStd("Array", "Массив").getFullNameRu());
		// Ordering follows the names: Array sorts before Map.
		assertTrue(QNames.inStd("Array", "Массив").compareTo(QNames.inStd("Map", "Соответствие")) < 0);
		// An empty Term is rejected.
		assertThrows(IllegalArgumentException.class, () -> QNames.create(corp, Term.EMPTY));
	}

	@Test
	void namespacesNestInBothLanguages() {
		Namespace ab = Namespace.create("A::B");
		assertSame(ab, Namespace.create(List.of("A", "B")));
		// createInner appends one segment and returns the cached namespace for the longer path.
		assertSame(ab, Namespace.create("A").createInner("B"));
		// The subsystem namespace is the first segment: A::B::C gives A.
		assertEquals(Namespace.create("A"), Namespace.getSubsystemNamespace(Namespace.create("A::B::C")));
		assertTrue(Namespace.create("A::B::C").isNestedOrEquals(ab) && ab.isNestedOrEquals(ab));
		// Nesting compares whole segments, so A::BX is not inside A::B even though its text starts
		// with A::B.
		assertFalse(Namespace.create("A::BX").isNestedOrEquals(ab));
		assertFalse(Namespace.create("A").isNestedOrEquals(ab));

		// Each language's path is extended separately, giving Corp::Sub in English and Корп::Под
		// in Russian.
		NamespaceTerm sub = NamespaceTerm.create("Corp", "Корп").createInner("Sub", "Под");
		assertEquals("Corp::Sub", sub.en().asString());
		assertEquals(Namespace.create("Корп::Под"), sub.inLang(LangAlias.Russian));
		// A namespace in either language counts as a value of the term.
		assertTrue(sub.hasValue(Namespace.create("Корп::Под")) && sub.hasValue(Namespace.create("Corp::Sub")));
		assertTrue(sub.isNestedOrEquals(Namespace.create("Корп")));
		// isParentOrEquals is the reverse check: the term contains Corp::Sub::Deep but not its own
		// parent Corp.
		assertTrue(sub.isParentOrEquals(Namespace.create("Corp::Sub::Deep")));
		assertFalse(sub.isParentOrEquals(Namespace.create("Corp")));
		assertSame(sub, NamespaceTerm.create(List.of(Term.term("Corp", "Корп"), Term.term("Sub", "Под"))));

		NamespaceTerm single = NamespaceTerm.create("X");
		assertTrue(single.isSingleLanguage());
		// Building from the same namespace twice, or the same string twice, gives the
		// single-language cached term; a distinct Russian name gives a different term.
		assertSame(single, NamespaceTerm.create(Namespace.create("X"), Namespace.create("X")));
		assertSame(single, NamespaceTerm.create("X", "X"));
		assertNotEquals(single, NamespaceTerm.create("X", "Икс"));
		assertEquals(Namespace.create("X::Y"), single.createInner(Term.term("Y")).ru());

		// Std nesting is recognized through the Russian spelling Стд too, and a namespace that
		// merely starts with the letters of Std is not inside it.
		assertTrue(NamespaceUtils.isNestedInStd(Namespace.create("Стд::Время")));
		assertTrue(NamespaceUtils.isNestedInStd(StdBaseNs.STD_TIME));
		assertFalse(NamespaceUtils.isNestedInStd(Namespace.create("Standard")));
		assertTrue(NamespaceUtils.isNestedInSys(Namespace.create("_sys::Inner")));
		// A plain Name counts as being in the empty namespace.
		assertTrue(NamespaceUtils.isInEmptyOrStdNamespace(new Name("x")));
		assertFalse(NamespaceUtils.isInEmptyOrStdNamespace(QName.create("A", "x")));
		// createInStd keeps only the name and places it in Std, in _sys when the source namespace
		// lies under _sys, whatever the source namespace was.
		assertEquals(QNames.inStd("Date"), NamespaceUtils.createInStd(QName.create("Std::Time", "Date")));
		assertEquals(QNames.inSys("Any"), NamespaceUtils.createInStd(QName.create("_sys::Inner", "Any")));
		assertEquals(QNames.inStd("x"), NamespaceUtils.createInStd(QName.create("A", "x")));
	}
}

package com.e1c.g5rt.types.pattern;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.e1c.g5rt.types.base.MatchG5Type;
import com.e1c.g5rt.types.base.StringG5Type;
import com.e1c.g5rt.types.collections.impl.G5Array;
import com.e1c.g5rt.types.pattern.exceptions.IllegalRegularExpressionException;
import com.e1c.g5rt.types.pattern.exceptions.IllegalRegularExpressionGroupMentionException;
import com.e1c.g5rt.types.vals.func.IG5Func;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

class G5PatternTest {

	private static final String DATE = "(?<год>\\ц{4})-(\\d\\d)";

	private static List<String> list(G5Array<String> array) {
		List<String> items = new ArrayList<>();
		for (int i = 0; i < array.size(); i++) {
			items.add(array.get(i));
		}
		return items;
	}

	private static void assertError(String pattern, int start, int end, String messagePart) {
		IllegalRegularExpressionException e =
				assertThrows(IllegalRegularExpressionException.class, () -> new G5Pattern(pattern));
		assertEquals(start, e.getStart(), pattern);
		assertEquals(end, e.getEnd(), pattern);
		assertTrue(e.getMessage().contains(messagePart), e.getMessage());
	}

	@Test
	void findsMatchesWithGroupsByNumberAndName() {
		G5Array<G5Match> matches = new G5Pattern(DATE).findMatches("2024-05, 1999-12", 0);
		assertEquals(2, matches.size());
		G5Match first = matches.get(0);
		assertEquals("2024", first.getGroup("год"));
		assertEquals("2024", first.getGroup(1));
		assertEquals("05", first.getGroup(2));
		assertEquals("2024-05", first.getGroup(0));
		assertEquals(0, first.getIndex());
		assertEquals(7, first.getLength());
		assertEquals("1999-12", matches.get(1).getValue());
		assertEquals(9, matches.get(1).getIndex());
		assertEquals(1, new G5Pattern(DATE).findMatches("2024-05, 1999-12", 1).size());
		IllegalRegularExpressionGroupMentionException noNumber =
				assertThrows(IllegalRegularExpressionGroupMentionException.class, () -> first.getGroup(3));
		assertEquals("Нет группы захвата с номером 3.", noNumber.getMessage());
		IllegalRegularExpressionGroupMentionException noName =
				assertThrows(IllegalRegularExpressionGroupMentionException.class, () -> first.getGroup("нет"));
		assertEquals("Нет группы захвата с именем нет.", noName.getMessage());
	}

	@Test
	void containsAndFullMatchWithFlagsBlockAtTheEnd() {
		G5Pattern hello = new G5Pattern("привет(?iм)");
		assertTrue(hello.contains("ой, ПРИВЕТ!"));
		assertFalse(new G5Pattern("привет").contains("ПРИВЕТ"));
		assertTrue(new G5Pattern("^b$(?m)").contains("a\nb"));
		assertTrue(new G5Pattern("a.b(?о)").fullMatch("a\nb"));
		assertTrue(new G5Pattern("\\d+").contains("x12"));
		assertFalse(new G5Pattern("\\d+").fullMatch("x12"));
		assertTrue(new G5Pattern("\\d+").fullMatch("12"));
		assertTrue(new G5Pattern("a|ab").fullMatch("ab"));
	}

	@Test
	void languageEscapesClassesAndBackReferences() {
		assertTrue(new G5Pattern("\\ц\\Ц\\с\\С\\п\\П").fullMatch("1a_. x"));
		assertTrue(new G5Pattern("\\ю00040\\u00043").fullMatch("(+"));
		assertTrue(new G5Pattern("a\\н\\т\\n\\t").fullMatch("a\n\t\n\t"));
		assertTrue(new G5Pattern("\\.\\$\\-").fullMatch(".$-"));
		assertTrue(new G5Pattern("[а-яё\\ц_-]+").fullMatch("ёж_7-я"));
		assertFalse(new G5Pattern("[^а-я]").contains("ж"));
		assertTrue(new G5Pattern("[\\ю00097-\\ю00099]+").fullMatch("abc"));
		assertTrue(new G5Pattern("[a-c-e]+").fullMatch("b-e"));
		assertFalse(new G5Pattern("[a-c-e]").contains("d"));
		G5Pattern twice = new G5Pattern("(?<x>\\с)(?<y>\\ц)\\и<y>\\k<x>\\1");
		assertTrue(twice.fullMatch("a11aa"));
		assertFalse(twice.contains("a12aa"));
		// Ten groups: the digit given by its code after \1 stays a literal, not a reference to group 10.
		G5Pattern ten = new G5Pattern("(a)(b)(c)(d)(e)(f)(g)(h)(i)(j)\\1\\ю00048");
		assertTrue(ten.fullMatch("abcdefghija0"));
		assertFalse(ten.contains("abcdefghijj"));
	}

	@Test
	void bracketsKeepTheLanguageMeaningAfterTranslation() {
		G5Pattern notAOrB = new G5Pattern("(?:[^a]|[b])");
		assertTrue(notAOrB.fullMatch("b"));
		assertTrue(notAOrB.fullMatch("c"));
		assertFalse(notAOrB.fullMatch("a"));
		G5Pattern aOrB = new G5Pattern("([a]|[b])");
		assertTrue(aOrB.fullMatch("b"));
		assertFalse(aOrB.fullMatch("c"));
		assertEquals(1, aOrB.getNumberOfCapturingGroups());
		G5Pattern ampersands = new G5Pattern("[a&&b]");
		assertTrue(ampersands.fullMatch("a"));
		assertTrue(ampersands.fullMatch("&"));
		assertTrue(ampersands.fullMatch("b"));
		assertFalse(ampersands.fullMatch("c"));
		// an intersection in the first class must not cover the classes after it
		String intersection = "(?:[a-c&&b]|[x])";
		assertEquals(intersection, G5RegexOptimizer.optimizeByDeleteRedundantOrOperations(intersection));
	}

	@Test
	void replacesWithTemplate() {
		G5Pattern date = new G5Pattern(DATE);
		assertEquals("05.2024, 12.1999", date.replace("2024-05, 1999-12", "$2.${1}", 0));
		assertEquals("05.2024, 1999-12", date.replace("2024-05, 1999-12", "$2.$1", 1));
		assertEquals("20241$\\", date.replace("2024-05", "$<год>1\\$\\\\", 0));
		assertEquals("Xb", new G5Pattern("a(?=b)").replace("ab", "X", 0));
		assertEquals("[a][]", new G5Pattern("(a)|b").replace("ab", "[$1]", 0));
		IllegalRegularExpressionException name = assertThrows(IllegalRegularExpressionException.class,
				() -> date.replace("x", "$<нет>", 0));
		assertEquals(1, name.getStart());
		assertEquals(7, name.getEnd());
		assertTrue(name.getMessage().contains("нет"));
		IllegalRegularExpressionException number = assertThrows(IllegalRegularExpressionException.class,
				() -> date.replace("x", "x$3", 0));
		assertEquals(2, number.getStart());
		assertEquals(4, number.getEnd());
		assertThrows(IllegalRegularExpressionException.class, () -> date.replace("x", "x$", 0));
		assertThrows(IllegalRegularExpressionException.class, () -> date.replace("x", "\\x", 0));
	}

	@Test
	void replacesWithFunction() {
		IG5Func<G5Match, String> replacer = IG5Func.wrap(MatchG5Type.typeSet(), StringG5Type.typeSet(),
				(G5Match m) -> m.getIndex() + ":" + m.getGroup(2));
		G5Pattern pattern = new G5Pattern("(a)(b)?");
		assertEquals("0:b 3:null", pattern.replace("ab a", replacer, 0));
		assertEquals("0:b a", pattern.replace("ab a", replacer, 1));
		assertEquals("Xb", new G5Pattern("a(?=b)").replace("ab",
				IG5Func.wrap(MatchG5Type.typeSet(), StringG5Type.typeSet(), (G5Match m) -> "X"), 0));
	}

	@Test
	void splits() {
		G5Pattern comma = new G5Pattern("\\п*,\\п*");
		assertEquals(List.of("a", "b"), list(comma.split("a , b,,", 0)));
		assertEquals(List.of("a", "b,,"), list(comma.split("a,b,,", 1)));
		assertEquals(List.of(), list(comma.split(",,", 0)));
		assertEquals(List.of("abc"), list(comma.split("abc", 0)));
	}

	@Test
	void badPatternsRaiseLocalizedErrorsWithOneBasedPositions() {
		assertError("[ab", 1, 2, "квадратной скобки в позиции 1");
		assertError("a(b", 2, 3, "круглой скобки в позиции 2");
		assertError("a)", 2, 3, "закрывающей круглой скобки в позиции 2");
		assertError("x[b-a]", 3, 6, "левый аргумент больше правого");
		assertError("*a", 1, 2, "Квантификатор в позиции 1");
		assertError("a|+", 3, 4, "Квантификатор в позиции 3");
		assertError("a(?i)b", 2, 6, "в конце образца");
		assertError("a(?ii)", 5, 6, "Повторное использование");
		assertError("a{2,1}", 2, 7, "левая граница 2 больше, чем правая граница 1");
		assertError("\\ю0004", 1, 3, "5 цифр");
		assertError("a\\q", 2, 4, "символьного класса q в позиции 3");
		assertError("a\\", 2, 3, "обратной косой чертой");
		assertError("[\\ц-z]", 2, 4, "символьного класса для диапазона");
		assertError("(?<1a>x)", 4, 5, "не может начинаться с цифры");
		assertError("\\k<a>(?<a>x)", 1, 6, "до объявления");
		assertError("(a\\1)", 3, 5, "опережающих ссылок");
		assertError("[a\\1]", 3, 5, "не может быть размещена");
	}
}

package com.e1c.g5rt.types.pattern;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.e1c.g5rt.types.pattern.exceptions.IllegalRegularExpressionException;

import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

class G5InfrastructurePatternTranslatorTest {

	private static String translate(String pattern) {
		return new G5InfrastructurePatternTranslator(pattern).getPatternAfterTranslation();
	}

	@Test
	void reportsGroupsNamesTranslationAndPositions() {
		G5InfrastructurePatternTranslator date = new G5InfrastructurePatternTranslator("(?<год>\\ц{4})-(\\d\\d)");
		assertEquals(2, date.getCapturingGroupsNumber());
		assertEquals(Map.of("год", 1), date.getNamedGroupsNameNumber());
		assertEquals("(\\d{4})-(\\d\\d)", date.getPatternAfterTranslation());
		assertEquals(List.of(0, -8, -8, 9, 10, 11, 12, 13, 14, -16, -16, -18, -18, 19),
				date.getPositionsAfterTranslation());
		G5InfrastructurePatternTranslator refs = new G5InfrastructurePatternTranslator("(?<x>a)(b)\\и<x>\\2");
		assertEquals("(a)(b)\\1\\2", refs.getPatternAfterTranslation());
		assertEquals(List.of(0, 5, 6, 7, 8, 9, 10, 10, 15, 15), refs.getPositionsAfterTranslation());
		assertEquals("\\s\\S\\w\\W\\D+", translate("\\п\\S\\с\\W\\Ц+"));
		assertEquals("[\\d\\w]", translate("[\\ц\\d\\w]"));
		assertEquals("\\(a!", translate("\\ю00040\\u00097\\ю00033"));
		assertEquals("a\n\t", translate("a\\н\\t"));
		assertEquals(List.of(0, 1, 3), new G5InfrastructurePatternTranslator("a\\н\\t").getPositionsAfterTranslation());
		assertEquals("a+?|b{1,2}", translate("a+?|b{1,2}"));
	}

	@Test
	void checksBackReferencesQuantifierBoundsAndRanges() {
		IllegalRegularExpressionException zero = assertThrows(IllegalRegularExpressionException.class,
				() -> new G5InfrastructurePatternTranslator("(a)\\0"));
		assertEquals("Нет группы захвата с номером 0, указанным в обратной ссылке в позиции 4.", zero.getMessage());
		assertEquals(4, zero.getStart());
		assertEquals(6, zero.getEnd());
		IllegalRegularExpressionException later = assertThrows(IllegalRegularExpressionException.class,
				() -> new G5InfrastructurePatternTranslator("(a)\\12"));
		assertEquals(4, later.getStart());
		assertEquals(7, later.getEnd());
		IllegalRegularExpressionException bound = assertThrows(IllegalRegularExpressionException.class,
				() -> new G5InfrastructurePatternTranslator("a{1,50001}"));
		assertEquals("Некорректное числовое значение границы квантификатора в позиции 5: "
				+ "возможные значения от 0 до 50000 включительно.", bound.getMessage());
		assertEquals(5, bound.getStart());
		assertEquals(10, bound.getEnd());
		assertEquals("a{0,50000}", translate("a{0,50000}"));
		// A range bound given as a line terminator is the terminator's code, not its letter's.
		assertEquals("[\n-a]", translate("[\\n-a]"));
		IllegalRegularExpressionException range = assertThrows(IllegalRegularExpressionException.class,
				() -> new G5InfrastructurePatternTranslator("[a-\\н]"));
		assertTrue(range.getMessage().contains("левый аргумент больше правого"));
		assertEquals(2, range.getStart());
		assertEquals(6, range.getEnd());
	}
}

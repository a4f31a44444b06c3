/*
 * Checks NumberG5Formatter.INSTANCE against expected texts for BigDecimal inputs and format
 * strings. It covers grouping and precision, width and sign flags, rounding modes, and named
 * formats with quoted prefixes and suffixes. It also covers the special separator flags and the
 * exact localized messages for rejected format strings. Expected texts use a comma as the decimal
 * separator and a non-breaking space between digit groups, unless DG/DF or their Cyrillic
 * equivalents set other characters.
 */
package com.e1c.g5rt.types.utils.formatters;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.e1c.g5rt.types.utils.formatters.exceptions.IncorrectFormatStringException;

import java.math.BigDecimal;

import org.junit.jupiter.api.Test;

class NumberG5FormatterTest {

	/**
	 * The digit-group separator the formatter puts between groups when the _ flag is given.
	 */
	private static final String NBSP = "\u00A0";

	private static String format(String number, String format) {
		return NumberG5Formatter.INSTANCE.format(new BigDecimal(number), format);
	}

	@Test
	void formatsNumberWithGroupingAndPrecision() {
		// Precision 2 rounds 1234567.891 to 1234567.89, and _ splits the integer part into groups
		// of three.
		assertEquals("1" + NBSP + "234" + NBSP + "567,89", format("1234567.891", "_.2"));
		// Half-up rounding moves -1234567.5 away from zero, to -1 234 568.
		assertEquals("-1" + NBSP + "234" + NBSP + "568", format("-1234567.5", "_.0"));
		assertEquals("123", format("123", "_"));
		// 255.00 has a fractional scale but an integer value, so radix conversion accepts it;
		// digits above 9 come out lowercase.
		assertEquals("ff", NumberG5Formatter.INSTANCE.convertNumberToRadix(new BigDecimal("255.00"), 16));
	}

	@Test
	void appliesFlagsAndWidth() {
		assertEquals("0005", format("5", "04"));
		// The sign counts toward the width of 4, and the zeros go between the sign and the digits.
		assertEquals("-005", format("-5", "04"));
		assertEquals("+005", format("5", "+04"));
		assertEquals("5   ", format("5", "-4"));
		assertEquals("   5", format("5", "4"));
		// The ( flag shows a negative number in parentheses instead of a minus, with grouping
		// still applied inside.
		assertEquals("(1" + NBSP + "234)", format("-1234", "_("));
		assertEquals("+5", format("5", "+"));
		assertEquals("-5", format("-5", "+"));
	}

	@Test
	void roundsByDefaultHalfUpAndByRoundingModeFlag() {
		// Without a rounding flag the mode is half-up, so 1.005 becomes 1,01.
		assertEquals("1,01", format("1.005", ".2"));
		assertEquals("1,00", format("1.009", ".2;RD=DN"));
		// Cyrillic flag names and values act like their Latin counterparts.
		assertEquals("1,00", format("1.009", ".2;ОК=ВН"));
		assertEquals("1,01", format("1.001", ".2;RD=UP"));
		// For the same input 1.015 this mode gives 1,01, while HUP gives 1,02.
		assertEquals("1,01", format("1.015", ".2;ОК=ПВН"));
		assertEquals("1,02", format("1.015", ".2;RD=HUP"));
		// A negative number that rounds to zero prints without a minus.
		assertEquals("0,00", format("-0.001", ".2"));
	}

	@Test
	void formatsPercentMoneyAndRadixWithPrefixAndSuffix() {
		// Percent multiplies by 100 and shows two decimals: 0.125 becomes 12,50%.
		assertEquals("12,50%", format("0.125", "Percent"));
		assertEquals("12,50% от", format("0.125", "Процент' от'"));
		// Quoted text before and after the named format is copied as prefix and suffix around the
		// formatted number.
		assertEquals("$1" + NBSP + "234,50 руб", format("1234.5", "'$'Деньги' руб'"));
		assertEquals("0xff", format("255", "'0x'Radix16"));
		// A negative number keeps its minus when written in another radix.
		assertEquals("-11111111", format("-255", "Основание2"));
		// A doubled single quote inside quoted text stands for one literal quote; the 0 between
		// prefix and suffix formats the number 1.
		assertEquals("a'b1c'd", format("1", "'a''b'0'c''d'"));
		// A non-integer value under Radix16 fails with IllegalArgumentException, not with
		// IncorrectFormatStringException.
		IllegalArgumentException e = assertThrows(IllegalArgumentException.class, () -> format("2.5", "Radix16"));
		assertEquals("Перевод нецелых чисел в другие системы счисления не поддерживается.", e.getMessage());
		e = assertThrows(IllegalArgumentException.class,
				() -> NumberG5Formatter.INSTANCE.convertNumberToRadix(BigDecimal.TEN, 37));
		assertEquals("Перевод чисел в 37 систему счисления невозможен. Поддерживаются основания от 2 до 36.",
				e.getMessage());
	}

	@Test
	void appliesSpecialFlags() {
		// DG and DF replace the group and decimal separators, here swapping their usual roles.
		assertEquals("1.234,5", format("1234.5", "_.1;DG=.;DF=,"));
		assertEquals("1-234/5", format("1234.5", "_.1;РГ=-;РД=/"));
		// A string made only of a special flag is accepted without a leading semicolon, and with
		// no precision given the fraction stays as it is.
		assertEquals("1234.5", format("1234.5", "РД=."));
		assertEquals("1'234", format("1234", "_;DG='"));
	}

	@Test
	void badFormatStringRaisesLocalizedException() {
		// Each row pairs a rejected format string with its exact expected message.
		String[][] cases = {
				{"", "Форматная строка не может быть пустой."},
				{"'abc", "Неверный формат префикса - префикс не закрывается одинарной кавычкой."},
				{"''", "Форматирующая часть форматной строки не может быть пустой."},
				{"0'c", "Неверный формат суффикса - суффикс не закрывается одинарной кавычкой."},
				{"0'c'x", "Некорректный формат форматной строки - суффикс должен завершать форматную строку."},
				{".", "Присутствует флаг точности, но само значение точности не указано "
						+ "(значением точности должно быть целое неотрицательное число)."},
				{"00", "Дублирование флага форматирования 0 недопустимо."},
				{"0-", "Флаги 0 и - являются несовместимыми."},
				{";DG=.", "Специальный флаг, задающий символ-разделитель групп цифр в целой части, "
						+ "не может быть указан без флага _."},
				{";RD=DN", "Режим округления не может быть задан без точности."},
				{".2;RD=XX", "Некорректный или не поддерживаемый режим округления XX."},
				{".2;XX=1", "Некорректное название специального флага XX."},
				{"_DG=.", "Часть с специальными флагами должна начинаться с точки с запятой."},
				{"_;DG=.;РГ=.", "Дублирование специальных флагов недопустимо."},
				{"_;DG=", "Специальному флагу должно быть присвоено какое-либо значение."},
				{"_;DG=ab", "Некорректная форматная строка."},
				{"x", "Некорректная форматная строка."},
				{"Percent2", "Некорректное использование именованного стандартного формата."},
				{"2Radix", "Некорректное использование именованного стандартного формата."},
				{"Radix", "Некорректное использование именованного стандартного формата."},
				{"RadixF", "Некорректное использование именованного стандартного формата."},
		};
		for (String[] c : cases) {
			// The format string is passed as the assertion message, so a failure names its row.
			IncorrectFormatStringException e = assertThrows(IncorrectFormatStringException.class,
					() -> format("1", c[0]), c[0]);
			assertEquals(c[1], e.getMessage(), c[0]);
		}
	}
}

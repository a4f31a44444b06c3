/*
 * Checks DateTimeG5Formatter.INSTANCE, which writes threeten date and time values by a pattern of
 * Russian or English letters. The language argument picks the month and weekday names, while both
 * letter sets are understood in either language. Bad patterns, and patterns that ask for fields
 * the value lacks, raise IncorrectFormatStringException with a localized message.
 */
package com.e1c.g5rt.types.utils.formatters;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.e1c.g5rt.types.utils.formatters.exceptions.IncorrectFormatStringException;
import com.e1c.g5rt.utils.common.LangAlias;

import org.junit.jupiter.api.Test;
import org.threeten.bp.LocalDate;
import org.threeten.bp.LocalDateTime;
import org.threeten.bp.LocalTime;

class DateTimeG5FormatterTest {

	private static final DateTimeG5Formatter F = DateTimeG5Formatter.INSTANCE;
	private static final LocalDateTime VALUE = LocalDateTime.of(2021, 5, 17, 13, 45, 7, 123_000_000);

	@Test
	void formatsDateTimeInBothLanguages() {
		assertEquals("17.05.2021 13:45:07", F.format(VALUE, "дд.ММ.гггг ЧЧ:мм:сс", LangAlias.Russian));
		assertEquals("17.05.2021 13:45:07", F.format(VALUE, "dd.MM.yyyy HH:mm:ss", LangAlias.English));
		// Russian pattern letters work with LangAlias.English, so the language argument does not
		// choose the letter set.
		assertEquals("17.05.21", F.format(VALUE.toLocalDate(), "дд.ММ.гг", LangAlias.English));
		assertEquals("13:45", F.format(VALUE.toLocalTime(), "ЧЧ:мм", LangAlias.English));
	}

	@Test
	void translatesLettersRunsAndLiterals() {
		assertEquals("17 мая 2021", F.format(VALUE, "д ММММ гггг", LangAlias.Russian));
		// дддд gives the full weekday name, ддд the short one and Д its number, 1 for Monday.
		assertEquals("понедельник, пн, 1", F.format(VALUE, "дддд, ддд, Д", LangAlias.Russian));
		// ДД is the day of the year: 120 days through April plus 17 gives 137.
		assertEquals("2 137", F.format(VALUE, "К ДД", LangAlias.Russian));
		// For the year 2005, г and y give 5 and гг gives 05.
		assertEquals("5/05/5", F.format(LocalDate.of(2005, 1, 2), "г/гг/y", LangAlias.Russian));
		// ч gives the 12-hour value 1 for 13:45, and letters that have no meaning in the pattern
		// are copied unchanged.
		assertEquals("1:45 в п", F.format(VALUE, "ч:мм в п", LangAlias.Russian));
		// Text in single quotes is copied literally.
		assertEquals("13 ч 45 м", F.format(VALUE, "ЧЧ 'ч' мм 'м'", LangAlias.Russian));
		// ССС writes milliseconds, here 123.
		assertEquals("07,123", F.format(LocalTime.of(0, 0, 7, 123_000_000), "сс,ССС", LangAlias.Russian));
	}

	@Test
	void badFormatRaisesLocalizedException() {
		// Five д, three г and an unterminated quote are all rejected.
		for (String format : new String[] {"ддддд", "ггг", "'abc"}) {
			IncorrectFormatStringException e = assertThrows(IncorrectFormatStringException.class,
					() -> F.format(VALUE, format, LangAlias.Russian));
			assertEquals("Невозможно преобразовать дату к формату \"" + format + "\"", e.getMessage());
		}
		// A date value asked for hours fails with the date message, while a time value asked for a
		// day fails with a time message that ends in a period.
		IncorrectFormatStringException e = assertThrows(IncorrectFormatStringException.class,
				() -> F.format(VALUE.toLocalDate(), "ЧЧ", LangAlias.Russian));
		assertEquals("Невозможно преобразовать дату к формату \"ЧЧ\"", e.getMessage());
		e = assertThrows(IncorrectFormatStringException.class,
				() -> F.format(VALUE.toLocalTime(), "дд", LangAlias.English));
		assertEquals("Невозможно преобразовать время к формату \"дд\".", e.getMessage());
	}
}

/*
 * Exercises DateTimeUtils, which turns text into threeten-bp Instant, LocalDate, LocalDateTime,
 * LocalTime and Duration values and writes durations back as unit-suffixed literals in English or
 * Russian. The plain parse methods accept several layouts: ISO with hyphens, compact, dotted and
 * slashed. The ISO8601Hyphen variants reject the compact and dotted forms but accept a slash
 * between month and day. Every failure goes through assertFails, so the exact localized message of
 * each DateTimeException is part of what is pinned down.
 */
package com.e1c.g5rt.types.utils;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.e1c.g5rt.utils.common.LangAlias;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.function.Executable;
import org.threeten.bp.DateTimeException;
import org.threeten.bp.Duration;
import org.threeten.bp.Instant;
import org.threeten.bp.LocalDate;
import org.threeten.bp.LocalDateTime;
import org.threeten.bp.LocalTime;

class DateTimeUtilsTest {

	/**
	 * assertThrows returns the thrown exception so its message can be compared; a different
	 * exception type, or no exception, fails the test before the message check.
	 */
	private static void assertFails(String message, Executable call) {
		assertEquals(message, assertThrows(DateTimeException.class, call).getMessage());
	}

	@Test
	void parsesDurationAndWritesItsLiteral() {
		// Units run from hours down. Writing a 1h30m0.5s duration back emits the half second as
		// 500ms, with no zero seconds segment and no fractional seconds.
		assertEquals(Duration.parse("PT1H30M"), DateTimeUtils.parseDuration("1h30m"));
		assertEquals("1h30m500ms", DateTimeUtils.getDurationLiteral(Duration.parse("PT1H30M0.5S"), LangAlias.English));
	}

	@Test
	void parsesInstantsWithOffsetsAndNamedZones() {
		// The offset is subtracted to reach UTC: 10:30 at +03:00 is 07:30Z, and 10:30 at -03:30 is
		// 14:00Z.
		assertEquals(Instant.parse("2020-01-15T07:30:00Z"), DateTimeUtils.parseInstant("2020-01-15 10:30+03:00"));
		assertEquals(Instant.parse("2020-01-15T14:00:00Z"), DateTimeUtils.parseInstant("2020-01-15 10:30 -03:30"));
		// A bare number after the time acts as an hour offset: 10:30:15 followed by 3 gives
		// 07:30:15Z.
		assertEquals(Instant.parse("2020-01-15T07:30:15Z"), DateTimeUtils.parseInstant("15.01.2020 10:30:15 3"));
		// The compact date with a T separator is accepted, and Z means a zero offset.
		assertEquals(Instant.parse("2020-01-15T10:30:00Z"), DateTimeUtils.parseInstant("20200115T10:30Z"));
		// the zone's offset is taken at the local date-time: 01:30 is still winter time (+01:00)
		assertEquals(Instant.parse("2021-03-28T00:30:00Z"), DateTimeUtils.parseInstant("2021-03-28 01:30 Europe/Berlin"));
		assertEquals(Instant.parse("2021-03-28T00:30:00Z"),
				DateTimeUtils.parseISO8601HyphenInstant("2021-03-28 01:30 Europe/Berlin"));
		// 02:30 falls in the hour that repeats when Berlin clocks go back, and the expected 00:30Z
		// shows that the earlier +02:00 offset is chosen.
		assertEquals(Instant.parse("2021-10-31T00:30:00Z"), DateTimeUtils.parseInstant("2021-10-31 02:30 Europe/Berlin"));
		// In summer Berlin is at +02:00, so 12:00 becomes 10:00Z; a T separator may also come
		// before a zone name.
		assertEquals(Instant.parse("2021-07-01T10:00:00Z"), DateTimeUtils.parseInstant("2021-07-01T12:00 Europe/Berlin"));
		assertEquals(Instant.parse("2020-01-15T07:30:00Z"), DateTimeUtils.parseISO8601HyphenInstant("2020-01/15 10:30+03"));
		// Without an offset or zone the instant cannot be fixed, so both parsers raise the missing
		// time zone error rather than assuming a default zone.
		assertFails("Не задан часовой пояс \"2020-01-15 10:30\"", () -> DateTimeUtils.parseInstant("2020-01-15 10:30"));
		assertFails("Не задан часовой пояс \"2020-01-15 10:30\"",
				() -> DateTimeUtils.parseISO8601HyphenInstant("2020-01-15 10:30"));
		// Text that cannot be parsed at all gets a different message that names the
		// Std::Time::Instant type; the hyphen parser gives the same message for a dotted date.
		assertFails("Неправильный формат значения типа Std::Time::Instant: \"abc\"", () -> DateTimeUtils.parseInstant("abc"));
		assertFails("Неправильный формат значения типа Std::Time::Instant: \"2020.01.15 10:30+03\"",
				() -> DateTimeUtils.parseISO8601HyphenInstant("2020.01.15 10:30+03"));
	}

	@Test
	void parsesDatesDateTimesAndTimes() {
		LocalDate date = LocalDate.of(2020, 1, 15);
		assertEquals(date, DateTimeUtils.parseDate("2020-01-15"));
		assertEquals(date, DateTimeUtils.parseDate("20200115"));
		assertEquals(date, DateTimeUtils.parseDate("15.01.2020"));
		assertEquals(date, DateTimeUtils.parseISO8601HyphenDate("2020-01/15"));
		// A time part of 00:00:30 is tolerated and dropped, while 00:01 fails further down;
		// passing true lets a time such as 10:01 through.
		assertEquals(date, DateTimeUtils.parseDateWithoutTimeZone("2020-01-15 00:00:30"));
		assertEquals(date, DateTimeUtils.parseDateWithoutTimeZone("15/01/2020 10:01", true));
		// Fractional seconds are scaled to nanoseconds: .250 becomes 250_000_000 and, in
		// parseTime, .5 becomes 500_000_000.
		assertEquals(LocalDateTime.of(2020, 1, 15, 10, 30, 15, 250_000_000),
				DateTimeUtils.parseDateTime("2020-01-15 10:30:15.250"));
		assertEquals(LocalTime.of(10, 30, 15, 500_000_000), DateTimeUtils.parseTime("10:30:15.5"));
		// A comma may separate a slashed date from its time, and a dotted date with no time part
		// yields midnight.
		assertEquals(LocalDateTime.of(2020, 1, 15, 10, 30), DateTimeUtils.parseDateTime("15/01/2020,10:30"));
		assertEquals(LocalDateTime.of(2020, 1, 15, 0, 0), DateTimeUtils.parseDateTime("2020.01.15"));
		assertEquals(LocalDateTime.of(2020, 1, 15, 10, 30, 15),
				DateTimeUtils.parseISO8601HyphenDateTime("2020-01-15T10:30:15"));
		// A single-digit hour is accepted.
		assertEquals(LocalTime.of(9, 5, 7), DateTimeUtils.parseTime("9:05:07"));
		// Without the flag, the date prefix must be 0001-01-01 (2020-01-01 fails below); with
		// true, any date prefix is dropped. Three fraction digits are accepted, four are not.
		assertEquals(LocalTime.of(10, 15), DateTimeUtils.parseTimeWithoutTimeZone("0001-01-01 10:15"));
		assertEquals(LocalTime.of(10, 15, 0, 100_000_000), DateTimeUtils.parseTimeWithoutTimeZone("10:15:00.100"));
		assertEquals(LocalTime.of(10, 15), DateTimeUtils.parseTimeWithoutTimeZone("2020-01-01 10:15", true));
	}

	@Test
	void badDateOrTimeTextRaisesLocalizedException() {
		String date = "Неправильный формат значения типа Std::Time::Date: ";
		String time = "Неправильный формат значения типа Std::Time::Time: ";
		// A day-first hyphenated date with an unpadded month is rejected.
		assertFails(date + "\"15-1-2020\"", () -> DateTimeUtils.parseDate("15-1-2020"));
		assertFails(date + "\"20200115\"", () -> DateTimeUtils.parseISO8601HyphenDate("20200115"));
		assertFails(date + "\"2020-01-15 00:01\"", () -> DateTimeUtils.parseDateWithoutTimeZone("2020-01-15 00:01"));
		// An hour without minutes is not a valid date-time.
		assertFails("Неправильный формат значения типа Std::Time::DateTime: \"2020-01-15 10\"",
				() -> DateTimeUtils.parseDateTime("2020-01-15 10"));
		assertFails("Неправильный формат значения типа Std::Time::DateTime: \"15.01.2020 10:30\"",
				() -> DateTimeUtils.parseISO8601HyphenDateTime("15.01.2020 10:30"));
		assertFails(time + "\"9h\"", () -> DateTimeUtils.parseTime("9h"));
		assertFails(time + "\"2020-01-01 10:15\"", () -> DateTimeUtils.parseTimeWithoutTimeZone("2020-01-01 10:15"));
		assertFails(time + "\"10:15:00.0000\"", () -> DateTimeUtils.parseTimeWithoutTimeZone("10:15:00.0000"));
		// A well-formed text with month 13 still raises DateTimeException; its message is not
		// checked here.
		assertThrows(DateTimeException.class, () -> DateTimeUtils.parseDate("2020-13-15"));
	}

	@Test
	void parsesAndWritesDurationsWithTheirErrors() {
		// Russian unit letters parse like the English ones, a leading minus negates the whole sum,
		// a plus is allowed, and units may be skipped, as in days followed directly by seconds.
		assertEquals(Duration.parse("-P1DT2H3M4.005S"), DateTimeUtils.parseDuration("-1д2ч3м4с5мс"));
		assertEquals(Duration.ofMillis(1), DateTimeUtils.parseDuration("+1ms"));
		assertEquals(Duration.ofDays(2).plusSeconds(5), DateTimeUtils.parseDuration("2d5s"));
		assertEquals("-1д2ч3м4с5мс", DateTimeUtils.getDurationLiteral(Duration.parse("-P1DT2H3M4.005S"), LangAlias.Russian));
		// A zero duration is written as 0 milliseconds in the chosen language, not as an empty
		// string.
		assertEquals("0мс", DateTimeUtils.getDurationLiteral(Duration.ZERO, LangAlias.Russian));
		assertEquals("0ms", DateTimeUtils.getDurationLiteral(Duration.ZERO, LangAlias.English));
		// Units must come in descending order and each at most once; a trailing number without a
		// unit and the empty string get the same message.
		assertFails("Некорректное представление длительности \"30m1h\"", () -> DateTimeUtils.parseDuration("30m1h"));
		assertFails("Некорректное представление длительности \"1h2h\"", () -> DateTimeUtils.parseDuration("1h2h"));
		assertFails("Некорректное представление длительности \"1h5\"", () -> DateTimeUtils.parseDuration("1h5"));
		assertFails("Некорректное представление длительности \"\"", () -> DateTimeUtils.parseDuration(""));
		// Whitespace is not skipped, so the segment after 1 is read as "h " and reported as
		// unknown.
		assertFails("Неизвестный сегмент длительности \"h \"", () -> DateTimeUtils.parseDuration("1h 30m"));
		// Too many days or too many seconds both raise the overflow message instead of wrapping
		// around.
		assertFails("Значение длительности превышает максимальное", () -> DateTimeUtils.parseDuration("999999999999999999d"));
		assertFails("Значение длительности превышает максимальное", () -> DateTimeUtils.parseDuration("99999999999999999999s"));
	}
}

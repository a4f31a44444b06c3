/*
 * Parses and formats dates, times, instants and durations as text. Each parser matches a
 * precompiled regular expression, reads its capture groups by fixed group numbers, turns them into
 * integers (absent optional groups become 0) and builds a ThreeTen Backport value, so any edit to
 * a regex means renumbering the group constants. A mismatch throws DateTimeException with a
 * message that names the target type. Durations use a compact unit-suffix syntax that
 * parseDuration reads and getDurationLiteral writes.
 */
package com.e1c.g5rt.types.utils;

import com.e1c.g5rt.types.IG5Type;
import com.e1c.g5rt.types.base.DateG5Type;
import com.e1c.g5rt.types.base.DateTimeG5Type;
import com.e1c.g5rt.types.base.InstantG5Type;
import com.e1c.g5rt.types.base.TimeG5Type;
import com.e1c.g5rt.utils.common.LangAlias;

import java.math.BigDecimal;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.threeten.bp.DateTimeException;
import org.threeten.bp.Duration;
import org.threeten.bp.Instant;
import org.threeten.bp.LocalDate;
import org.threeten.bp.LocalDateTime;
import org.threeten.bp.LocalTime;
import org.threeten.bp.ZoneId;
import org.threeten.bp.ZoneOffset;
import org.threeten.bp.ZonedDateTime;

public final class DateTimeUtils {

	public static final int HOURS_PER_DAY = 24;
	public static final int MINUTES_PER_HOUR = 60;
	public static final int MINUTES_PER_DAY = MINUTES_PER_HOUR * HOURS_PER_DAY;
	public static final int SECONDS_PER_MINUTE = 60;
	public static final int SECONDS_PER_HOUR = SECONDS_PER_MINUTE * MINUTES_PER_HOUR;
	public static final int SECONDS_PER_DAY = SECONDS_PER_HOUR * HOURS_PER_DAY;
	public static final long MILLIS_PER_DAY = SECONDS_PER_DAY * 1000L;
	public static final int MILLIS_PER_HOUR = SECONDS_PER_HOUR * 1000;
    public static final int MILLIS_PER_MIN = SECONDS_PER_MINUTE * 1000;
    public static final int MILLIS_PER_SEC = 1000;
	/**
	 * 86,400,000,000 does not fit in an int, so this and the nanosecond constants are long;
	 * MILLIS_PER_DAY already carries the long type through 1000L.
	 */
	public static final long MICROS_PER_DAY = MILLIS_PER_DAY * 1000L;
	public static final int NANOS_PER_MS = 1000000;
	public static final long NANOS_PER_SECOND = 1000000000L;
	public static final long NANOS_PER_MINUTE = NANOS_PER_SECOND * SECONDS_PER_MINUTE;
	public static final long NANOS_PER_HOUR = NANOS_PER_MINUTE * MINUTES_PER_HOUR;
	public static final long NANOS_PER_DAY = NANOS_PER_HOUR * HOURS_PER_DAY;

	/**
	 * One duration segment is a run of digits followed by a run of non-digits, so in '1h30m' the
	 * finds are '1h' and '30m', and '1ms' keeps 'ms' whole because the non-digit run is greedy.
	 */
	private static final Pattern DURATION_PART = Pattern.compile("(\\d+)(\\D+)");

	/**
	 * Year-first date with a hyphen after the year and a hyphen or slash before the day; it has
	 * five groups where DATE_REGEXP has nine, and ISO_GROUP_OFFSET makes up that difference.
	 */
	private static final String DATE_ISO8601_HYPHEN_REGEXP = "(((\\d{4})[\\-](\\d{2})[\\-/](\\d{2})))";
	/**
	 * Either year-first with optional '.', '-' or '/' separators, so '2020-01-15' and '20200115'
	 * both match, or day-month-year with required separators, such as '15.01.2020'.
	 */
	private static final String DATE_REGEXP = "(((\\d{4})[.\\-/]?(\\d{2})[.\\-/]?(\\d{2}))|((\\d{2})[.\\-/](\\d{2})[.\\-/](\\d{4})))";
	/**
	 * Hour and minute may have one or two digits, so '25:00' passes the regex and is rejected
	 * later by the ThreeTen of(...) factories.
	 */
	private static final String TIME_REGEXP = "(\\d{1,2}):(\\d{1,2})(:((\\d{1,2})(\\.(\\d{1,3}))?))?";
	private static final String DATE_TIME_REGEXP = String.format("%s([ ,T]%s)?", DATE_REGEXP, TIME_REGEXP);
	private static final String DATE_ISO8601_HYPHEN_TIME_REGEXP = String.format("%s([ ,T]%s)?", DATE_ISO8601_HYPHEN_REGEXP,
			TIME_REGEXP);
	/**
	 * Adds an optional zone after an optional space. The regex first tries a signed or unsigned
	 * hour with optional ':mm'; otherwise it takes any non-blank run as a zone ID.
	 */
	private static final String INSTANT_REGEXP = String.format("%s([ ]?(([+-]?(\\d{1,2})(:(\\d{2}))?)|(\\S{1,})))?",
			DATE_TIME_REGEXP);
	private static final String INSTANT_ISO8601_HYPHEN_REGEXP = String
			.format("%s([ ]?(([+-]?(\\d{1,2})(:(\\d{2}))?)|(\\S{1,})))?", DATE_ISO8601_HYPHEN_TIME_REGEXP);

	private static final Pattern INSTANT_PATTERN = Pattern.compile(INSTANT_REGEXP);
	private static final Pattern INSTANT_ISO8601_HYPHEN_PATTERN = Pattern.compile(INSTANT_ISO8601_HYPHEN_REGEXP);
	private static final Pattern DATE_TIME_PATTERN = Pattern.compile(DATE_TIME_REGEXP);
	private static final Pattern DATE_PATTERN = Pattern.compile(DATE_REGEXP);
	private static final Pattern DATE_ISO8601_HYPHEN_PATTERN = Pattern.compile(DATE_ISO8601_HYPHEN_REGEXP);
	private static final Pattern DATE_ISO8601_HYPHEN_TIME_PATTERN = Pattern.compile(DATE_ISO8601_HYPHEN_TIME_REGEXP);
	private static final Pattern TIME_PATTERN = Pattern.compile(TIME_REGEXP);
	// date has 2 forms: year first or year last
	private static final int ISO_GROUP_OFFSET = 4; // Groups offset for ISO 8601 date with hyphen
	/**
	 * Group numbers are counted in INSTANT_REGEXP: 3-5 hold year, month and day of the year-first
	 * form, 7-9 hold day, month and year of the year-last form, 11 and 12 hold hour and minute, 15
	 * seconds, 17 the fraction, 19 the whole zone, 20 the numeric offset with 21 its hours and 23
	 * its minutes, and 24 a zone name. The _ISO variants are 4 lower because the hyphen date has
	 * no year-last alternative.
	 */
	private static final int MM = 12;
	private static final int MM_ISO = MM - ISO_GROUP_OFFSET;
	private static final int D = 5;
	private static final int M2 = 8;
	private static final int MS = 17;
	private static final int MS_ISO = MS - ISO_GROUP_OFFSET;
	private static final int H = 11;
	private static final int H_ISO = H - ISO_GROUP_OFFSET;
	private static final int ZOMM = 23;
	private static final int ZOMM_ISO = ZOMM - ISO_GROUP_OFFSET;
	private static final int M = 4;
	private static final int D2 = M + 3;
	private static final int ZOH = 21;
	private static final int ZOH_ISO = ZOH - ISO_GROUP_OFFSET;
	private static final int S = 15;
	private static final int S_ISO = S - ISO_GROUP_OFFSET;
	private static final int ZO = 20;
	private static final int ZO_ISO = ZO - ISO_GROUP_OFFSET;
	private static final int ZON = 24;
	private static final int ZON_ISO = ZON - ISO_GROUP_OFFSET;
	private static final int Y = 3;
	private static final int Y2 = Y + 6;
	private static final int Z = 19;
	private static final int Z_ISO = Z - ISO_GROUP_OFFSET;

	/**
	 * Group numbers inside TIME_REGEXP on its own; groups 3, 4 and 6 only wrap the optional
	 * seconds and fraction.
	 */
	private static final int TIME_H = 1;
	private static final int TIME_M = 2;
	private static final int TIME_S = 5;
	private static final int TIME_MS = 7;

	/**
	 * Twelve characters, the longest text that the bare-time fallback in parseTimeWithoutTimeZone
	 * will try.
	 */
	private static final int TIME_MAX_LENGTH = "XX:XX:XX.XXX".length();

	private DateTimeUtils() {
	}

	/**
	 * Needs a date, an optional time and a zone. Example: '2020-01-15 10:30+03:00' gives an offset
	 * of (3*60+0)*60 = 10800 seconds, so the result is 07:30 UTC. Text that matches but has no
	 * zone gets time_zone_not_set.
	 */
	public static Instant parseInstant(String text) {
		Matcher m = INSTANT_PATTERN.matcher(text);
		if (m.matches()) {
			boolean date1 = m.group(Y) != null;
			int year = Integer.parseInt(date1 ? m.group(Y) : m.group(Y2));
			int month = Integer.parseInt(date1 ? m.group(M) : m.group(M2));
			int day = Integer.parseInt(date1 ? m.group(D) : m.group(D2));
			int hour = getOptGroupIntVal(H, m);
			int minute = getOptGroupIntVal(MM, m);
			int second = getOptGroupIntVal(S, m);
			// The fraction digits are read as a fraction of a second, so '.5' and '.500' give 500 ms.
			int millis = getOptGroupMillis(MS, m);
			LocalDateTime dateTime = LocalDateTime.of(year, month, day, hour, minute, second, millis * NANOS_PER_MS);
			ZoneOffset offset = null;
			String zoneName = m.group(ZON);
			if (m.group(Z) != null) {
				if (zoneName != null) {
					// For a named zone, the offset comes from the zone rules at the local date-time.
					offset = ZoneId.of(zoneName).getRules().getOffset(dateTime);
				} else {
					int zoneHour = getOptGroupIntVal(ZOH, m);
					int zoneMinute = getOptGroupIntVal(ZOMM, m);
					// The offset hour and minute are combined before the sign is applied. An
					// unsigned offset such as '3' starts with a digit and stays positive, and
					// ZoneOffset.ofTotalSeconds rejects totals beyond 18 hours.
					int seconds = (zoneHour * MINUTES_PER_HOUR + zoneMinute) * SECONDS_PER_MINUTE;
					if (m.group(ZO).charAt(0) == '-') {
						seconds *= -1;
					}
					offset = ZoneOffset.ofTotalSeconds(seconds);
				}
			}
			if (offset != null) {
				return ZonedDateTime.of(dateTime, offset).toInstant();
			} else {
				throw new DateTimeException(IMessageList.Messages.time_zone_not_set__0(text));
			}
		} else {
			throw wrongFormat(InstantG5Type.INSTANCE, text);
		}
	}

	/**
	 * Follows the same steps as parseInstant on the hyphen-only date layout, with the time and
	 * zone groups shifted by ISO_GROUP_OFFSET.
	 */
	public static Instant parseISO8601HyphenInstant(String text) {
		Matcher m = INSTANT_ISO8601_HYPHEN_PATTERN.matcher(text);
		if (m.matches()) {
			boolean date1 = m.group(Y) != null;
			int year = Integer.parseInt(date1 ? m.group(Y) : m.group(Y2));
			int month = Integer.parseInt(date1 ? m.group(M) : m.group(M2));
			int day = Integer.parseInt(date1 ? m.group(D) : m.group(D2));
			int hour = getOptGroupIntVal(H_ISO, m);
			int minute = getOptGroupIntVal(MM_ISO, m);
			int second = getOptGroupIntVal(S_ISO, m);
			int millis = getOptGroupMillis(MS_ISO, m);
			LocalDateTime dateTime = LocalDateTime.of(year, month, day, hour, minute, second, millis * NANOS_PER_MS);
			ZoneOffset offset = null;
			String zoneName = m.group(ZON_ISO);
			if (m.group(Z_ISO) != null) {
				if (zoneName != null) {
					offset = ZoneId.of(zoneName).getRules().getOffset(dateTime);
				} else {
					int zoneHour = getOptGroupIntVal(ZOH_ISO, m);
					int zoneMinute = getOptGroupIntVal(ZOMM_ISO, m);
					int seconds = (zoneHour * MINUTES_PER_HOUR + zoneMinute) * SECONDS_PER_MINUTE;
					if (m.group(ZO_ISO).charAt(0) == '-') {
						seconds *= -1;
					}
					offset = ZoneOffset.ofTotalSeconds(seconds);
				}
			}
			if (offset != null) {
				return ZonedDateTime.of(dateTime, offset).toInstant();
			} else {
				throw new DateTimeException(IMessageList.Messages.time_zone_not_set__0(text));
			}
		} else {
			throw wrongFormat(InstantG5Type.INSTANCE, text);
		}
	}

	/**
	 * Missing seconds or fraction become 0, and out-of-range fields are rejected by LocalTime.of.
	 */
	public static LocalTime parseTime(String text) {
		Matcher m = TIME_PATTERN.matcher(text);
		if (m.matches()) {
			int hour = getOptGroupIntVal(TIME_H, m);
			int minute = getOptGroupIntVal(TIME_M, m);
			int second = getOptGroupIntVal(TIME_S, m);
			int millis = getOptGroupMillis(TIME_MS, m);
			return LocalTime.of(hour, minute, second, millis * NANOS_PER_MS);
		} else {
			throw wrongFormat(TimeG5Type.INSTANCE, text);
		}
	}

	public static LocalTime parseTimeWithoutTimeZone(String text) {
		return parseTimeWithoutTimeZone(text, false);
	}
	/**
	 * Парсит время. Ожидается, что дата(не время) в исходной строке отсутствует. Если присутствует,
	 * то ее можно проигнорировать при выставлении флага <code>ignoreDatePart</code>, иначе дата должна быть датой нуля времени, иначе возникнет
	 * {@link DateTimeException}.
	 * @param text		текст даты, которую требуется распарсить
	 * @param ignoreDatePart	нужно ли игнорировать дату (не время), автоматически не игнорируется, т.е. по умолчанию возникает {@link DateTimeException}, если дата задана и не соответствует дате нуля времени
	 * @return распарсенное время
	 */
    public static LocalTime parseTimeWithoutTimeZone(String text, boolean ignoreDatePart) {
		// DATE_TIME_PATTERN requires a date, so text that is only a time fails here and falls
		// through to the length check below.
		Matcher m = DATE_TIME_PATTERN.matcher(text);
		if (m.matches()) {
			if (!ignoreDatePart) {
				boolean date = m.group(Y) != null;
				// The date is accepted only when year, month and day are each at most 1. For
				// example, '0001-01-01 10:15' gives 10:15, while '2020-01-01 10:15' is rejected; a
				// date with no time gives midnight.
				int year = Integer.parseInt(date ? m.group(Y) : m.group(Y2));
				int month = Integer.parseInt(date ? m.group(M) : m.group(M2));
				int day = Integer.parseInt(date ? m.group(D) : m.group(D2));
				// only zero applicable, otherwise value cannot being interpreted as pure time
				if (year > 1 || month > 1 || day > 1) {
					throw wrongFormat(TimeG5Type.INSTANCE, text);
				}
			}
			int hour = getOptGroupIntVal(H, m);
			int minute = getOptGroupIntVal(MM, m);
			int second = getOptGroupIntVal(S, m);
			int millis = getOptGroupMillis(MS, m);
			return LocalTime.of(hour, minute, second, millis * NANOS_PER_MS);
		} else if (text.length() <= TIME_MAX_LENGTH) {
			return parseTime(text);
		} else {
			throw wrongFormat(TimeG5Type.INSTANCE, text);
		}
    }

	/**
	 * LocalDate.of rejects impossible values such as month 13 or 31 February after the regex has
	 * accepted them.
	 */
	public static LocalDate parseDate(String text) {
		Matcher m = DATE_PATTERN.matcher(text);
		if (m.matches()) {
			boolean date1 = m.group(Y) != null;
			int year = Integer.parseInt(date1 ? m.group(Y) : m.group(Y2));
			int month = Integer.parseInt(date1 ? m.group(M) : m.group(M2));
			int day = Integer.parseInt(date1 ? m.group(D) : m.group(D2));
			return LocalDate.of(year, month, day);
		} else {
			throw wrongFormat(DateG5Type.INSTANCE, text);
		}
	}

	public static LocalDate parseISO8601HyphenDate(String text) {
		Matcher m = DATE_ISO8601_HYPHEN_PATTERN.matcher(text);
		if (m.matches()) {
			boolean date1 = m.group(Y) != null;
			int year = Integer.parseInt(date1 ? m.group(Y) : m.group(Y2));
			int month = Integer.parseInt(date1 ? m.group(M) : m.group(M2));
			int day = Integer.parseInt(date1 ? m.group(D) : m.group(D2));
			return LocalDate.of(year, month, day);
		} else {
			throw wrongFormat(DateG5Type.INSTANCE, text);
		}
	}

	public static LocalDate parseDateWithoutTimeZone(String text) {
		return parseDateWithoutTimeZone(text, false);
	}

	/**
	 * Парсит дату. Если в исходной строке задано время с ненулевыми часами или минутами,
	 * то возникает {@link DateTimeException}, если не выставлен флаг <code>ignoreTimePart</code>.
	 *
	 * @param text           текст даты, которую требуется распарсить
	 * @param ignoreTimePart нужно ли игнорировать время
	 * @return распарсенная дата
	 */
    public static LocalDate parseDateWithoutTimeZone(String text, boolean ignoreTimePart) {
		Matcher matcher = DATE_TIME_PATTERN.matcher(text);
		if (matcher.matches()) {
			boolean date = matcher.group(Y) != null;
			int year = Integer.parseInt(date ? matcher.group(Y) : matcher.group(Y2));
			int month = Integer.parseInt(date ? matcher.group(M) : matcher.group(M2));
			int day = Integer.parseInt(date ? matcher.group(D) : matcher.group(D2));
			if (!ignoreTimePart) {
				// Only hour and minute are checked, so '2020-01-15 00:00:30' still gives
				// 2020-01-15, while '2020-01-15 00:01' is rejected unless ignoreTimePart is set.
				int hour = getOptGroupIntVal(H, matcher);
				int minute = getOptGroupIntVal(MM, matcher);
				// Only zero applicable because otherwise value cannot be interpreted as pure date
				if (hour > 0 || minute > 0) {
					throw wrongFormat(DateG5Type.INSTANCE, text);
				}
			}
			return LocalDate.of(year, month, day);
		} else {
			throw wrongFormat(DateG5Type.INSTANCE, text);
		}
    }

	public static LocalDateTime parseDateTime(String text) {
		Matcher m = DATE_TIME_PATTERN.matcher(text);
		if (m.matches()) {
			boolean date1 = m.group(Y) != null;
			int year = Integer.parseInt(date1 ? m.group(Y) : m.group(Y2));
			int month = Integer.parseInt(date1 ? m.group(M) : m.group(M2));
			int day = Integer.parseInt(date1 ? m.group(D) : m.group(D2));
			int hour = getOptGroupIntVal(H, m);
			int minute = getOptGroupIntVal(MM, m);
			int second = getOptGroupIntVal(S, m);
			int millis = getOptGroupMillis(MS, m);
			return LocalDateTime.of(year, month, day, hour, minute, second, millis * NANOS_PER_MS);
		} else {
			throw wrongFormat(DateTimeG5Type.INSTANCE, text);
		}
	}

	public static LocalDateTime parseISO8601HyphenDateTime(String text) {
		Matcher m = DATE_ISO8601_HYPHEN_TIME_PATTERN.matcher(text);
		if (m.matches()) {
			boolean date1 = m.group(Y) != null;
			int year = Integer.parseInt(date1 ? m.group(Y) : m.group(Y2));
			int month = Integer.parseInt(date1 ? m.group(M) : m.group(M2));
			int day = Integer.parseInt(date1 ? m.group(D) : m.group(D2));
			int hour = getOptGroupIntVal(H_ISO, m);
			int minute = getOptGroupIntVal(MM_ISO, m);
			int second = getOptGroupIntVal(S_ISO, m);
			int millis = getOptGroupMillis(MS_ISO, m);
			return LocalDateTime.of(year, month, day, hour, minute, second, millis * NANOS_PER_MS);
		} else {
			throw wrongFormat(DateTimeG5Type.INSTANCE, text);
		}
	}
	
	/**
	 * Segments must come in the order d, h, m, s, ms (Latin or Cyrillic letters), with an optional
	 * leading sign. Example: '-1h30m' drops the sign, finds hour 1 and minute 30, builds 5400
	 * seconds and negates the result.
	 */
	public static Duration parseDuration(String value) {
		int matched = 0;
		// -1 marks a unit as not yet seen; a run of digits never parses to -1, and initPart counts
		// unseen units as 0.
		long day = -1;
		long hour = -1;
		long min = -1;
		long sec = -1;
		long ms = -1;
		boolean isNegative = false;
		if (value.isEmpty()) {
			throw new DateTimeException(IMessageList.Messages.bad_duration_format__0(value));
		}
		if (value.charAt(0) == '-') {
			isNegative = true;
		}
		if (isNegative || value.charAt(0) == '+') {
			// The sign is removed before matching, so a lone '-' or '+' leaves an empty string, no
			// segments and a zero duration.
			value = value.substring(1);
		}
		try {
			Matcher matcher = DURATION_PART.matcher(value);
			while (matcher.find()) {
				// Counts the characters that segments consume; find() may skip characters that do
				// not match, and the check after the loop catches that.
				matched += matcher.group(0).length();
				long val = Long.parseLong(matcher.group(1));
				String part = matcher.group(2);
				// A unit is accepted only while it and every smaller unit are unset, which keeps
				// the order descending and rejects repeats: '30m1h' fails at 'h' because minutes
				// are set, and '1h2h' fails at the second 'h'.
				switch (part) {
					case "d":
					case "д":
						checkNotSet(value, day, hour, min, sec, ms);
						day = val;
						break;
					case "h":
					case "ч":
						checkNotSet(value, hour, min, sec, ms);
						hour = val;
						break;
					case "m":
					case "м":
						checkNotSet(value, min, sec, ms);
						min = val;
						break;
					case "s":
					case "с":
						checkNotSet(value, sec, ms);
						sec = val;
						break;
					case "ms":
					case "мс":
						checkNotSet(value, ms);
						ms = val;
						break;
					default:
						// The whole non-digit run is the unit, so the space in '1h 30m' gives the
						// unknown segment 'h '.
						throw new DateTimeException(IMessageList.Messages.unknown_duration_segment__0(part));
				}
			}
			// Leftover characters, such as the trailing '5' in '1h5' or a leading 'x', mean the
			// text was not made only of segments.
			if (matched < value.length()) {
				throw new DateTimeException(IMessageList.Messages.bad_duration_format__0(value));
			}
			Duration duration = createDuration(initPart(day),
					initPart(hour),
					initPart(min),
					initPart(sec),
					initPart(ms));
            return isNegative ? duration.negated() : duration;
        } catch (ArithmeticException | NumberFormatException e) {
		    // Overflow from Long.parseLong or from the exact conversions in createDuration is
		    // reported as a too-long value.
		    throw new DateTimeException(IMessageList.Messages.duration_value_too_long(), e);
        }
	}

	private static long initPart(long part) {
		return part == -1 ? 0 : part;
	}

	private static void checkNotSet(String value, long... parts) {
		for (long part : parts) {
			if (part != -1) {
				throw new DateTimeException(IMessageList.Messages.bad_duration_format__0(value));
			}
		}
	}
	
	public static Duration createDuration(long days, long hours, long minutes, long seconds, long millis) {
        // The total is summed in BigDecimal and converted with longValueExact, so a sum beyond the
        // long range throws ArithmeticException instead of wrapping around.
        long totalSeconds = BigDecimal.valueOf(seconds)
                .add(multiply(minutes, SECONDS_PER_MINUTE))
                .add(multiply(hours, SECONDS_PER_HOUR))
                .add(multiply(days, SECONDS_PER_DAY)).longValueExact();
        // Milliseconds go in as a nanosecond adjustment that Duration.ofSeconds normalises; for
        // example, (0, 1, 30, 0, 500) gives 5400 seconds plus 500,000,000 ns.
        return Duration.ofSeconds(totalSeconds, multiply(millis, NANOS_PER_MS).longValueExact());
	}
	
	/**
	 * Writes the syntax that parseDuration reads, with Russian letters only for LangAlias.Russian.
	 * Example: 1 h 30 min 0.5 s is 5,400,500 ms, which gives 1 hour with 1,800,500 left, then 30
	 * minutes with 500 left, so the text is '1h30m500ms'; units equal to zero are left out.
	 */
	public static String getDurationLiteral(Duration duration, LangAlias alias) {
		boolean inRus = alias == LangAlias.Russian;
		if (duration.isZero()) {
			return inRus ? "0мс" : "0ms";
		}
		// toMillis drops any part below a millisecond.
		long ms = duration.toMillis();
		long days = ms / MILLIS_PER_DAY;
		ms = ms % MILLIS_PER_DAY;
		long hours = ms / MILLIS_PER_HOUR;
		ms = ms % MILLIS_PER_HOUR;
		long minutes = ms / MILLIS_PER_MIN;
		ms = ms % MILLIS_PER_MIN;
		long seconds = ms / MILLIS_PER_SEC;
		ms = ms % MILLIS_PER_SEC;
		// For a negative duration every quotient and remainder is zero or negative, because Java
		// division truncates toward zero. So the sign is written once here, and getDurationUnit
		// prints absolute values.
		String sign = duration.isNegative() ? "-" : "";
		return sign + getDurationUnit(days, inRus ? "д" : "d") +
				getDurationUnit(hours, inRus ? "ч" : "h") +
				getDurationUnit(minutes, inRus ? "м" : "m") +
				getDurationUnit(seconds, inRus ? "с" : "s") +
				getDurationUnit(ms, inRus ? "мс" : "ms");
	}
	
	private static String getDurationUnit(long unitVal, String unitDesc) {
		return unitVal == 0 ? "" : Math.abs(unitVal) + unitDesc;
	}
	
	private static BigDecimal multiply(long unit, int dim) {
		return BigDecimal.valueOf(unit).multiply(BigDecimal.valueOf(dim));
	}
	
	/**
	 * An absent optional group, such as missing seconds, counts as 0.
	 */
	private static int getOptGroupIntVal(int group, Matcher m) {
		String groupVal = m.group(group);
		if (groupVal == null)
			return 0;
		return Integer.parseInt(groupVal);
	}

	private static int getOptGroupMillis(int group, Matcher m) {
		String groupVal = m.group(group);
		if (groupVal == null)
			return 0;
		// one to three fraction digits, padded on the right: '5' is 500 ms
		return Integer.parseInt((groupVal + "00").substring(0, 3));
	}

	/**
	 * Returns the exception for the caller to throw; the message names the target type by its
	 * spec's full name and quotes the input text.
	 */
	private static DateTimeException wrongFormat(IG5Type type, String text) {
		return new DateTimeException(
				IMessageList.Messages.wrong_format_of__0__value__1(type.getSpec().getQNames().getFullNameInDefault(), text));
	}

}

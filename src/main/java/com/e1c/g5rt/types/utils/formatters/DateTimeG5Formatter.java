/*
 * Formats threeten LocalDateTime, LocalDate and LocalTime values with a format string made of
 * Cyrillic and some Latin letters. Each format call builds a DateTimeFormatterBuilder:
 * createDateTimeFormatterBuilder splits the string into quoted literals and unquoted runs. Each
 * run goes through translate, which maps letters to threeten pattern letters, and then
 * appendTranslated, which appends the pattern and inserts reduced-year fields. Any
 * IllegalArgumentException or DateTimeException raised on the way becomes
 * IncorrectFormatStringException with a localized message.
 */
package com.e1c.g5rt.types.utils.formatters;

import com.e1c.g5rt.types.utils.formatters.exceptions.IncorrectFormatStringException;
import com.e1c.g5rt.utils.common.LangAlias;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;

import java.util.Locale;
import java.util.regex.Pattern;

import org.threeten.bp.DateTimeException;
import org.threeten.bp.LocalDate;
import org.threeten.bp.LocalDateTime;
import org.threeten.bp.LocalTime;
import org.threeten.bp.format.DateTimeFormatterBuilder;
import org.threeten.bp.temporal.ChronoField;

public final class DateTimeG5Formatter
{
	/**
	 * Opens and closes literal text in the input; translate also uses it to quote letters for
	 * appendPattern.
	 */
	private static final Character ESCAPE_CHAR = '\'';

	private static final Locale RU_LOCALE = new Locale("ru", "RU");

	/**
	 * One-to-one replacements applied before any run handling, so "чч:мм" becomes "hh:mm".
	 */
	private static final ImmutableMap<Character, Character> SYMBOLS = ImmutableMap.<Character, Character> builder() //
			.put('К', 'Q') //
			.put('ч', 'h') //
			.put('Ч', 'H') //
			.put('м', 'm') //
			.put('М', 'M') //
			.put('с', 's') //
			.put('С', 'S') //
			.build();

	/**
	 * Emitted by translate for a lone г or y; appendTranslated replaces each occurrence with a
	 * reduced year field.
	 */
	private static final String SINGLE_DIGIT_YEAR_MARKER = "!!!y!!!";

	private static final Pattern SINGLE_DIGIT_YEAR_PATTERN = Pattern.compile(SINGLE_DIGIT_YEAR_MARKER);

	/**
	 * Keys are exact run lengths of one repeated letter; a run whose length is not listed, such as
	 * "ггг" or "ддддд", makes translate throw IllegalArgumentException.
	 */
	private static final ImmutableMap<String, String> SPECIAL_SYMBOLS = ImmutableMap.<String, String> builder() //
			.put("дддд", "eeee") //
			.put("ддд", "eee") //
			.put("дд", "dd") //
			.put("д", "d") //
			.put("ДД", "D") //
			.put("Д", "e") //
			.put("г", SINGLE_DIGIT_YEAR_MARKER) //
			.put("y", SINGLE_DIGIT_YEAR_MARKER) //
			.put("гг", "yy") //
			.put("yy", "yy") //
			.put("гггг", "yyyy") //
			.put("yyyy", "yyyy") //
			.build();

	/**
	 * Letters that translate wraps in quotes so that appendPattern prints them as text instead of
	 * reading them as pattern letters.
	 */
	private static final ImmutableList<Character> SYMBOLS_TO_ESCAPE = ImmutableList.<Character> builder() //
			.add('в', 'a') //
			.add('п', 'z') //
			.add('П', 'Z') //
			.build();

	public static final DateTimeG5Formatter INSTANCE = new DateTimeG5Formatter();

	private DateTimeG5Formatter()
	{
	}

	public String format(LocalDateTime value, String format, LangAlias lang) throws IncorrectFormatStringException
	{
		try
		{
			return createDateTimeFormatterBuilder(format).toFormatter(getLocale(lang))
				.format(value);
		}
		catch (IllegalArgumentException | DateTimeException e)
		{
			throw new IncorrectFormatStringException(
					IMessageList.Messages.cant_format_dateTime_to_string(format));
		}
	}

	/**
	 * A pattern naming fields the value lacks, such as hours for a LocalDate, fails with
	 * DateTimeException and is reported the same way as a bad pattern.
	 */
	public String format(LocalDate value, String format, LangAlias lang) throws IncorrectFormatStringException
	{
		try
		{
			return createDateTimeFormatterBuilder(format).toFormatter(getLocale(lang))
				.format(value);
		}
		catch (IllegalArgumentException | DateTimeException e)
		{
			throw new IncorrectFormatStringException(
					IMessageList.Messages.cant_format_dateTime_to_string(format));
		}
	}

	public String format(LocalTime value, String format, LangAlias lang) throws IncorrectFormatStringException
	{
		try
		{
			return createDateTimeFormatterBuilder(format).toFormatter(getLocale(lang))
				.format(value);
		}
		catch (IllegalArgumentException | DateTimeException e)
		{
			throw new IncorrectFormatStringException(
					IMessageList.Messages.cant_format_time_to_string(format));
		}
	}

	/**
	 * English and Russian both resolve to ru_RU, which decides the language of day and month
	 * names; every other alias uses the JVM default locale.
	 */
	private static Locale getLocale(LangAlias lang)
	{
		switch (lang)
		{
		case English:
		case Russian:
			return RU_LOCALE;
		default:
			return Locale.getDefault();
		}
	}

	private DateTimeFormatterBuilder createDateTimeFormatterBuilder(String format)
	{
		DateTimeFormatterBuilder builder = new DateTimeFormatterBuilder();
		StringBuilder sb = new StringBuilder();

		for (int i = 0, len = format.length(); i < len; i++)
		{
			char c = format.charAt(i);
			if (c == ESCAPE_CHAR.charValue())
			{
				if (sb.length() > 0)
				{
					appendTranslated(builder, sb);
					sb = new StringBuilder();
				}

				// Moves next to the last quote of the run of adjacent quotes that starts at i.
				int next = i;
				while (next + 1 < len && format.charAt(next + 1) == ESCAPE_CHAR.charValue())
					next++;
				int end = format.indexOf(ESCAPE_CHAR.charValue(), next + 1);
				if (end == -1)
				{
					// A lone unclosed quote is rejected, while a run of quotes keeps its inner
					// quotes, so three quotes at the end yield one literal quote.
					if (i == next)
						throw new IllegalArgumentException();
					builder.appendLiteral(format.substring(i + 1, next));
					i = next;
				}
				else
				{
					// The closing run absorbs adjacent quotes, and all but its last stay in the
					// literal, so "'ab''" gives the literal ab'.
					while (end + 1 < len && format.charAt(end + 1) == ESCAPE_CHAR.charValue())
						end++;
					builder.appendLiteral(format.substring(i + 1, end));
					i = end;
				}

				continue;
			}

			sb.append(c);
		}

		if (sb.length() > 0)
			appendTranslated(builder, sb);

		return builder;
	}

	private void appendTranslated(DateTimeFormatterBuilder builder, StringBuilder sb)
	{
		String text = translate(sb.toString());

		// a single-digit year has no pattern letter, so it is appended as a reduced value at each marker
		String[] parts = SINGLE_DIGIT_YEAR_PATTERN.split(text, -1);
		// Splitting with limit -1 keeps empty parts, so a marker at either end still gets its year
		// field: "г" splits into two empty parts, and one reduced year is appended that prints
		// 2005 as 5 and 2023 as 23.
		for (int i = 0; i < parts.length; i++)
		{
			builder.appendPattern(parts[i]);
			if (i < parts.length - 1)
				builder.appendValueReduced(ChronoField.YEAR, 1, 2, 2000);
		}
	}

	private String translate(String text)
	{
		int len = text.length();
		StringBuilder sb = new StringBuilder();

		for (int i = 0; i < len; i++)
		{
			char c = text.charAt(i);
			Character translated = SYMBOLS.get(c);
			if (translated != null)
			{
				sb.append(translated);
				continue;
			}

			// The whole run of this letter is looked up as one key, so "дд.ММ.гггг" becomes
			// "dd.MM.yyyy".
			if (c == 'д' || c == 'Д' || c == 'г' || c == 'y')
			{
				StringBuilder key = new StringBuilder();
				int next = i;
				do
				{
					key.append(c);
					next++;
				} while (next < len && text.charAt(next) == c);
				i = next - 1;

				String subst = SPECIAL_SYMBOLS.get(key.toString());
				if (subst == null)
					throw new IllegalArgumentException();

				sb.append(subst);
				continue;
			}

			// Adjacent escape letters share one pair of quotes.
			if (SYMBOLS_TO_ESCAPE.contains(c))
			{
				sb.append(ESCAPE_CHAR).append(c);
				int next = i;
				while (next + 1 < len && SYMBOLS_TO_ESCAPE.contains(c = text.charAt(next + 1)))
				{
					sb.append(c);
					next++;
				}
				sb.append(ESCAPE_CHAR);
				i = next;
				continue;
			}

			// Other characters, including Latin pattern letters, pass through for appendPattern to
			// interpret.
			sb.append(c);
		}

		return sb.toString();
	}
}

/*
 * Server implementation of IPatternTranslator that turns individual pattern tokens into
 * java.util.regex syntax. Literal text is escaped with one of two sets, one for text outside
 * brackets and one for text inside them. Ranges are rebuilt as a-b with each end escaped, and
 * back-references get a leading backslash; other tokens pass through unchanged. Modifier-flag
 * tokens produce no text and instead yield a Pattern flag bitmask that always includes
 * UNICODE_CASE.
 */
package com.e1c.g5rt.types.pattern;

import com.e1c.g5rt.utils.common.collections.Pair;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;

import java.util.regex.Pattern;

public class G5ServerPatternTranslator implements IPatternTranslator {

	private int flags = Pattern.UNICODE_CASE;
	/**
	 * Every regex metacharacter that must be matched literally outside a character class.
	 */
	private static final ImmutableList<Character> TEXT_SYMBOLS_MUST_BE_ESCAPED =
			ImmutableList.<Character>builder()
					.add('?')
					.add('*')
					.add('+')
					.add('.')
					.add('\\')
					.add('|')
					.add('$')
					.add('^')
					.add(')')
					.add(']')
					.add('}')
					.add('(')
					.add('[')
					.add('{')
					.build();
	/**
	 * Only the characters that are special inside a character class.
	 */
	private static final ImmutableList<Character> SQUARE_BRACKETS_TEXT_SYMBOLS_MUST_BE_ESCAPED =
			ImmutableList.<Character>builder()
					.add('\\')
					.add('-')
					.add('^')
					.add(']')
					.add('[')
					.add('&')
					.build();

	/**
	 * Latin and Cyrillic letters map to the same Pattern flags, so either alphabet may be used in
	 * a flag token.
	 */
	private static final ImmutableMap<Character, Integer> G5_ALLOWED_FLAGS =
			ImmutableMap.<Character, Integer>builder()
					.put('i', Pattern.CASE_INSENSITIVE)
					.put('m', Pattern.MULTILINE)
					.put('s', Pattern.DOTALL)
					.put('р', Pattern.CASE_INSENSITIVE) // i аналог
					.put('м', Pattern.MULTILINE) // m аналог
					.put('о', Pattern.DOTALL) // s аналог
					.build();

	@Override
	public String translateToken(final PatternTokenKindEnum previousTokenKind, final String previousTokenText, final PatternTokenKindEnum currentTokenKind, final String currentTokenText) {

		switch (currentTokenKind){
			case TEXT:
				return translateText(currentTokenText, TEXT_SYMBOLS_MUST_BE_ESCAPED);
			case SQUARE_BRACKETS_DIAPASON:
				return translateSquareBracketDiapasonText(currentTokenText);
			case SQUARE_BRACKETS_TEXT:
				return translateText(currentTokenText, SQUARE_BRACKETS_TEXT_SYMBOLS_MUST_BE_ESCAPED);
			case CAPTURING_GROUP_BACK_REFERENCE:
				// The token text holds only the group number, so a backslash is added to form a
				// Java back-reference.
				return "\\" + currentTokenText;
			default:
				return currentTokenText;
		}

	}

	@Override
	public Pair<String, Integer> translateModifierFlagsToken(PatternTokenKindEnum previousTokenKind,
			String previousTokenText, String currentTokenText) {
		// Each flag letter adds its bit to UNICODE_CASE; the token text itself is dropped, so the
		// returned string is empty.
		int flags = Pattern.UNICODE_CASE;
		for (int i = 0; i < currentTokenText.length(); i++) {
			flags += G5_ALLOWED_FLAGS.get(currentTokenText.charAt(i));
		}
		return new Pair<String, Integer>("", flags);
	}

	/**
	 * A backslash is inserted before each listed character. For example, "a.b" gives "a" then "\"
	 * at i=1, and the tail ".b" follows, yielding "a\.b".
	 */
	private String translateText(final String text, final ImmutableList<Character> escapes){
		int textLength = text.length();
		StringBuilder result = new StringBuilder();
		int notEscapedSubstringStart = 0;
		for (int i = 0; i < textLength; i++) {
			if (escapes.contains(text.charAt(i))) {
				result.append(text, notEscapedSubstringStart, i).append("\\");
				notEscapedSubstringStart = i;
			}
		}
		result.append(text, notEscapedSubstringStart, textLength);
		return result.toString();
	}

	/**
	 * Expects a three-character range like "a-z"; only characters 0 and 2 are used, each escaped
	 * separately, and they are rejoined with a plain '-'.
	 */
	private String translateSquareBracketDiapasonText(final String text){
		return translateText(String.valueOf(text.charAt(0)), SQUARE_BRACKETS_TEXT_SYMBOLS_MUST_BE_ESCAPED) + "-" +
				translateText(String.valueOf(text.charAt(2)), SQUARE_BRACKETS_TEXT_SYMBOLS_MUST_BE_ESCAPED);

	}
}

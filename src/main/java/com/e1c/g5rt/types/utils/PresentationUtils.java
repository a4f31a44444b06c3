/*
 * Turns an identifier into a readable phrase by inserting a space wherever the character kind
 * changes among lowercase, uppercase, digit and other. Along the way it drops underscores,
 * lowercases capitals that start a word and finally capitalizes the first character. For example,
 * "camelCase" becomes "Camel case", "Item2" becomes "Item 2" and "a_b" becomes "A b".
 */
package com.e1c.g5rt.types.utils;

public final class PresentationUtils {
	public static String toPresentation(String name) {

		if (name.isEmpty()) {
			return "";
		}

		final StringBuilder sb = new StringBuilder(name.length() + 10);

		// предыдущий символ
		char prevChar = name.charAt(0);
		CharType prevCharType = getCharType(prevChar);


		// A leading underscore is dropped, but it is still remembered as prevChar, so the next
		// character gets no space before it.
		if (prevChar != '_') {
			sb.append(prevChar);
		}

		// первый символ обработан отдельно

		int specialCaseChars = 0;
		for (int i = 1; i < name.length(); i++) {
			// обходим все символы
			final char c = name.charAt(i);
			// следует ли после текущего символа большая буква
			final boolean nextCharIsUpper = i + 1 < name.length() && Character.isUpperCase(name.charAt(i + 1));
			final boolean next2CharIsLower = i + 2 < name.length() && Character.isLowerCase(name.charAt(i + 2));
			final CharType type = getCharType(c);

			// специальный случай однобуквенного слова перед словом с большой буквы:
			// "ОбъектВТаблице" в "объект в таблице"
			if (prevCharType != type && type == CharType.UPPER && nextCharIsUpper && next2CharIsLower) {
				// Covers this character and the next one: each is appended in lowercase with a
				// space before it, so "ObjectATable" gives "Object a table". The counter keeps
				// dropping below zero afterwards, and only values above zero matter.
				specialCaseChars = 2;
			}

			if (specialCaseChars > 0) {
				sb.append(' ').append(Character.toLowerCase(c));
			}

			else if (prevCharType == type || (prevCharType == CharType.UPPER && type == CharType.LOWER))
			// если текущие буквы одного типа можно добавить пачкой
			{
				if (c != '_') {
					sb.append(c);
				}
			}

			else
			{
				char toAppend = c;
				// большую букву, за которой не следует большая,
				// превращаем в маленькую
				if (type == CharType.UPPER && !nextCharIsUpper) {
					toAppend = Character.toLowerCase(c);
				}

				// если перед текущим не "_", то
				// добавляем пробел для разделения символов разных типов
				if (prevChar != '_') {
					sb.append(' ');
				}
				if (toAppend != '_') {
					sb.append(toAppend);
				}
			}
			prevCharType = type;
			prevChar = c;
			specialCaseChars--;
		}

		// Trimming removes a trailing space left by an underscore, so "a_" becomes "a " and then
		// "a".
		final String value = sb.toString().trim();
		if (value.isEmpty()) {
			return "";
		}

		// первый символ должен быть большим
		if (Character.isUpperCase(value.charAt(0))) {
			return value;
		} else {
			return Character.toUpperCase(value.charAt(0)) + value.substring(1);
		}
	}

	/**
	 * Digits are tested first, and any character that is not a digit, lowercase or uppercase, such
	 * as '_', counts as OTHER.
	 */
	private static CharType getCharType(char c) {
		if (Character.isDigit(c)) {
			return CharType.DIGIT;
		}
		else if (Character.isLowerCase(c)) {
			return CharType.LOWER;
		}
		else if (Character.isUpperCase(c)) {
			return CharType.UPPER;
		}
		else {
			return CharType.OTHER;
		}
	}

	private enum CharType {
		LOWER, UPPER, DIGIT, OTHER
	}
}

package com.e1c.g5rt.types.utils.formatters;

import com.e1c.g5rt.types.utils.formatters.exceptions.IncorrectFormatStringException;
import com.e1c.g5rt.utils.common.BigDecimalUtil;
import com.e1c.g5rt.utils.common.Term;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.HashMap;

/**
 * Number formatter which implements the rules for translating a number into
 * a string from the G5 standard
 * <ul>
 * <li>Translation to different number system (thanks to {@link BigInteger} :)
 * <li>Standard default formatting (thanks to {@link BigDecimal} :)
 * </ul>
 * 
 * By default, all checks are strict, the user must ensure the readability and
 * correctness of the input data independently. For example, it is assumed that
 * no overflow will occur when passing a string to an integer as part in format
 * string
 */
public final class NumberG5Formatter {

	/**
	 * Singleton
	 */
	public static final NumberG5Formatter INSTANCE = new NumberG5Formatter();

	private static final Character ACCURACY_CHAR = '.';

	private static final Character DEFAULT_GROUP_SEPARATOR = '\u00A0';

	private static final Character DEFAULT_FRACTIONAL_SEPARATOR = ',';

	private static final RoundingMode DEFAULT_ROUNDING_MODE = RoundingMode.HALF_UP;

	private static final int MAXIMAL_RADIX = 36;

	private static final int MINIMAL_RADIX = 2;

	private static final int NUMBER_OF_DIGITS_IN_GROUP = 3;

	private static final Character PARTS_SEPARATOR_CHAR = '\'';

	private static final Term RADIX_STANDARD_FORMAT_NAME = Term.term("Radix", "Основание");

	private static final Character SPECIAL_FLAGS_ASSIGNMENT_CHAR = '=';

	private static final Character SPECIAL_FLAGS_SEPARATOR_CHAR = ';';

	private static final ImmutableList<Character> G5_FORMAT_FLAGS = ImmutableList.<Character>builder()
			.add('0').add('-').add('+').add('_').add('(').build();

	private static final ImmutableMap<Term, FormatStringParts> G5_NAMED_STANDARD_FORMATS = ImmutableMap
			.<Term, FormatStringParts>builder().put(Term.term("Money", "Деньги"), new FormatStringParts("", "_.2", ""))
			.put(Term.term("Percent", "Процент"), new FormatStringParts("", "_.2", "%")).build();

	private static final ImmutableMap<String, String> G5_ROUNDING_MODES_TO_JAVA_ROUNDING_MODES = ImmutableMap
			.<String, String>builder().put("ВН", "DOWN").put("DN", "DOWN").put("ВВ", "UP").put("UP", "UP")
			.put("ПВН", "HALF_DOWN").put("HDN", "HALF_DOWN").put("ПВВ", "HALF_UP").put("HUP", "HALF_UP").build();

	private static final ImmutableMap<String, String> G5_SPECIAL_FLAGS = ImmutableMap.<String, String>builder()
			.put("РГ", "DG").put("РД", "DF").put("ОК", "RD").build();

	private NumberG5Formatter() {
	}

	/**
	 * Converts the number {@number} to a string in the number system with the
	 * radix {@radix}
	 *
	 * @param number
	 *            - {@link BigDecimal} is necessary as a number can be higher
	 *            than {@link Long.MAX_VALUE}
	 * @param radix
	 *            - radix into which you need to translate the number
	 * @return A string representation of a number in the number system with the
	 *         radix {@radix}
	 */
	public String convertNumberToRadix(BigDecimal number, int radix) throws IllegalArgumentException {
		// Bounds match the radixes that BigInteger.toString accepts, 2 to 36 inclusive.
		if (radix > MAXIMAL_RADIX || radix < MINIMAL_RADIX) {
			throw new IllegalArgumentException(IMessageList.Messages.invalid_radix__0__for_conversion(String.valueOf(radix)));
		}

		try {
			// Normalizing first lets values like 10.00 convert as integers; any true fractional
			// part makes toBigIntegerExact throw, reported as a non-integer number.
			return BigDecimalUtil.normalize(number).toBigIntegerExact().toString(radix);
		} catch (ArithmeticException arithmeticException) {
			throw new IllegalArgumentException(IMessageList.Messages.number_is_not_integer_to_convert_to_another_radix());
		}
	}

	/**
	 * Converts the number {@number} to a string, applying the formatting
	 * specified in {@userFormatString}
	 *
	 * @param number
	 *            - {@link BigDecimal} is necessary as a number can be higher
	 *            than {@link Long.MAX_VALUE}
	 * @param userFormatString
	 *            - formating string which describes rules and settigs for
	 *            number formatting
	 * @return The formatted string
	 * @throws IncorrectFormatStringException
	 *             {@userFormatString} is incorrect
	 */
	public String format(BigDecimal number, String userFormatString)
			throws IncorrectFormatStringException, IllegalArgumentException {
		if (userFormatString.length() == 0) {
			throw new IncorrectFormatStringException(IMessageList.Messages.empty_format_string());
		}

		FormatStringParts formatStringParts = getFormatStringParts(userFormatString);
		String formattingString = formatStringParts.getFormat();

		// A named format must be the whole formatting part; it is then swapped for its own format
		// and its prefix and suffix are merged around the user's ones.
		for (Term name : G5_NAMED_STANDARD_FORMATS.keySet()) {
			if (formattingString.equals(name.ru()) || formattingString.equals(name.en())) {
				FormatStringParts parts = G5_NAMED_STANDARD_FORMATS.get(name);
				formatStringParts.setFormat(parts.getFormat());
				// The named suffix goes in front of the user's suffix and the named prefix after
				// the user's prefix, so user text stays outermost; for Percent the result reads as
				// number, then "%", then the user suffix.
				formatStringParts.addToSuffixFront(parts.getSuffix());
				formatStringParts.addToPrefixBack(parts.getPrefix());
				if (name.ru().equals("Процент")) {
					// Percent shows the value times 100, so 0.125 with "_.2" becomes "12,50%".
					number = number.multiply(new BigDecimal("100"));
				}
			} else if (formattingString.contains(name.ru()) || formattingString.contains(name.en())) {
				// if format string contains named format but formatString does
				// not equal to it
				throw new IncorrectFormatStringException(IMessageList.Messages.named_standard_format_incorrect_usage());
			}
		}

		String radix = "";
		// The radix name may only open the formatting part; any other occurrence is rejected
		// before the prefix check below.
		if (formattingString.contains(RADIX_STANDARD_FORMAT_NAME.ru()) && !formattingString.startsWith(RADIX_STANDARD_FORMAT_NAME.ru())
				|| formattingString.contains(RADIX_STANDARD_FORMAT_NAME.en()) && !formattingString.startsWith(RADIX_STANDARD_FORMAT_NAME.en())) {
			throw new IncorrectFormatStringException(IMessageList.Messages.named_standard_format_incorrect_usage());
		}

		boolean hasRadixNamedFormat = false;
		if (formattingString.startsWith(RADIX_STANDARD_FORMAT_NAME.ru())) {
			radix = formattingString.substring(RADIX_STANDARD_FORMAT_NAME.ru().length());
			hasRadixNamedFormat = true;
		}
		if (formattingString.startsWith(RADIX_STANDARD_FORMAT_NAME.en())) {
			radix = formattingString.substring(RADIX_STANDARD_FORMAT_NAME.en().length());
			hasRadixNamedFormat = true;
		}

		if (hasRadixNamedFormat) {
			// At most three characters are read because any valid radix has two digits at most;
			// the range itself is checked by convertNumberToRadix.
			if (radix.length() == 0 || radix.length() > 3) { //radix is in [2;36], no need to check more characters
				throw new IncorrectFormatStringException(IMessageList.Messages.named_standard_format_incorrect_usage());
			} else {
				int toRadix;
				try {
					toRadix = Integer.parseInt(radix);
				} catch (NumberFormatException e) {
					throw new IncorrectFormatStringException(IMessageList.Messages.named_standard_format_incorrect_usage());
				}

				// The radix format skips width, flags and capacity handling entirely; only prefix
				// and suffix are added.
				return formatStringParts.getPrefix() + convertNumberToRadix(number, toRadix) + formatStringParts.getSuffix();
			}
		}

		String finalFormattedNumber = generateFormattedString(number, formatStringParts.getFormat());
		return formatStringParts.getPrefix() + finalFormattedNumber + formatStringParts.getSuffix();
	}

	private FormatStringParts getFormatStringParts(String userFormatString) {
		FormatStringParts formatStringParts = new FormatStringParts();
		int prefixEndIndex = getPrefixEndIndex(userFormatString);
		String userFormatStringWithoutPrefix;

		if (prefixEndIndex == -1) {
			userFormatStringWithoutPrefix = userFormatString;
		} else {
			// The prefix is the text between the opening quote and its closing quote, with doubled
			// quotes still in place until unshielding below.
			formatStringParts.setPrefix(userFormatString.substring(1, prefixEndIndex));
			userFormatStringWithoutPrefix = userFormatString.substring(prefixEndIndex + 1);
		}

		int formattingPartEndIndex = getFormattingPartEndIndex(userFormatStringWithoutPrefix);
		formatStringParts.setFormat(userFormatStringWithoutPrefix.substring(0, formattingPartEndIndex));

		if (formattingPartEndIndex < userFormatStringWithoutPrefix.length()) {
			validateSuffix(userFormatStringWithoutPrefix.substring(formattingPartEndIndex));
			// The suffix drops its enclosing quotes; validateSuffix has already ensured the
			// closing quote is the last character.
			formatStringParts.setSuffix(userFormatStringWithoutPrefix.substring(formattingPartEndIndex + 1, userFormatStringWithoutPrefix.length() - 1));
		}

		formatStringParts.removeShieldingFromPrefix();
		formatStringParts.removeShieldingFromSuffix();
		return formatStringParts;
	}

	/**
	 * @return Prefix end index in {@userFormatString} or -1 if prefix is absent
	 */
	private int getPrefixEndIndex(String userFormatString) throws IncorrectFormatStringException {
		// A format string starting with a quote has a prefix; the caller has already rejected an
		// empty string, so charAt(0) is in range.
		if (userFormatString.charAt(0) != PARTS_SEPARATOR_CHAR) {
			return -1;
		}

		int index = 1, sizeOfUserFormatString = userFormatString.length();
		boolean prefixFullRead = false;
		while (index < sizeOfUserFormatString && !prefixFullRead) {
			if (userFormatString.charAt(index) != PARTS_SEPARATOR_CHAR) {
				index++;
			} else {
				// Two quotes in a row are an escaped quote inside the text, not its end, so both
				// are skipped.
				if (index + 1 < sizeOfUserFormatString && userFormatString.charAt(index + 1) == PARTS_SEPARATOR_CHAR) {
					index += 2;
				} else {
					prefixFullRead = true;
				}
			}
		}

		if (!prefixFullRead) {
			throw new IncorrectFormatStringException(IMessageList.Messages.not_closing_prefix());
		}

		// negative situation index == sizeOfUserFormatString should not happen
		return index;
	}

	/**
	 * @return Index of the character after the last character of the formatting
	 *         part
	 */
	private int getFormattingPartEndIndex(String userFormatStringWithoutPrefix) throws IncorrectFormatStringException {
		if (userFormatStringWithoutPrefix.isEmpty()) {
			throw new IncorrectFormatStringException(IMessageList.Messages.formatting_part_is_empty());
		}

		int index = 0, sizeOfUserFormatStringWithoutPrefix = userFormatStringWithoutPrefix.length();
		boolean formattingPartFullRead = false;
		while (index < sizeOfUserFormatStringWithoutPrefix && !formattingPartFullRead) {
			if (userFormatStringWithoutPrefix.charAt(index) != PARTS_SEPARATOR_CHAR) {
				index++;
			} else

			// a separator right after a single assignment char is a special
			// flag value, not the end of the formatting part
			if (index - 1 >= 0 && userFormatStringWithoutPrefix.charAt(index - 1) == SPECIAL_FLAGS_ASSIGNMENT_CHAR) {
				if (index - 2 >= 0 && userFormatStringWithoutPrefix.charAt(index - 2) == SPECIAL_FLAGS_ASSIGNMENT_CHAR) {
					formattingPartFullRead = true;
				} else {
					index++;
				}
			} else {

				formattingPartFullRead = true;
			}
		}

		// this function doesnt check if formatting part is absent
		return index;
	}

	private void validateSuffix(String suffix) throws IncorrectFormatStringException {
		// Scanning starts at 1 because index 0 is the opening quote of the suffix.
		int index = 1, sizeOfSuffix = suffix.length();
		boolean suffixFullRead = false;
		while (index < sizeOfSuffix && !suffixFullRead) {
			if (suffix.charAt(index) != PARTS_SEPARATOR_CHAR) {
				index++;
			} else {
				if (index + 1 < sizeOfSuffix && suffix.charAt(index + 1) == PARTS_SEPARATOR_CHAR) {
					index += 2;
				} else {
					suffixFullRead = true;
				}
			}
		}

		// The closing quote must be exactly the last character: running past the end means it is
		// missing, stopping earlier means text follows the suffix.
		if (index > sizeOfSuffix - 1) {
			throw new IncorrectFormatStringException(IMessageList.Messages.not_closing_suffix());
		} else if (index < sizeOfSuffix - 1) {
			throw new IncorrectFormatStringException(IMessageList.Messages.suffix_not_finishing_format_string());
		}
	}

	private String generateFormattedString(BigDecimal number, String formatString)
			throws IncorrectFormatStringException {
		// Counts how many of flags, width and capacity were given; a special flag part without a
		// leading ";" is allowed only when this stays zero.
		int numberOfUsedPartsInFormatString = 0;

		//flags
		String flagPart = "";
		// Parts are consumed in fixed order, flags then width then capacity, each cut off the
		// front before the next is searched.
		int flagPartEndIndex = getFlagPartEndIndex(formatString);
		if (flagPartEndIndex != -1) {
			flagPart = formatString.substring(0, flagPartEndIndex);
			formatString = formatString.substring(flagPartEndIndex);
			numberOfUsedPartsInFormatString += 1;
		}

		//width
		int width = -1;
		int widthPartEndIndex = getWidthPartEndIndex(formatString);
		if (widthPartEndIndex != -1) {
			// Width digits are parsed without an overflow check; very long digit runs make
			// parseInt throw.
			width = Integer.parseInt(formatString.substring(0, widthPartEndIndex));
			formatString = formatString.substring(widthPartEndIndex);
			numberOfUsedPartsInFormatString += 1;
		}

		//capacity
		int capacity = -1;
		int capacityPartEndIndex = getCapacityPartEndIndex(formatString);
		if (capacityPartEndIndex != -1) {
			capacity = Integer.parseInt(formatString.substring(1, capacityPartEndIndex)); //skip .
			formatString = formatString.substring(capacityPartEndIndex);
			numberOfUsedPartsInFormatString += 1;
		}

		//special flags
		HashMap<String, String> specialFlagsAndValues = getSpecialFlagsAndTheirValues(formatString, numberOfUsedPartsInFormatString == 0);

		//number scaling according to capacity
		number = BigDecimalUtil.normalize(number);

		if (capacity != -1) {
			if (specialFlagsAndValues.containsKey("RD")) {
				// The rounding value was already checked against the map keys, so the lookup
				// always yields a valid RoundingMode name.
				number = number.setScale(capacity, RoundingMode.valueOf(G5_ROUNDING_MODES_TO_JAVA_ROUNDING_MODES.get(specialFlagsAndValues.get("RD"))));
			} else {
				number = number.setScale(capacity, DEFAULT_ROUNDING_MODE);
			}

			// number == 0.000 after setScale, so we need to normalize this
			// number to setScale again
			number = BigDecimalUtil.normalize(number).setScale(capacity, DEFAULT_ROUNDING_MODE);
		} else if (specialFlagsAndValues.containsKey("RD")) {
			// A rounding mode is meaningful only with a capacity, so RD alone is an error.
			throw new IncorrectFormatStringException(IMessageList.Messages.rounding_mode_without_capacity());
		}

		//create string from normalized number
		String scaledNumber = number.toPlainString();

		return formatNumber(scaledNumber, flagPart, width, specialFlagsAndValues);
	}

	/**
	 * @param formatString
	 * @return Flag part end index or -1 if the flag part doesnt exist
	 */
	private int getFlagPartEndIndex(String formatString) throws IncorrectFormatStringException {
		int index = 0;

		while (index < formatString.length() && G5_FORMAT_FLAGS.contains(formatString.charAt(index))) {
			// Each flag may appear once; "00" or "_-_" is rejected.
			for (int j = 0; j < index; j++) {
				if (formatString.charAt(j) == formatString.charAt(index)) {
					throw new IncorrectFormatStringException(IMessageList.Messages.duplicated_flag_usage(formatString.charAt(j)));
				}
			}
			index++;
		}

		if (index == 0) {
			return -1;
		}

		return index;
	}

	/**
	 * @param formatString
	 * @return Width part end index or -1 if the width part doesnt exist
	 */
	private int getWidthPartEndIndex(String formatString) {
		int index = 0;

		while (index < formatString.length() && Character.isDigit(formatString.charAt(index))) {
			index++;
		}

		if (index == 0) {
			return -1;
		}

		return index;
	}

	/**
	 * @param formatString
	 * @return Accuracy part end index or -1 if the accuracy part doesnt exist
	 */
	private int getCapacityPartEndIndex(String formatString) throws IncorrectFormatStringException {
		if (formatString.isEmpty() || formatString.charAt(0) != ACCURACY_CHAR) {
			return -1;
		}

		int index = 1;

		while (index < formatString.length() && Character.isDigit(formatString.charAt(index))) {
			index++;
		}

		// A "." with no digits after it is an error rather than a missing capacity.
		if (index == 1) {
			throw new IncorrectFormatStringException(IMessageList.Messages.capacity_flag_without_capacity_value());
		}

		return index;
	}

	private HashMap<String, String> getSpecialFlagsAndTheirValues(String formatString, Boolean isOnlyPart)
			throws IncorrectFormatStringException {
		HashMap<String, String> specialFlagValues = new HashMap<>();

		if (formatString.isEmpty()) {
			return specialFlagValues;
		}

		if (formatString.length() < 2) {
			throw new IncorrectFormatStringException(IMessageList.Messages.invalid_format_string());
		}

		boolean startsWithSeparator = true;
		int index = 1, sizeOfFormatString = formatString.length();
		// The leading ";" is optional only when special flags are the whole formatting part; the
		// check at the flag name enforces this.
		if (formatString.charAt(0) != SPECIAL_FLAGS_SEPARATOR_CHAR) {
			startsWithSeparator = false;
			index = 0;
		}

		// The loop runs once per known special flag, so at most three flags are read; anything
		// left over fails the check after the loop.
		for (int i = 0; i < G5_SPECIAL_FLAGS.keySet().size(); i++) {
			StringBuilder specialFlagConstructor = new StringBuilder();

			//raw flag name extraction
			while (index < sizeOfFormatString && formatString.charAt(index) != SPECIAL_FLAGS_ASSIGNMENT_CHAR) {
				specialFlagConstructor.append(formatString.charAt(index++));
			}

			String specialFlag = specialFlagConstructor.toString();

			//nothing is left to read
			if (index >= sizeOfFormatString && specialFlag.length() == 0) {
				return specialFlagValues;
			}

			//flag name must be without frame spaces
			int lastSpaceBefore = 0, constructorLength = specialFlagConstructor.length(), lastSpaceAfter;

			while (lastSpaceBefore < constructorLength && specialFlagConstructor.charAt(lastSpaceBefore) == ' ') {
				lastSpaceBefore++;
			}

			// Empty body: the loop only moves lastSpaceAfter back over trailing spaces.
			for (lastSpaceAfter = constructorLength - 1; lastSpaceAfter > -1 && specialFlagConstructor.charAt(lastSpaceAfter) == ' '; lastSpaceAfter--) { }

			if (lastSpaceBefore < constructorLength) {
				specialFlag = specialFlagConstructor.substring(lastSpaceBefore, lastSpaceAfter + 1);
			}

			//special flag name correctness checks
			if (!G5_SPECIAL_FLAGS.containsKey(specialFlag) && !G5_SPECIAL_FLAGS.containsValue(specialFlag)) {
				if (!startsWithSeparator) {
					throw new IncorrectFormatStringException(IMessageList.Messages.invalid_format_string());
				} else {
					throw new IncorrectFormatStringException(IMessageList.Messages.special_flag_incorrect_name__0(specialFlag));
				}
			} else if (!startsWithSeparator && !isOnlyPart) {
				throw new IncorrectFormatStringException(IMessageList.Messages.special_flag_part_must_start_with_semicolon());
			}

			//translation from cyrilic to latin
			if (G5_SPECIAL_FLAGS.containsKey(specialFlag)) {
				specialFlag = G5_SPECIAL_FLAGS.get(specialFlag);
			}

			if (specialFlagValues.containsKey(specialFlag)) {
				throw new IncorrectFormatStringException(IMessageList.Messages.duplicated_special_flag_usage());
			}

			// Both "=" and at least one value character must remain, otherwise the flag has no
			// value.
			if (index + 1 >= sizeOfFormatString) {
				throw new IncorrectFormatStringException(IMessageList.Messages.some_value_must_be_assigned_to_special_flag());
			}

			index++; //skip =
			// For DG and DF only the first value character is kept; the separator check below
			// rejects longer values.
			StringBuilder specialFlagValue = new StringBuilder(Character.toString(formatString.charAt(index++)));

			//value of rounding special flag extraction
			if (specialFlag.equals("RD")) {
				while (index < sizeOfFormatString && formatString.charAt(index) != SPECIAL_FLAGS_SEPARATOR_CHAR) {
					specialFlagValue.append(formatString.charAt(index++));
				}

				if (!G5_ROUNDING_MODES_TO_JAVA_ROUNDING_MODES.containsKey(specialFlagValue.toString())) {
					throw new IncorrectFormatStringException(IMessageList.Messages.invalid_or_unsupported_rounding_mode__0(specialFlagValue.toString()));
				}
			}

			specialFlagValues.put(specialFlag, specialFlagValue.toString());

			// the value must be followed by a separator or the end of the string
			if (index < sizeOfFormatString && formatString.charAt(index) != SPECIAL_FLAGS_SEPARATOR_CHAR) {
				throw new IncorrectFormatStringException(IMessageList.Messages.invalid_format_string());
			} else {
				index++; //skip ;
			}
		}

		if (index < sizeOfFormatString) {
			throw new IncorrectFormatStringException(IMessageList.Messages.invalid_format_string());
		}

		return specialFlagValues;
	}

	/**
	 * @param number
	 *            Normalized number string
	 * @param flags
	 *            Flags' part of string which can sound like "0", "_(" and
	 *            so on, "-" and "0" can't be at the same time
	 * @param width
	 *            Minimal width of the result, -1 if not set
	 * @param specialFlagsAndValues
	 *            Special flags are key-value pair flags
	 * @return Formatted string with spaces
	 */
	private String formatNumber(String number, String flags, int width, HashMap<String, String> specialFlagsAndValues)
			throws IncorrectFormatStringException {
		// Zero padding and left alignment conflict, so they may not be combined.
		if (flags.contains("0") && flags.contains("-")) {
			throw new IncorrectFormatStringException(IMessageList.Messages.flags__0__and__1__are_not_usable_together(
					Character.toString('0'), Character.toString('-')));
		} else if (specialFlagsAndValues.containsKey("DG") && !flags.contains("_")) {
			// DG only sets the group separator, so it needs the grouping flag "_".
			throw new IncorrectFormatStringException(IMessageList.Messages.special_flag_DG_cannot_be_applied_without_flag__());
		}

		int sizeOfNumber = number.length();
		StringBuilder finalNumber = new StringBuilder(number);

		//separators
		int indexOfSeparator = finalNumber.indexOf(".");
		if (indexOfSeparator == -1) {
			indexOfSeparator = sizeOfNumber;
		}

		if (indexOfSeparator < sizeOfNumber && specialFlagsAndValues.containsKey("DF")) {
			finalNumber.setCharAt(indexOfSeparator, specialFlagsAndValues.get("DF").charAt(0));
		} else if (indexOfSeparator < sizeOfNumber) {
			finalNumber.setCharAt(indexOfSeparator, DEFAULT_FRACTIONAL_SEPARATOR.charValue());
		}

		// starting from the decimal separator,
		// integer part is read from right to left
		if (flags.contains("_")) {
			Character groupSeparator = DEFAULT_GROUP_SEPARATOR.charValue();
			if (specialFlagsAndValues.containsKey("DG")) {
				groupSeparator = specialFlagsAndValues.get("DG").charAt(0);
			}

			int digitCount = 0;
			// Walks the integer part right to left, inserting a separator before each third digit;
			// index stays above 0 so nothing goes before the first character, and no separator is
			// put right after a minus. For "-1234567" this gives "-1 234 567" with the default
			// no-break space.
			for (int index = indexOfSeparator - 1; index > 0 && Character.isDigit(finalNumber.charAt(index)); index--) {
				digitCount++;
				if (digitCount == NUMBER_OF_DIGITS_IN_GROUP && finalNumber.charAt(index - 1) != '-') {
					finalNumber.insert(index, groupSeparator);
					digitCount = 0;
				}
			}
		}

		//starting from the beginning
		if (flags.contains("(") && !Character.isDigit(finalNumber.charAt(0))) {
			finalNumber.setCharAt(0, '(');
			finalNumber.insert(finalNumber.length(), ')');
		}

		// "+" is added only when the text starts with a digit, so negatives and bracketed values
		// are left unchanged.
		if (flags.contains("+") && Character.isDigit(finalNumber.charAt(0))) {
			finalNumber.insert(0, '+');
		}

		//width
		int additionalSymbolsNumber = Math.max(0, width - finalNumber.length());
		StringBuilder additionalSymbols = new StringBuilder();

		if (flags.contains("0")) {
			for (int i = 0; i < additionalSymbolsNumber; i++) {
				additionalSymbols.append('0');
			}

			if (!Character.isDigit(finalNumber.charAt(0))) {
				// Zeros go after a leading sign or bracket, so "-5" at width 4 becomes "-005".
				finalNumber.insert(1, additionalSymbols);
			} else {
				finalNumber.insert(0, additionalSymbols);
			}
		} else {
			for (int i = 0; i < additionalSymbolsNumber; i++) {
				additionalSymbols.append(' ');
			}

			if (flags.contains("-")) {
				finalNumber.insert(finalNumber.length(), additionalSymbols);
			} else {
				finalNumber.insert(0, additionalSymbols);
			}
		}

		return finalNumber.toString();
	}

	/**
	 * Holds prefix, formatting part and suffix of a format string; prefix and suffix keep doubled
	 * quotes until the unshielding methods run.
	 */
	private static final class FormatStringParts {
		private StringBuilder prefix;
		private StringBuilder suffix;
		private StringBuilder format;

		// prefix and suffix can be empty
		private FormatStringParts() {
			prefix = new StringBuilder();
			format = new StringBuilder();
			suffix = new StringBuilder();
		}

		private FormatStringParts(String prefix, String format, String suffix) {
			this.prefix = new StringBuilder(prefix);
			this.format = new StringBuilder(format);
			this.suffix = new StringBuilder(suffix);
		}

		private String getFormat() {
			return format.toString();
		}

		private String getPrefix() {
			return prefix.toString();
		}

		private String getSuffix() {
			return suffix.toString();
		}

		private void setFormat(String newFormat) {
			format = new StringBuilder(newFormat);
		}

		private void setPrefix(String newPrefix) {
			prefix = new StringBuilder(newPrefix);
		}

		private void setSuffix(String newSuffix) {
			suffix = new StringBuilder(newSuffix);
		}

		private void addToSuffixFront(String additionalString) {
			suffix.insert(0, additionalString);
		}

		private void addToPrefixBack(String additionalString) {
			prefix.insert(prefix.length(), additionalString);
		}

		private void removeShieldingFromPrefix() {
			prefix = new StringBuilder(prefix.toString().replaceAll("''", "'"));
		}

		private void removeShieldingFromSuffix() {
			suffix = new StringBuilder(suffix.toString().replaceAll("''", "'"));
		}
	}
}

/*
 * Checks a replacement string written in G5 syntax and rewrites its group references ($N, ${N},
 * $<name>) into a plain numeric form after the '$'. replacementHandler walks the string;
 * backslashes are checked by checkEscapedSymbol, and each '$' is passed to
 * readRefToCapturingGroup, which dispatches to the named or numeric reader. Each reader returns
 * the index after the reference and the group number. The spans and their new texts are collected
 * in three parallel lists, which applyReplacements splices into the result in a single pass.
 * Malformed input raises IllegalRegularExpressionException, which carries positions for the error.
 */
package com.e1c.g5rt.types.pattern;

import com.e1c.g5rt.types.pattern.exceptions.IllegalRegularExpressionException;
import com.e1c.g5rt.utils.common.collections.Pair;
import com.google.common.collect.ImmutableList;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class G5ReplacePatternHandler {

	/**
	 * References are limited to two digits, so at most 99 groups can be referred to.
	 */
	private static final int G5_MAX_REFERENCE_REPLACEMENT_CAPTURING_GROUP_NUMBER = 99;
	/**
	 * Only a backslash or a dollar may follow a backslash in a replacement string.
	 */
	private static final ImmutableList<Character> G5_REPLACEMENT_ALLOWED_ESCAPES = ImmutableList.<Character>builder()
			.add('\\')
			.add('$')
			.build();


	/**
	 * Result example: "$<y>1", with y mapped to 2, becomes "$2\1". The reference is replaced by
	 * its number, and because a digit follows it, that digit is escaped.
	 */
	public static String replacementHandler(final String replacement, final int groupCount,
			final Map<String, Integer> namedGroupsNameNumber) {
		if (groupCount > G5_MAX_REFERENCE_REPLACEMENT_CAPTURING_GROUP_NUMBER) {
			throw new RuntimeException("Переданное количество групп захвата больше, чем максимальное количество групп захвата, на которые может быть создана ссылка в строке-замене.");
		}
		int curIndex = 0;
		List<Integer> startReplaceIndexes = new ArrayList<>();
		List<Integer> endReplaceIndexes = new ArrayList<>();
		List<String> replacements = new ArrayList<>();
		while (curIndex < replacement.length()) {
			char curSymbol = replacement.charAt(curIndex);
			if (curSymbol == '\\') {
				// The pre-increment makes the check look at the escaped character; the next
				// increment skips it so that an escaped '$' is never read as a reference.
				checkEscapedSymbol(replacement, ++curIndex);
				curIndex++;
			} else if (curSymbol == '$') {
				Pair<Integer, Integer> result = readRefToCapturingGroup(replacement, curIndex + 1, groupCount, namedGroupsNameNumber);
				// The span starts after the '$', so the dollar itself stays in the output and only
				// the reference text is replaced.
				startReplaceIndexes.add(curIndex + 1);
				endReplaceIndexes.add(result.getFirst());
				// Adds a backslash when a digit directly follows the reference, so that digit is
				// not read as part of the group number.
				replacements.add(result.getSecond() + needToEscapeNextSymbol(replacement, result.getFirst()));
				// Scanning resumes right after the reference, so its digits or name are not
				// scanned again.
				curIndex = result.getFirst();
			} else {
				curIndex++;
			}
		}
		return applyReplacements(replacement, startReplaceIndexes, endReplaceIndexes, replacements);
	}

	/**
	 * Position is the index just after a reference; a position at the end of the string yields an
	 * empty suffix.
	 */
	private static String needToEscapeNextSymbol(final String replacement, final int position){
		if (position < replacement.length() && Character.isDigit(replacement.charAt(position))){
			return "\\";
		}
		return "";
	}

	/**
	 * Position is the index after the backslash, so a position equal to the length means the
	 * string ends with a lone backslash.
	 */
	private static void checkEscapedSymbol(final String replacement, final int position) {
		if (position >= replacement.length()) {
			// A string cannot end backslash "\"
			// Строка не может заканчиваться обратным слэшем "\"
			throw new IllegalRegularExpressionException(
					IMessageList.Messages.replacement_string_could_not_end_by_backslash(),
					replacement.length(),
					replacement.length() + 1
			);
		}

		if (!G5_REPLACEMENT_ALLOWED_ESCAPES.contains(replacement.charAt(position))) {
			// No predefined symbol class "__"0"" in position: __1
			// Отсутствует предопределенный класс символов "__"0"" в позиции: __1
			throw new IllegalRegularExpressionException(
					IMessageList.Messages.no_predefined_symbol_class_0__in_position__1(replacement.charAt(position), position + 1),
					position + 1,
					position + 2
			);
		}
	}

	/**
	 * Decides the reference form from the first character after the '$': '<' for a name, a digit
	 * or '{' for a number; anything else, or the end of the string, raises an error.
	 */
	private static Pair<Integer, Integer> readRefToCapturingGroup(final String replacement, final int startPosition,
			final int groupCount, final Map<String, Integer> namedGroupsNameNumber){
		if (startPosition >= replacement.length()) {
			// Incorrect reference construction after $ in position __0 capturing group reference expected
			// Некорректная конструкция ссылки после $ в позиции __0, ожидалась ссылка на группу захвата
			throw new IllegalRegularExpressionException(
					IMessageList.Messages.incorrect_reference_construction_after_$_in_position__0__capturing_group_reference_expected(startPosition),
					startPosition,
					startPosition + 1
			);
		}
		char curSymbol = replacement.charAt(startPosition);
		if (curSymbol == '<'){
			return readNamedReference(replacement, startPosition, namedGroupsNameNumber);
		} else if (Character.isDigit(curSymbol)|| curSymbol == '{'){
			return readNumericReference(replacement, startPosition, groupCount, curSymbol == '{');
		} else {
			// Incorrect reference construction after $ in position __0 capturing group reference expected
			// Некорректная конструкция ссылки после $ в позиции __0, ожидалась ссылка на группу захвата
			throw new IllegalRegularExpressionException(
					IMessageList.Messages.incorrect_reference_construction_after_$_in_position__0__capturing_group_reference_expected(startPosition),
					startPosition,
					startPosition + 1
			);
		}
	}

	/**
	 * The name is every character up to the first '>', which can be empty, and the map supplies
	 * its group number. The returned index points past the '>'.
	 */
	private static Pair<Integer, Integer> readNamedReference(final String replacement, final int startPosition,
			final Map<String, Integer> namedGroupsNameNumber){
		int curIndex = startPosition + 1; // skip "<"
		int replacementLength = replacement.length();
		StringBuilder name = new StringBuilder();
		while (curIndex < replacement.length() && replacement.charAt(curIndex) != '>'){
			name.append(replacement.charAt(curIndex++));
		}
		// The loop stopped at the end of the string without meeting '>'.
		if (curIndex >= replacementLength){
			// cannot find closing angle bracket for opened in position __0
			// Некорректная конструкция группы захвата, нет закрывающей скобки для открытой скобки в позиции __0
			throw new IllegalRegularExpressionException(
					IMessageList.Messages.incorrect_capturing_group_construction_no_closing_bracket_for_opened_in_position__0(startPosition  + 1),
					startPosition + 1,
					startPosition + 2
			);
		}

		String finalName = name.toString();
		if (!namedGroupsNameNumber.containsKey(finalName)){
			// No capturing group named "__0" specified in reference in position __1
			// Группа захвата с именем "__0", указанная в ссылке в позиции __1, не найдена
			throw new IllegalRegularExpressionException(
					IMessageList.Messages.no_capturing_group_named__0__specified_in_reference_in_position__1(finalName, startPosition),
					startPosition,
					curIndex + 2
			);
		} else {
			int groupNumber = namedGroupsNameNumber.get(finalName);
			// A named group may map to a number above the limit even when groupCount passed the
			// check, so the mapped number is checked again.
			if (groupNumber > G5_MAX_REFERENCE_REPLACEMENT_CAPTURING_GROUP_NUMBER) {
				throw new RuntimeException("Номер группы захвата, сопоставленный именованной группе " + finalName+ ", " +
						"больше, чем максимальное количество групп захвата, на которые может быть создана ссылка " +
						"в строке-замене.");
			}
			return new Pair<Integer, Integer>(curIndex + 1, groupNumber);
		}
	}

	/**
	 * Example "${12}x" with groupCount 15: reading starts after '{', gives 1 and then 12, checks
	 * the '}' at index 4 and returns (5, 12).
	 */
	private static Pair<Integer, Integer> readNumericReference(final String replacement, final int startPosition,
			final int groupCount, final boolean inFigure){
		int curIndex = startPosition;
		if (inFigure){
			curIndex++; // skip '{'
		}

		// numeric ref must start with digit
		if (curIndex >= replacement.length() || !Character.isDigit(replacement.charAt(curIndex))){
			// Incorrect reference construction, in position __0
			// Некорректная конструкция ссылки, в позиции __0
			throw new IllegalRegularExpressionException(
					IMessageList.Messages.incorrect_reference_construction__in_position__0(startPosition),
					startPosition,
					startPosition + 1
			);
		}
		// The first digit must be at most groupCount by itself; for example, with 3 groups "$5" is
		// rejected here.
		int refNumber = Character.getNumericValue(replacement.charAt(curIndex++));
		if (refNumber > groupCount){
			// There is no capturing group with number __0 specified in reference in position __1
			// Группа захвата с номером __0, указанная в ссылке в позиции __1, не найдена
			throw new IllegalRegularExpressionException(
					IMessageList.Messages.no_capturing_group_numbered__0__specified_in_reference_in_position__1(refNumber, startPosition),
					startPosition,
					curIndex + 1
			);
		}

		// read the following digits while the reference stays within the group count
		while (curIndex < replacement.length() && Character.isDigit(replacement.charAt(curIndex))){
			// Every following digit is folded in, and any value beyond groupCount raises. With
			// groupCount 9, "$15" fails at 15 rather than being read as group 1 followed by "5".
			int nextRefNumber = refNumber * 10 + Character.getNumericValue(replacement.charAt(curIndex++));
			if (nextRefNumber > groupCount){
				// There is no capturing group specified in reference in position __0
				// В позиции __0 не найдена группа захвата, заданная в ссылке
				throw new IllegalRegularExpressionException(
						IMessageList.Messages.no_capturing_group_specified_in_reference_in_position__0(startPosition),
						startPosition,
						curIndex + 1
				);
			}
			refNumber = nextRefNumber;
		}

		// Braced references must end with '}' right after the digits.
		if (inFigure && (curIndex >= replacement.length() || replacement.charAt(curIndex) != '}')){
			// There is no closing figure bracket for falsely reference in position __0
			// Отсутствует замыкающая фигурная скобка для ссылки, некорректно указанной в позиции __0
			throw new IllegalRegularExpressionException(
					IMessageList.Messages.no_closing_figure_bracket_for_reference_in_position__0(startPosition),
					startPosition,
					startPosition + 1
			);
		}

		if (inFigure) {
			curIndex++; // skip '}'
		}

		return new Pair<Integer, Integer>(curIndex, refNumber);
	}

	/**
	 * The three lists are parallel and in increasing order of position. Each output piece is the
	 * source text from the end of the previous span to the start of the next, followed by that
	 * span's new text. With no replacements the input is returned unchanged.
	 */
	private static String applyReplacements(final String replacement, final List<Integer> startReplaceIndexes,
			final List<Integer> endReplaceIndexes, final List<String> replacements) {
		if (replacements.size() == 0) {
			return replacement;
		}
		StringBuilder translatedReplacement = new StringBuilder();
		translatedReplacement.append(replacement, 0, startReplaceIndexes.get(0)).append(replacements.get(0));
		for (int i = 1; i < replacements.size(); i++) {
			translatedReplacement.append(replacement, endReplaceIndexes.get(i-1), startReplaceIndexes.get(i))
					.append(replacements.get(i));
		}
		translatedReplacement.append(replacement, endReplaceIndexes.get(endReplaceIndexes.size()-1),
				replacement.length());
		return translatedReplacement.toString();
	}
}

/*
 * Rewrites a regular expression so that any group whose alternatives are all bracketed character
 * classes, the first not negated, becomes a single class union, for example (?:[a]|[b]) becomes
 * [a[b]].
 * optimizeByDeleteRedundantOrOperations scans the pattern, skipping escapes and class contents,
 * and at each '(' asks optimizeInfrastructurePatternTranslations for a replacement text and the
 * number of source characters it covers. Text between such points is copied unchanged.
 * readContentToSymbol is shared by both methods to jump past a closing bracket while honouring
 * backslash escapes.
 */
package com.e1c.g5rt.types.pattern;

import com.e1c.g5rt.utils.common.collections.Pair;

public class G5RegexOptimizer {

	/**
	 * Tells the scanner to consume only the '(' and emit it unchanged, so a group that cannot be
	 * merged is copied as is and scanning resumes just inside it.
	 */
	public static final Pair<Integer, String>DEFAULT_ANSWER = new Pair<Integer, String>(1, "(");

	/**
	 * Copies the pattern in chunks: prevPatternIndex marks the start of text not yet copied, and
	 * each optimised group is emitted in place of its source span.
	 */
	public static String optimizeByDeleteRedundantOrOperations(String pattern){
		StringBuilder finalPattern = new StringBuilder();
		int prevPatternIndex = 0;
		int curIndex = 0;
		while (curIndex < pattern.length()) {
			char curChar = pattern.charAt(curIndex);
			if (curChar == '\\'){
				// Skips the backslash and the escaped character, so an escaped '(' or '[' never
				// starts a group or a class.
				curIndex += 2;
			} else if (curChar == '['){
				curIndex += 1;
				// Jumps past the whole class, so a '(' inside brackets is never treated as a
				// group.
				curIndex = readContentToSymbol(curIndex, ']', pattern);
			} else if (curChar == '('){
				Pair<Integer, String> optimizationResult = optimizeInfrastructurePatternTranslations(curIndex, pattern);
				finalPattern.append(pattern, prevPatternIndex, curIndex).append(optimizationResult.getSecond());
				curIndex = curIndex + optimizationResult.getFirst();
				prevPatternIndex = curIndex;
			} else {
				curIndex += 1;
			}
		}
		finalPattern.append(pattern, prevPatternIndex, pattern.length());
		return finalPattern.toString();
	}

	// Merges a group that is an alternation of character classes, e.g. (?:[a]|[b]), into a single class
	private static Pair<Integer, String> optimizeInfrastructurePatternTranslations(int startPosition, String pattern){
		// Worked example for (?:[a]|[b]) at index 0: the first class gives "[a", the closing ']'
		// is dropped, the next class "[b]" is appended and one ']' closes it, giving "[a[b]]" with
		// length 10 - 0 + 1 = 11.
		int curIndex = startPosition;
		int lastNotCopyIndex = startPosition;
		StringBuilder replacement = new StringBuilder();
		boolean deleteRound = false;
		curIndex += 1;
		if (pattern.charAt(curIndex) == '?' && pattern.charAt(curIndex + 1) == ':'){
			curIndex += 2;
			deleteRound = true;
		} else {
			// For a capturing group the "(" is kept in the replacement, and a ")" is appended at
			// the end, so the group number is preserved.
			replacement.append(pattern, lastNotCopyIndex, curIndex);
		}
		lastNotCopyIndex = curIndex;
		// A negated first class would negate the whole union, and an intersection in it would cover
		// the nested classes too, so such a group stays as it is.
		if (pattern.charAt(curIndex) != '[' || pattern.charAt(curIndex + 1) == '^'){
			return DEFAULT_ANSWER;
		}
		curIndex += 1;
		curIndex = readContentToSymbol(curIndex, ']', pattern);
		if (pattern.charAt(curIndex) != '|' || pattern.substring(lastNotCopyIndex, curIndex).contains("&&")){
			return DEFAULT_ANSWER;
		}
		// The first class is copied without its ']' so that later classes are nested inside it and
		// one final ']' closes the union.
		replacement.append(pattern, lastNotCopyIndex, curIndex - 1);
		curIndex += 1;
		lastNotCopyIndex = curIndex;
		if (pattern.charAt(curIndex) != '['){
			return DEFAULT_ANSWER;
		}
		curIndex += 1;
		while (curIndex < pattern.length()) {
			curIndex = readContentToSymbol(curIndex, ']', pattern);
			replacement.append(pattern, lastNotCopyIndex, curIndex);
			if (pattern.charAt(curIndex) != ')' && pattern.charAt(curIndex) != '|'){
				return DEFAULT_ANSWER;
			}
			if (pattern.charAt(curIndex) == ')'){
				replacement.append(']');
				if (!deleteRound) {
					replacement.append(')');
				}
				// The length counts from the '(' through the closing ')', so the caller resumes
				// right after the group.
				return new Pair<Integer, String>(curIndex - startPosition + 1, replacement.toString());
			} else if (pattern.charAt(curIndex) == '|'){
				curIndex += 1;
				lastNotCopyIndex = curIndex;
				if (pattern.charAt(curIndex) != '['){
					return DEFAULT_ANSWER;
				}
				curIndex += 1;
			}
		}
		return DEFAULT_ANSWER;
	}

	/**
	 * Returns the index just past the first unescaped occurrence of symbol; a backslash makes the
	 * character after it be skipped.
	 */
	private static int readContentToSymbol(int startIndex, char symbol, String pattern){
		while (pattern.charAt(startIndex) != symbol) {
			if (pattern.charAt(startIndex) == '\\'){
				startIndex++;
			}
			startIndex++;
		}
		return startIndex + 1;
	}

}

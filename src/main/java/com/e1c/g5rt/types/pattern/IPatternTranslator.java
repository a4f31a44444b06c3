/*
 * Contract for converting pattern tokens into a target regex syntax: per-token text, and flag
 * tokens as replacement text plus flag bits.
 */
package com.e1c.g5rt.types.pattern;

import com.e1c.g5rt.utils.common.collections.Pair;

public interface IPatternTranslator {

	String translateToken(PatternTokenKindEnum previousTokenKind, String previousTokenText,
			PatternTokenKindEnum currentTokenKind, String currentTokenText);

	Pair<String, Integer> translateModifierFlagsToken(PatternTokenKindEnum previousTokenKind,
			String previousTokenText, String currentTokenText);

}

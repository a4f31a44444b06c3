/*
 * Wraps a user's regular expression: the constructor translates the text through G5PatternHandler
 * with a G5ServerPatternTranslator, strips redundant alternatives, compiles it with the handler's
 * modifier flags and checks that the handler and Java agree on the number of capturing groups. The
 * search, replace and split methods each run a fresh Matcher over the argument and turn a
 * StackOverflowError from the regex engine into an IllegalRegularExpressionException spanning the
 * whole original pattern. Matches are passed on as G5Match objects sharing this instance's
 * named-group map. For findMatches, both replace methods and split, a count of zero means no
 * limit.
 */
package com.e1c.g5rt.types.pattern;

import com.e1c.g5rt.types.IG5Type;
import com.e1c.g5rt.types.base.MatchG5Type;
import com.e1c.g5rt.types.base.PatternG5Type;
import com.e1c.g5rt.types.base.StringG5Type;
import com.e1c.g5rt.types.collections.impl.G5Array;
import com.e1c.g5rt.types.pattern.exceptions.IllegalRegularExpressionException;
import com.e1c.g5rt.types.vals.IG5TypeHolder;
import com.e1c.g5rt.types.vals.func.IG5Func;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

/**
 * Тип "Pattern".
 */
public final class G5Pattern implements IG5TypeHolder {
	/**
	 * Изначальный паттерн, написанный пользователем в скрипте, например "\\w+[0-1]"
	 */
	private final String inputPattern;
	
	/**
	 * Паттерн после преобразования
	 */
	public final String translatedPattern;
	
	/**
	 * Словарь имен именованных групп. Ключ -- имя группы, значение -- номер как составной части паттерна
	 */
	private final Map<String, Integer> namedGroupsNameNumber;
	
	/**
	 * Compiled from translatedPattern, not inputPattern; each method creates its own Matcher from
	 * it.
	 */
	private final Pattern pattern;
	
	/**
	 * Количество захватывающих групп в паттерне.
	 */
	private final int numberOfCapturingGroups;
	
	/**
	 * @param pattern Паттерн регулярного выражения, задуманный пользователем. Он будет по возможности переведен из BSL в Java синтаксис.
	 */
	public G5Pattern(String pattern) {
		this.inputPattern = pattern;
		IPatternTranslator patternTranslator = new G5ServerPatternTranslator();
		G5PatternHandler patternHandler = new G5PatternHandler(pattern, patternTranslator);
		String patternAfterTranslation = patternHandler.getPatternAfterTranslation();
		// The optimized text is the one compiled, so translatedPattern can differ from
		// inputPattern even when translation changes nothing.
		this.translatedPattern = G5RegexOptimizer.optimizeByDeleteRedundantOrOperations(patternAfterTranslation);
		try {
			this.pattern = Pattern.compile(translatedPattern, patternHandler.getModifierFlagsValue());
		} catch (PatternSyntaxException e) {
			// The syntax error's details are dropped and the error spans the whole user pattern,
			// e.g. "a(" of length 2 gives positions 1 and 3.
			throw new IllegalRegularExpressionException(
				IMessageList.Messages.incorrect_regular_expression(),
				1,
				this.inputPattern.length() + 1
			);
		}
		this.namedGroupsNameNumber = patternHandler.getNamedGroupsNameNumber();
		// groupCount reads the compiled pattern's group count, so an empty input is enough and
		// nothing is matched.
		this.numberOfCapturingGroups = this.pattern.matcher("").groupCount();
		// The handler's group numbers are stored in namedGroupsNameNumber, so a mismatch would
		// make named groups point at the wrong Java groups.
		if (this.numberOfCapturingGroups != patternHandler.getCapturingGroupsNumber())
			throw new RuntimeException("Не соответствие между количеством групп, посчитанных BSL (" + patternHandler.getCapturingGroupsNumber() + ") и Java (" + numberOfCapturingGroups + ").");   
	}
	
	
	//Далее следуют переопределения всяческой функциональности для Pattern, чтобы можно было хранить его в различных коллекциях.

	/**
	 * Два паттерна равны, если изначально записанное регулярное выражение посимвольно совпадает. 
	 * То есть, если "(?i)test" и "(?i)test", то да. А если "(?i)test" и "test", то нет.
	 */
	@Override
	public boolean equals(Object o) {
        if (o == this) 
            return true;
        if (!(o instanceof G5Pattern))
            return false;
        // Only the original text is compared, so two spellings that translate to the same Java
        // pattern are still unequal.
        return this.inputPattern.equals(((G5Pattern)o).inputPattern);
	}
	
	@Override
	public int hashCode() {
		return this.inputPattern.hashCode();
	}

	public boolean contains(String string) {
		try {
			return this.pattern.matcher(string).find();
		} catch (StackOverflowError e) {
			throw new IllegalRegularExpressionException(
					IMessageList.Messages.stackoverflow_regex_mechanism_try_to_simplify_pattern(),
					1,
					this.inputPattern.length() + 1
			);
		}
	}


	/**
	 * matchesCount limits the number of matches returned, e.g. 2 with five matches in the string
	 * gives two; a negative count gives none.
	 */
	public G5Array<G5Match> findMatches(String string, int matchesCount) {
		Matcher matcher = this.pattern.matcher(string);
		List<G5Match> matchResult = new ArrayList<>();
		boolean findAll = matchesCount == 0;
		int matchesCountNow = 0;
		try {
			// find runs before the count check, so one more search is done after the limit is
			// reached.
			while (matcher.find() && (matchesCountNow < matchesCount || findAll)) {
				matchesCountNow++;
				List<String> capturingGroupValues = new ArrayList<>();
				// The bound is inclusive and starts at group 0, so list index equals group number;
				// groups that did not take part add null.
				for (int i = 0; i <= this.numberOfCapturingGroups; i++) {
					capturingGroupValues.add(matcher.group(i));
				}
				
				matchResult.add(new G5Match(
						matcher.start(),
						matcher.group(),
						this.namedGroupsNameNumber,
						this.numberOfCapturingGroups,
						capturingGroupValues
				));
			}
		} catch (StackOverflowError e) {
			throw new IllegalRegularExpressionException(
					IMessageList.Messages.stackoverflow_regex_mechanism_try_to_simplify_pattern(),
					1,
					this.inputPattern.length() + 1
			);
		}
		return G5Array.wrapItems(MatchG5Type.typeSet(), matchResult);
	}
	
	public boolean fullMatch(String string) {
		Matcher matcher = this.pattern.matcher(string);
		try {
			// matches() tries every alternative against the whole string, so a shorter first
			// alternative does not hide a longer one that covers it.
			return matcher.matches();
		} catch (StackOverflowError e) {
			throw new IllegalRegularExpressionException(
				IMessageList.Messages.stackoverflow_regex_mechanism_try_to_simplify_pattern(),
				1,
				this.inputPattern.length() + 1
			);
		}
	}

	/**
	 * @return {@link #inputPattern}
	 */
	public String getInputPattern() {
		return this.inputPattern;
	}

	/**
	 * @return {@link #numberOfCapturingGroups}
	 */
	public int getNumberOfCapturingGroups() {
		return this.numberOfCapturingGroups;
	}

	/**
	 * The replacement is first converted into Matcher replacement syntax, using the group count
	 * and group names to resolve references.
	 */
	public String replace(String string, String replacement, int replaceCount) {
		Matcher matcher = this.pattern.matcher(string);
		replacement  = G5ReplacePatternHandler.replacementHandler(
				replacement, this.numberOfCapturingGroups, this.namedGroupsNameNumber); 
		boolean replaceAll = (replaceCount == 0);
		StringBuilder ans = new StringBuilder();
		int doneReplacement = 0;
		try {
			// Unlike findMatches, the count is checked before find; a negative count replaces
			// nothing and returns the input unchanged.
			while (doneReplacement < replaceCount || replaceAll) {
				if (!matcher.find()) {
					break;
				}
				doneReplacement++;
				// Copies the text between the previous match and this one, then the expanded
				// replacement.
				matcher.appendReplacement(ans, replacement);
			}
		} catch (StackOverflowError e) {
			throw new IllegalRegularExpressionException(
					IMessageList.Messages.stackoverflow_regex_mechanism_try_to_simplify_pattern(),
					1,
					this.inputPattern.length() + 1
			);
		}
		// Text after the last replaced match is copied unchanged.
		matcher.appendTail(ans);

		return ans.toString();
	}
	
	/**
	 * The output is built by hand; substringStart holds the end of the last match, so the text
	 * between matches is copied as it is.
	 */
	public String replace(String string, IG5Func<G5Match, String> replacer, int replaceCount) {
		Matcher matcher = this.pattern.matcher(string);
		boolean replaceAll = (replaceCount == 0);
		StringBuilder ans = new StringBuilder();
		int doneReplacement = 0;
		int substringStart = 0;
		try {
			while (matcher.find() && (doneReplacement < replaceCount || replaceAll)) {
				doneReplacement++;
				ans.append(string, substringStart, matcher.start());
				String match = string.substring(matcher.start(), matcher.end());
				
				List<String> capturingGroupValues = new ArrayList<>();
				for (int i = 0; i <= this.numberOfCapturingGroups; i++) {
					capturingGroupValues.add(matcher.group(i));
				}
					
				// The callback's result is appended literally, so group references in it are not
				// expanded.
				String replacement = replacer.eval(new G5Match(
						matcher.start(),
						match,
						this.namedGroupsNameNumber,
						this.numberOfCapturingGroups,
						capturingGroupValues
				));
				
				ans.append(replacement);
				substringStart = matcher.end();
			}
		} catch (StackOverflowError e) {
			throw new IllegalRegularExpressionException(
				IMessageList.Messages.stackoverflow_regex_mechanism_try_to_simplify_pattern(),
				1,
				this.inputPattern.length() + 1
			);
		}
		if (substringStart != string.length())
			ans.append(string.substring(substringStart));
		return ans.toString();
	}

	/**
	 * splitCount limits the number of cuts, so there are at most splitCount + 1 pieces, e.g.
	 * "a,b,c" split on "," with 1 gives "a" and "b,c".
	 */
	public G5Array<String> split(String stringToSplit, int splitCount) {
		Matcher matcher = this.pattern.matcher(stringToSplit);
		boolean splitAll = (splitCount == 0);
		List<String> splitResult = new ArrayList<>();
		int startIndex = 0;
		
		int splitsDone = 0;
		try {
			while ((splitsDone < splitCount || splitAll) && matcher.find()) {
				splitResult.add(stringToSplit.substring(startIndex, matcher.start()));
				startIndex = matcher.end();
				splitsDone++;
			}
		} catch (StackOverflowError e) {
			throw new IllegalRegularExpressionException(
					IMessageList.Messages.stackoverflow_regex_mechanism_try_to_simplify_pattern(),
					1,
					this.inputPattern.length() + 1
			);
		}
		// The remainder is always added, so a string with no match gives a one-element array
		// holding the whole string.
		splitResult.add(stringToSplit.substring(startIndex));
		// Trailing empty pieces are dropped only when splitting without limit, e.g. "a,b,," gives
		// "a" and "b", and "," gives an empty array.
		if (splitAll && splitsDone != 0) {
			// Отбрасываем пустые строки в конце результата
			int lastNonEmptyIndex = splitResult.size() - 1;
			while (lastNonEmptyIndex >= 0 && splitResult.get(lastNonEmptyIndex).length() == 0) {
				lastNonEmptyIndex--;
			}
			// subList returns a view backed by the ArrayList, which is then wrapped as it is.
			splitResult = splitResult.subList(0, lastNonEmptyIndex + 1);
		}
		return G5Array.wrapItems(StringG5Type.typeSet(), splitResult);
	}

	@Override
	public String toString() {
		// Returns the user's pattern, not the translated one, consistent with equals.
		return this.inputPattern;
	}

	@Override
	public IG5Type getG5Type() {
		return PatternG5Type.INSTANCE;
	}

}

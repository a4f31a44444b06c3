package com.e1c.g5rt.types.pattern;

import com.e1c.g5rt.types.pattern.exceptions.IllegalRegularExpressionException;
import com.e1c.g5rt.utils.common.collections.Pair;

import java.util.Map;

/**
 * Разбирает образец регулярного выражения Г5 на лексемы, передаёт каждую транслятору
 * и собирает из переведённых лексем итоговый образец.
 * <p>
 * Проверку образца и нумерацию групп захвата выполняет {@link G5InfrastructurePatternTranslator};
 * здесь образец уже заведомо корректен. Именованные группы переводятся в обычные группы
 * захвата, а именованные обратные ссылки - в ссылки по номеру.
 */
public final class G5PatternHandler {

	private final String pattern;

	private final IPatternTranslator translator;

	/**
	 * Имена именованных групп захвата и их номера.
	 */
	private final Map<String, Integer> namedGroupsNameNumber;

	/**
	 * Количество групп захвата в образце.
	 */
	private final int capturingGroupsNumber;

	/**
	 * Собираемый результат трансляции.
	 */
	private final StringBuilder result = new StringBuilder();

	/**
	 * Накопленный, ещё не переданный транслятору текст.
	 */
	private final StringBuilder text = new StringBuilder();

	/**
	 * Значение флагов-модификаторов поиска, 0 если блока флагов нет.
	 */
	private int modifierFlagsValue = 0;

	/**
	 * Позиция разбора в образце.
	 */
	private int index = 0;

	/**
	 * Признак разбора содержимого квадратных скобок.
	 */
	private boolean inSquareBrackets = false;

	/**
	 * Вид и текст последней переданной транслятору лексемы; null перед первой лексемой.
	 */
	private PatternTokenKindEnum previousKind = null;
	private String previousText = null;

	/**
	 * @param pattern    образец регулярного выражения Г5.
	 * @param translator транслятор лексем в целевой синтаксис.
	 * @throws IllegalRegularExpressionException если образец некорректен.
	 */
	public G5PatternHandler(String pattern, IPatternTranslator translator) {
		G5InfrastructurePatternTranslator checker = new G5InfrastructurePatternTranslator(pattern);
		this.pattern = pattern;
		this.translator = translator;
		this.namedGroupsNameNumber = checker.getNamedGroupsNameNumber();
		this.capturingGroupsNumber = checker.getCapturingGroupsNumber();
		while (index < pattern.length()) {
			readNext();
		}
		flushText();
	}

	/**
	 * @return образец после трансляции.
	 */
	public String getPatternAfterTranslation() {
		return result.toString();
	}

	/**
	 * @return значение флагов-модификаторов поиска от транслятора, 0 если блока флагов нет.
	 */
	public int getModifierFlagsValue() {
		return modifierFlagsValue;
	}

	/**
	 * @return имена именованных групп захвата и их номера.
	 */
	public Map<String, Integer> getNamedGroupsNameNumber() {
		return namedGroupsNameNumber;
	}

	/**
	 * @return количество групп захвата в образце.
	 */
	public int getCapturingGroupsNumber() {
		return capturingGroupsNumber;
	}

	/**
	 * Разбирает одну конструкцию вне квадратных скобок.
	 */
	private void readNext() {
		int start = index;
		char c = pattern.charAt(index++);
		switch (c) {
			case '\\':
				int symbol = readEscape();
				if (symbol >= 0) {
					text.append((char) symbol);
				}
				break;
			case '(':
				readRoundBracket();
				break;
			case ')':
				emit(PatternTokenKindEnum.GROUP_END, ")");
				break;
			case '[':
				readSquareBrackets();
				break;
			case '{':
			case '+':
			case '*':
			case '?':
				if (c == '{') {
					index = pattern.indexOf('}', index) + 1;
				}
				if (index < pattern.length() && pattern.charAt(index) == '?') {
					index++;
				}
				emit(PatternTokenKindEnum.QUANTIFIER, pattern.substring(start, index));
				break;
			case '|':
				emit(PatternTokenKindEnum.LOGIC_OR, "|");
				break;
			case '^':
			case '$':
				emit(PatternTokenKindEnum.BOUNDARY_MATCH, String.valueOf(c));
				break;
			case '.':
				emit(PatternTokenKindEnum.ANY_SYMBOL, ".");
				break;
			default:
				text.append(c);
		}
	}

	/**
	 * Разбирает конструкцию за открывающей круглой скобкой.
	 */
	private void readRoundBracket() {
		if (index + 1 >= pattern.length() || pattern.charAt(index) != '?') {
			emit(PatternTokenKindEnum.CAPTURING_GROUP_START, "(");
			return;
		}
		switch (pattern.charAt(index + 1)) {
			case ':':
				index += 2;
				emit(PatternTokenKindEnum.NON_CAPTURING_GROUP_START, "(?:");
				break;
			case '=':
				index += 2;
				emit(PatternTokenKindEnum.POSITIVE_LOOKAHEAD_START, "(?=");
				break;
			case '!':
				index += 2;
				emit(PatternTokenKindEnum.NEGATIVE_LOOKAHEAD_START, "(?!");
				break;
			case '<':
				// Именованная группа становится обычной группой захвата.
				index = pattern.indexOf('>', index) + 1;
				emit(PatternTokenKindEnum.CAPTURING_GROUP_START, "(");
				break;
			default:
				// Блок флагов, он всегда в конце образца.
				int close = pattern.indexOf(')', index);
				String flags = pattern.substring(index + 1, close);
				index = close + 1;
				flushText();
				Pair<String, Integer> translated =
						translator.translateModifierFlagsToken(previousKind, previousText, flags);
				result.append(translated.getFirst());
				modifierFlagsValue = translated.getSecond();
				previousKind = PatternTokenKindEnum.MODIFIER_FLAGS;
				previousText = flags;
		}
	}

	/**
	 * Разбирает содержимое квадратных скобок вместе с закрывающей скобкой.
	 */
	private void readSquareBrackets() {
		emit(PatternTokenKindEnum.SQUARE_BRACKETS_START, "[");
		if (pattern.charAt(index) == '^') {
			index++;
			emit(PatternTokenKindEnum.SQUARE_BRACKETS_NEGATION, "^");
		}
		inSquareBrackets = true;
		// '-' - обычный символ в начале и сразу за диапазоном.
		boolean dashIsSymbol = true;
		// Прочитан '-' за левой границей диапазона, она - последний символ в text.
		boolean rangeOpened = false;
		while (pattern.charAt(index) != ']') {
			char c = pattern.charAt(index++);
			int symbol = c;
			if (c == '\\') {
				symbol = readEscape();
				if (symbol < 0) {
					dashIsSymbol = false;
					continue;
				}
			} else if (c == '-' && !rangeOpened && !dashIsSymbol) {
				rangeOpened = true;
				continue;
			}
			if (rangeOpened) {
				char left = text.charAt(text.length() - 1);
				text.setLength(text.length() - 1);
				emit(PatternTokenKindEnum.SQUARE_BRACKETS_DIAPASON, "" + left + '-' + (char) symbol);
				rangeOpened = false;
				dashIsSymbol = true;
			} else {
				text.append((char) symbol);
				dashIsSymbol = false;
			}
		}
		index++;
		if (rangeOpened) {
			// '-' перед закрывающей скобкой - обычный символ.
			text.append('-');
		}
		emit(PatternTokenKindEnum.SQUARE_BRACKETS_END, "]");
		inSquareBrackets = false;
	}

	/**
	 * Разбирает escape последовательность; позиция разбора - за обратной косой чертой.
	 *
	 * @return код обозначенного символа или -1, если передана лексема класса символов
	 * или обратной ссылки.
	 */
	private int readEscape() {
		char c = pattern.charAt(index++);
		if (Character.isDigit(c)) {
			int start = index - 1;
			while (index < pattern.length() && Character.isDigit(pattern.charAt(index))) {
				index++;
			}
			emit(PatternTokenKindEnum.CAPTURING_GROUP_BACK_REFERENCE,
					String.valueOf(Integer.parseInt(pattern.substring(start, index))));
			return -1;
		}
		if (c == 'k' || c == 'и') {
			int close = pattern.indexOf('>', index);
			String name = pattern.substring(index + 1, close);
			index = close + 1;
			emit(PatternTokenKindEnum.CAPTURING_GROUP_BACK_REFERENCE,
					String.valueOf(namedGroupsNameNumber.get(name)));
			return -1;
		}
		Character symbolClass = G5InfrastructurePatternTranslator.G5_PREDEFINED_CLASSES.get(c);
		if (symbolClass != null) {
			emit(PatternTokenKindEnum.PREDEFINED_SYMBOL_CLASS, "\\" + symbolClass);
			return -1;
		}
		if (c == 'u' || c == 'ю') {
			int code = Integer.parseInt(pattern.substring(index, index + G5InfrastructurePatternTranslator.G5_UNICODE_FIXED_DIGIT_NUMBER));
			index += G5InfrastructurePatternTranslator.G5_UNICODE_FIXED_DIGIT_NUMBER;
			return (char) code;
		}
		Character lineTerminator = G5InfrastructurePatternTranslator.G5_ALLOWED_LINE_TERMINATORS.get(c);
		return lineTerminator != null ? lineTerminator : c;
	}

	/**
	 * Передаёт транслятору накопленный текст и затем лексему.
	 */
	private void emit(PatternTokenKindEnum kind, String tokenText) {
		flushText();
		translate(kind, tokenText);
	}

	/**
	 * Передаёт транслятору накопленный текст, если он есть.
	 */
	private void flushText() {
		if (text.length() == 0) {
			return;
		}
		String tokenText = text.toString();
		text.setLength(0);
		if (inSquareBrackets) {
			translate(PatternTokenKindEnum.SQUARE_BRACKETS_TEXT, tokenText);
			return;
		}
		char first = tokenText.charAt(0);
		if (previousKind == PatternTokenKindEnum.CAPTURING_GROUP_BACK_REFERENCE && first >= '0' && first <= '9') {
			// Пустая группа отделяет цифру текста от номера обратной ссылки.
			translate(PatternTokenKindEnum.NON_CAPTURING_GROUP_START, "(?:");
			translate(PatternTokenKindEnum.GROUP_END, ")");
		}
		translate(PatternTokenKindEnum.TEXT, tokenText);
	}

	private void translate(PatternTokenKindEnum kind, String tokenText) {
		result.append(translator.translateToken(previousKind, previousText, kind, tokenText));
		previousKind = kind;
		previousText = tokenText;
	}
}

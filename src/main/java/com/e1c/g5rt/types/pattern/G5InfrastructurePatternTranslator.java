package com.e1c.g5rt.types.pattern;

import static com.e1c.g5rt.types.pattern.IMessageList.Messages;
import com.e1c.g5rt.types.pattern.exceptions.IllegalRegularExpressionException;
import com.e1c.g5rt.utils.common.collections.Pair;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.Stack;

/**
 * Производит трансляцию Г5-паттерна в Javaшный паттерн регулярного выражения.
 * Проводит различные проверки.
 */
public final class G5InfrastructurePatternTranslator {

  /**
   * Трансляция предопределённых классов g5 регулярных выражений в Java.
   */
  private static final ImmutableMap<Character, String> G5_PREDEFINED_CLASSES_TRANSLATION = ImmutableMap.<Character, String>builder()
      .put('d', "\\d").put('D', "\\D")
      .put('s', "\\s").put('S', "\\S")
      .put('w', "\\w").put('W', "\\W").build();

  /**
   * Доступные предопределённые классы символов.
   */
  static final ImmutableMap<Character, Character> G5_PREDEFINED_CLASSES = ImmutableMap.<Character, Character>builder()
      .put('п', 's').put('П', 'S')
      .put('с', 'w').put('С', 'W')
      .put('ц', 'd').put('Ц', 'D')
      .put('s', 's').put('S', 'S')
      .put('w', 'w').put('W', 'W')
      .put('d', 'd').put('D', 'D').build();

  private static final ImmutableMap<Character, Character> G5_INVERTED_PREDEFINED_SYMBOL_CLASSES = ImmutableMap.<Character, Character>builder()
      .put('s', 'S').put('S', 's').put('w', 'W').put('W', 'w').put('d', 'D').put('D', 'd').build();

  /**
   * Все разрешённые терминаторы строки, которые допускается использовать в шаблоне.
   */
  static final ImmutableMap<Character, Character> G5_ALLOWED_LINE_TERMINATORS
      = ImmutableMap.<Character, Character>builder().put('н', '\n').put('в', '\r').put('т', '\t')
      .put('n', '\n').put('r', '\r').put('t', '\t').build();

  /**
   * Флаги поиска, которые допускается указывать внутри шаблона.
   */
  private static final ImmutableMap<Character, Character> G5_ALLOWED_FLAGS
      = ImmutableMap.<Character, Character>builder().put('i', 'i').put('m', 'm')
      .put('s', 's').put('р', 'i').put('м', 'm').put('о', 's').build();

  /**
   * Символ k регулярных выражений Г5 для использования в escape последовательности для
   * обратных ссылок.
   */
  private static final Character G5_BACKREF_CHARACTER_EN = 'k';

  /**
   * Символ и регулярных выражений Г5 для использования в escape последовательности для
   * обратных ссылок.
   */
  private static final Character G5_BACKREF_CHARACTER_RU = 'и';

  /**
   * Алфавит, из букв которого в регулярных выражениях Г5 могут состоять имена
   * именованных групп захвата.
   */
  private static final String G5_CAPTURING_GROUPS_NAME_ALPHABET =
      "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOP"
          + "QRSTUVWXYZабвгдеёжзийклмнопрстуфхцчшщъыьэюяАБВГДЕЁЖЗИЙКЛ"
          + "МНОПРСТУФХЦЧШЩЪЫЬЭЮЯ0123456789_";

  /**
   * Максимально возможный номер группы захвата. Группы захвата нумеруются по порядку,
   * поэтому это и ограничение на число групп захвата в паттерне.
   */
  private static final int G5_MAX_CAPTURING_GROUP_NUMBER = 99;

  /**
   * Максимальное значение, которое может содержать числовой квантификатор.
   */
  private static final int G5_MAX_VALUE_IN_NUMBERED_QUANTIFIER = 50000;

  /**
   * Список всех нетерминалов:
   *  "\"
   *  "+"
   *  "*"
   *  "?"
   *  "("
   *  "["
   *  "{"
   *  "|"
   *  ")"
   *  "^"
   *  "$"
   *  "."
   *
   * Все остальные символы - терминалы.
   */
  public static final ImmutableList<Character> G5_NOT_TERMINAL =
      new ImmutableList.Builder<Character>()
          .add('\\').add('+').add('*').add('?').add('(').add('[')
          .add('{').add('|').add(')').add('^').add('$').add('.').build();

  /**
   * Список символов, которые можно скрыть обратным слэшем.
   */
  private static final ImmutableList<Character> G5_SYMBOL_CAN_BE_ESCAPED = new ImmutableList.Builder<Character>()
      .add('?').add('*').add('+').add('.').add('\\').add('|').add('$').add('^')
      .add(')').add(']').add('}').add('(').add('[').add('{').add('%').add('\"').add('-').build();

  /**
   * Символ u для записи символа по его коду в escape последовательности.
   */
  private static final Character G5_UNICODE_CHARACTER_EN = 'u';

  /**
   * Символ ю для записи символа по его коду в escape последовательности.
   */
  private static final Character G5_UNICODE_CHARACTER_RU = 'ю';

  /**
   * Количество десятичных цифр в коде символа.
   */
  static final int G5_UNICODE_FIXED_DIGIT_NUMBER = 5;


  /**
   * Шаблон, который предоставился при создании объекта.
   * В конце трансляции содержит итоговый транслированный Java паттерн.
   */
  private String pattern;

  /**
   * Имена именованных групп захвата и их номера.
   */
  private final Map<String, Integer> namedGroupsNameNumber;

  /**
   * Для каждого символа транслированного паттерна хранит соответствующую позицию исходного паттерна.
   */
  private final List<Integer> positionsAfterTranslation;

  /**
   * Транслированный паттерн, собираемый по ходу разбора.
   */
  private final StringBuilder translation;

  /**
   * Позиция исходного паттерна, до которой он перенесён в трансляцию.
   */
  private int translationLastIndex = 0;

  /**
   * Общее количество встреченных групп захвата.
   */
  private int capturingGroupsNumber = 0;

  private final ArrayList<Character> symbolClassesBuffer = new ArrayList<>();


  /**
   * Статус открытия/закрытия групп. boolean[<номер группы>] = открыта/не открыта.
   */
  private final boolean[] capturingGroupsOpenedStatus;

  private final Stack<Integer> currentOpenedCapturingGroups;

  /**
   * Создаёт трансляцию паттерна Г5 регулярного выражения в Java паттерн регулярного выражения.
   *
   * @param pattern паттерн Г5 регулярного выражения.
   */
  public G5InfrastructurePatternTranslator(String pattern) {
    this.namedGroupsNameNumber = new HashMap<>();
    this.translation = new StringBuilder();
    positionsAfterTranslation = new ArrayList<>(pattern.length() * 2);

    //Групп захвата не может быть больше, чем символов в паттерне, и больше максимального номера.
    capturingGroupsOpenedStatus = new boolean[Math.min(G5_MAX_CAPTURING_GROUP_NUMBER, pattern.length()) + 1];
    Arrays.fill(capturingGroupsOpenedStatus, false);
    currentOpenedCapturingGroups = new Stack<>();
    this.pattern = pattern;
    roundBracketsContentCheck(0);
    translation.append(pattern.substring(translationLastIndex));
    this.pattern = translation.toString();
  }

  /**
   * Возвращает общее количество групп захвата, встречающихся в паттерне.
   *
   * @return количество индексированных групп захвата.
   */
  public int getCapturingGroupsNumber() {
    return capturingGroupsNumber;
  }

  /**
   * Возвращает набор именованных групп захвата.
   *
   * @return набор именованных групп захвата.
   */
  public Map<String, Integer> getNamedGroupsNameNumber() {
    return namedGroupsNameNumber;
  }

  /**
   * @return трансляция паттерна в Java паттерн.
   */
  public String getPatternAfterTranslation() {
    return pattern;
  }

  /**
   * @return позиции паттерна, соответствующие трансляции.
   */
  public List<Integer> getPositionsAfterTranslation() {
    return positionsAfterTranslation;
  }

  /**
   * Метод производит чтение номера, проверяет его, подставляет вместо него
   * нужный номер.
   * Возвращает указатель за последнюю цифру номера.
   *
   * @param startPosition позиция в паттерне, указывающая на первую позицию числа.
   * @return указатель за последней цифрой номера.
   */
  private int checkBackRefNum(int startPosition) {
    int curIndex = startPosition;
    StringBuilder groupNumber = new StringBuilder(String.valueOf(pattern.charAt(curIndex++)));
    if (groupNumber.toString().equals("0")) {
      throw new IllegalRegularExpressionException(
          Messages.no_capturing_group_numbered__0__specified_in_back_reference_in_position__1(
              "0", startPosition), startPosition, startPosition + 2);
    }
    while ((curIndex < pattern.length()) && Character.isDigit(pattern.charAt(curIndex))) {
      groupNumber.append(pattern.charAt(curIndex));
      curIndex++;
    }
    String finalGroupNumber = groupNumber.toString();
    if (finalGroupNumber.length() <= Integer.toString(capturingGroupsNumber).length()) {
      if (Integer.parseInt(finalGroupNumber) <= capturingGroupsNumber) {
        int backRefCapturingGroupNumber = Integer.parseInt(finalGroupNumber);
        checkForwardReferencing(backRefCapturingGroupNumber, startPosition, curIndex);
        String replacement = "\\" + finalGroupNumber + "";
        for (int i = 0; i < replacement.length(); i++) {
          positionsAfterTranslation.add(startPosition - 1);
        }
        translation.append(pattern, translationLastIndex,
            startPosition - 1).append(replacement);
        translationLastIndex = curIndex;
      } else {
        throw new IllegalRegularExpressionException(
            Messages.back_reference_numbered__0__in_position__1__may_not_be_used_before_definition(
                finalGroupNumber, startPosition),
            startPosition, curIndex + 1);
      }
    } else {
      throw new IllegalRegularExpressionException(
          Messages.back_reference_numbered__0__in_position__1__may_not_be_used_before_definition(
          finalGroupNumber, startPosition),
          startPosition, curIndex + 1);
    }
    return curIndex;
  }

  /**
   * Проверяет строку на корректность имени группы захвата. В частности, проверяет все ли
   * символы принадлежат доступному набору.
   *
   * @param name         имя группы захвата.
   * @param bracketIndex позиция открывающей скобки.
   */
  private void checkCapturingGroupName(String name, int bracketIndex) {
    if (name.isEmpty()) {
      throw new IllegalRegularExpressionException(Messages.
          capturing_group_name_can_not_be_empty_position__0(bracketIndex + 1),
          bracketIndex + 1, bracketIndex + 2);
    }
    if (Character.isDigit(name.charAt(0))) {
      throw new IllegalRegularExpressionException(Messages.
          capturing_group_name_can_not_start_with_number_position__0(bracketIndex + 2),
          bracketIndex + 2, bracketIndex + 3);
    }
    for (int i = 0; i < name.length(); i++) {
      if (G5_CAPTURING_GROUPS_NAME_ALPHABET.indexOf(name.charAt(i)) == -1) {
        throw new IllegalRegularExpressionException(Messages.
            capturing_group_name_contains_illegal_symbol_in_position__0(
                bracketIndex + 2 + i), bracketIndex + 2 + i, bracketIndex + 3 + i);
      }
    }
  }

  /**
   * Проверяет ссылку вперёд на группу захвата.
   *
   * @param capturingGroupNumber номер группы захвата, на которую ссылается текущий индекс.
   * @param startIndex           позиция начала ссылки.
   * @param index                позиция окончания ссылки.
   */
  private void checkForwardReferencing(int capturingGroupNumber, int startIndex, int index) {
    if (capturingGroupsOpenedStatus[capturingGroupNumber]) {
      throw new IllegalRegularExpressionException(Messages.
          forward_reference_construction_is_illegal_position__0(startIndex),
          startIndex, index + 1);
    }
  }

  /**
   * Закрытие символа круглой скобки.
   */
  private void closeRoundBracket() {
    if (currentOpenedCapturingGroups.isEmpty()) {
      throw new RuntimeException("Попытка закрыть круглую скобку при пустом стеке.");
    }
    int curBracket = currentOpenedCapturingGroups.pop();
    if (curBracket >= capturingGroupsOpenedStatus.length) {
      throw new RuntimeException("Номер круглой скобки больше, чем размер массива статуса.");
    }
    capturingGroupsOpenedStatus[curBracket] = false;
  }

  /**
   * Проверяет escape последовательность внутри паттерна.
   *
   * @param openSquareBracketPosition позиция за открывающей квадратной скобкой или -1 вне квадратных скобок.
   * @param curIndex                  позиция за открывающим escape последовательность символом.
   * @return пара <позиция за escape последовательностью, код символа или -1 для класса символов и обратной ссылки>.
   */
  private Pair<Integer, Integer> escapedSymbolCheck(int openSquareBracketPosition, int curIndex) {
    //Нельзя чтобы паттерн заканчивался на backslash.
    if (curIndex >= pattern.length()) {
      throw new IllegalRegularExpressionException(
          Messages.pattern_could_not_end_by_backslash(),
          curIndex, curIndex + 1);
    }
    char currentSymbol = pattern.charAt(curIndex);
    //После escape последовательности может идти или число, или буква или не буквы (все
    //остальные символы). Числа, русская буква и, английская буква k - встречаются в
    //обратных ссылках.
    if (!Character.isLetterOrDigit(currentSymbol)) {
      //Символы, после которых стоит escape, но которые не являются буквами или цифрами,
      //должны удовлетворять доступному множеству.
      //Если они не принадлежат доступному множеству - то ошибка паттерна.
      //Иначе - сохраняем как есть вместе с backslash.
      if (G5_SYMBOL_CAN_BE_ESCAPED.contains(currentSymbol)) {
        positionsAfterTranslation.add(curIndex - 1);
        positionsAfterTranslation.add(curIndex);
        return new Pair<>(curIndex + 1, (int)currentSymbol);
      } else {
        throw new IllegalRegularExpressionException(Messages.
            no_predefined_symbol_class_0__in_position__1(currentSymbol, curIndex + 1),
            curIndex, curIndex + 2);
      }
    } else {
      //Для всех остальных (цифры, русские, английские буквы) - проверяем по имеющемуся списку.
      //Если не находим - ошибка паттерна.
      if (Character.isDigit(currentSymbol) || (currentSymbol == G5_BACKREF_CHARACTER_RU)
        || (currentSymbol == G5_BACKREF_CHARACTER_EN)) {
        if (openSquareBracketPosition != -1) {
          throw new IllegalRegularExpressionException(Messages.
              back_reference_in_position__0__could_not_be_placed_in_construction_in_position__1(
                  curIndex, openSquareBracketPosition),
              curIndex, curIndex + 2);
        }
        if (Character.isDigit(currentSymbol)) {
          curIndex = checkBackRefNum(curIndex);
        } else {
          curIndex = readNamedCapturingGroupName(++curIndex, true);
        }

        return new Pair<>(curIndex, -1);
      } else if (G5_PREDEFINED_CLASSES.containsKey(currentSymbol)) {
        char currentPredefinedSymbolClass = G5_PREDEFINED_CLASSES.get(currentSymbol);

        translation.append(pattern, translationLastIndex, curIndex - 1);
        translationLastIndex = curIndex + 1;

        String replacement = "";
        if (openSquareBracketPosition == -1) {
          replacement = "" + G5_PREDEFINED_CLASSES_TRANSLATION.get(currentPredefinedSymbolClass) + "";
        } else if (!symbolClassesBuffer.contains(currentPredefinedSymbolClass)) {
          //Внутри квантратных скобок каждый класс подставляется только один раз.
          symbolClassesBuffer.add(currentPredefinedSymbolClass);
          replacement = G5_PREDEFINED_CLASSES_TRANSLATION.get(currentPredefinedSymbolClass);
        }

        for (int i = 0; i < Objects.requireNonNull(replacement).length(); i++) {
          positionsAfterTranslation.add(-curIndex);
        }
        translation.append(replacement);

        return new Pair<>(++curIndex, -1);
      } else {
        //Символ по его десятичному коду или перенос строки, обозначенный буквой.
        if ((currentSymbol == G5_UNICODE_CHARACTER_EN)
            || (currentSymbol == G5_UNICODE_CHARACTER_RU)) {
          curIndex++;
          return prepareUnicode(curIndex);
        } else if (G5_ALLOWED_LINE_TERMINATORS.containsKey(currentSymbol)) {
          Character replacementChar = G5_ALLOWED_LINE_TERMINATORS.get(currentSymbol);

          positionsAfterTranslation.add(curIndex - 1);
          translation.append(pattern, translationLastIndex, curIndex - 1).append(replacementChar);

          curIndex++;
          translationLastIndex = curIndex;
          return new Pair<>(curIndex, (int) replacementChar);
        } else {
          throw new IllegalRegularExpressionException(
              Messages.no_predefined_symbol_class_0__in_position__1(
                  currentSymbol, curIndex + 1),
              curIndex, curIndex + 2);
        }
      }
    }
  }

  /**
   * Проверяет содержимое скобок {}.
   *
   * @param startPosition позиция начала в паттерне (за открывающей скобкой).
   * @return позиция за закрывающей скобкой.
   */
  private int figureBracketsContentCheck(int startPosition) {
    int curIndex = startPosition;
    int patternLength = pattern.length();
    if (curIndex >= patternLength) {
      throw new IllegalRegularExpressionException(Messages.figure_bracket_in_position__0__not_closed(
          startPosition), startPosition, startPosition + 1);
    }
    //Проверка на нижнюю границу диапазона.
    Pair<Integer, Integer> result = getQuantifierRangeNumber(curIndex, startPosition);
    curIndex = result.getFirst();
    int n = result.getSecond();
    if (curIndex >= patternLength) {
      throw new IllegalRegularExpressionException(Messages.figure_bracket_in_position__0__not_closed(
          startPosition), startPosition, startPosition + 1);
    }
    if (pattern.charAt(curIndex) == '}') {
      positionsAfterTranslation.add(curIndex);
      curIndex++;
      return curIndex;
    } else {
      if (pattern.charAt(curIndex) != ',') {
        throw new IllegalRegularExpressionException(Messages.figure_bracket_in_position__0__not_closed(
            startPosition), startPosition, startPosition + 1);
      } else {
        positionsAfterTranslation.add(curIndex);
        curIndex++;
        if (curIndex >= patternLength) {
          throw new IllegalRegularExpressionException(Messages.figure_bracket_in_position__0__not_closed(
              startPosition), startPosition, startPosition + 1);
        }
      }
    }
    if (pattern.charAt(curIndex) == '}') {
      positionsAfterTranslation.add(curIndex);
      curIndex++;
      return curIndex;
    } else {
      result = getQuantifierRangeNumber(curIndex, startPosition);
      curIndex = result.getFirst();
      int m = result.getSecond();
      if (curIndex >= patternLength) {
        throw new IllegalRegularExpressionException(Messages.figure_bracket_in_position__0__not_closed(
            startPosition), startPosition, startPosition + 1);
      } else {
        if (pattern.charAt(curIndex) == '}') {
          if (n <= m) {
            positionsAfterTranslation.add(curIndex);
            curIndex++;
          } else {
            throw new IllegalRegularExpressionException(Messages.
                incorrect_quantifier_range__0__more__1__in_position__2(n, m, startPosition),
                startPosition, curIndex + 2);
          }
        } else {
          throw new IllegalRegularExpressionException(Messages.figure_bracket_in_position__0__not_closed(
              startPosition), startPosition, startPosition + 1);
        }
      }
    }
    return curIndex;
  }

  /**
   * Вычисляет значение квантификатора диапазона символов.
   *
   * @param startPosition  позиция начала в паттерне (за скобкой или запятой).
   * @param figurePosition позиция за открывающей фигурной скобкой.
   * @return пара <позиция за числом, значение числа диапазона>.
   */
  private Pair<Integer, Integer> getQuantifierRangeNumber(int startPosition, int figurePosition) {
    int curIndex = startPosition;
    //-1 означает, что не прочитано ни одной цифры.
    int result = -1;
    while ((curIndex < pattern.length()) && Character.isDigit(pattern.charAt(curIndex))) {
      positionsAfterTranslation.add(curIndex);
      result = Math.max(result * 10, 0);
      result += Integer.parseInt(String.valueOf(pattern.charAt(curIndex++)));
      if (result > G5_MAX_VALUE_IN_NUMBERED_QUANTIFIER) {
        throw new IllegalRegularExpressionException(
            Messages.illegal_quantifier_range_number_in_position__0__must_be_between__1__and__2(
                startPosition + 1, "0", Integer.toString(G5_MAX_VALUE_IN_NUMBERED_QUANTIFIER)),
                startPosition + 1, curIndex + 1);
      }
    }
    if (result != -1) {
      return new Pair<>(curIndex, result);
    }
    throw new IllegalRegularExpressionException(Messages.
        incorrect_quantifier_construction_in_position__0__range_must_be_a_non_negative_number_quantificator_position__1(startPosition + 1, figurePosition),
        startPosition + 1, startPosition + 2);
  }

  /**
   * Проверка на принадлежность множеству всех нетерминалов ({@link G5InfrastructurePatternTranslator#G5_NOT_TERMINAL}).
   *
   * @param symbol запрашиваемый символ.
   * @return true, если символ находится в множестве.
   */
  private boolean isNotTerminal(Character symbol) {
    return G5_NOT_TERMINAL.contains(symbol);
  }

  /**
   * @return позицию, следом за окончанием позиции, собранной конструкцией.
   */
  private int namedCapturingGroupNameTranslation(int startIndex, int endIndex, boolean backRef, String name) {
    if (backRef) {
      if (!namedGroupsNameNumber.containsKey(name)) {
        throw new IllegalRegularExpressionException(Messages.
            named_back_reference_named__0__in_position__1__may_not_be_used_before_definition(
                name, startIndex - 1),
            startIndex - 1, endIndex + 2);
      }
      int groupNumber = namedGroupsNameNumber.get(name);
      checkForwardReferencing(groupNumber, startIndex - 1, endIndex + 2);
      String replacement = "\\" + groupNumber + "";
      for (int i = 0; i < replacement.length(); i++) {
        positionsAfterTranslation.add(startIndex - 2);
      }
      translation.append(pattern, translationLastIndex, startIndex - 2).append(replacement);
    } else {
      if (namedGroupsNameNumber.containsKey(name)) {
        throw new IllegalRegularExpressionException(Messages.
            capturing_group_with_name__0__in_position__1__already_exists(name, startIndex),
            startIndex, endIndex + 1);
      }
      namedGroupsNameNumber.put(name, capturingGroupsNumber);
      translation.append(pattern, translationLastIndex, startIndex - 1);
    }
    translationLastIndex = endIndex + 1;
    return endIndex + 1;
  }

  private Pair<Integer, Integer> prepareUnicode(int curIndex) {
    if (curIndex + 4 >= pattern.length()) {
      throw new IllegalRegularExpressionException(Messages.
          unicode_symbol_in_position__0__must_contain__1__digits(
              curIndex - 1, G5_UNICODE_FIXED_DIGIT_NUMBER),
          curIndex - 1, curIndex + 1);
    }
    int decimalUnicodeValue = 0;
    int startIndex = curIndex;
    for (; curIndex < startIndex + G5_UNICODE_FIXED_DIGIT_NUMBER; curIndex++) {
      if (!Character.isDigit(pattern.charAt(curIndex))) {
        throw new IllegalRegularExpressionException(Messages.
            unicode_symbol_in_position__0__must_contain__1__digits(
                startIndex - 1, G5_UNICODE_FIXED_DIGIT_NUMBER),
            startIndex - 1, curIndex + 1);
      } else {
        decimalUnicodeValue *= 10;
        decimalUnicodeValue += Integer.parseInt(String.valueOf(pattern.charAt(curIndex)));
      }
    }
    String replacement = String.valueOf((char)decimalUnicodeValue);
    if (isNotTerminal(replacement.charAt(0))) {
      replacement = "\\" + replacement;
    }
    for (int i = 0; i < replacement.length(); i++) {
      positionsAfterTranslation.add(startIndex - 2);
    }
    translation.append(pattern, translationLastIndex, startIndex - 2).append(replacement);
    translationLastIndex = curIndex;
    return new Pair<>(curIndex, decimalUnicodeValue);
  }

  /**
   * Пропускает необязательный символ ? за квантификатором.
   *
   * @param curIndex позиция за квантификатором.
   * @return позиция за квантификатором и символом ?, если он был.
   */
  private int questionSymbolAfterQuantifiableCheck(int curIndex) {
    if (curIndex >= pattern.length()) {
      return curIndex;
    }
    if (pattern.charAt(curIndex) == '?') {
      positionsAfterTranslation.add(curIndex);
      curIndex++;
    }
    return curIndex;
  }

  /**
   * При логической обработке, когда встретили нетерминал - продолжаем разбор.
   *
   * @param quantifierAllowed допускается ли квантификатор в текущей позиции.
   * @param curIndex          позиция начала нетерминального символа.
   * @return пара <позиция за последним разобранным символом, допускается ли следом квантификатор>.
   */
  private Pair<Integer, Boolean> notTerminalTypeLogicQualifier(boolean quantifierAllowed, int curIndex) {
    boolean quantifierAllowedAfter = true;
    int startIndex = curIndex;
    switch (pattern.charAt(curIndex++)) {
      case '(':
        positionsAfterTranslation.add(startIndex);
        Pair<Integer, Boolean> resultRound = roundBracketsContentCheck(curIndex);
        curIndex = resultRound.getFirst();
        quantifierAllowedAfter = resultRound.getSecond();
        break;
      case '{':
        positionsAfterTranslation.add(startIndex);
        curIndex = figureBracketsContentCheck(curIndex);
        curIndex = questionSymbolAfterQuantifiableCheck(curIndex);
        if (!quantifierAllowed) {
          throw new IllegalRegularExpressionException(Messages.
              quantifier_in_position__0__follows_not_quantifiable_token(startIndex + 1),
              startIndex + 1, curIndex + 1);
        }
        quantifierAllowedAfter = false;
        break;
      case '[':
        curIndex = squareBracketsContentCheck(curIndex);
        break;
      case '+':
      case '*':
      case '?':
        positionsAfterTranslation.add(startIndex);
        curIndex = questionSymbolAfterQuantifiableCheck(curIndex);
        if (!quantifierAllowed) {
          throw new IllegalRegularExpressionException(Messages.
              quantifier_in_position__0__follows_not_quantifiable_token(startIndex + 1),
              startIndex + 1, curIndex + 1);
        }
        quantifierAllowedAfter = false;
        break;
      case '.':
        positionsAfterTranslation.add(startIndex);
        break;
      case '^':
      case '$':
      case '|':
        positionsAfterTranslation.add(startIndex);
        //После этих символов квантификатор идти не может.
        quantifierAllowedAfter = false;
        break;
      case '\\':
        Pair<Integer, Integer> resultEscape = escapedSymbolCheck(-1, curIndex);
        curIndex = resultEscape.getFirst();
        break;
      default:
        throw new RuntimeException("Нераспознанный терминал " + pattern.charAt(curIndex)
            + " в выборе дальнейшей логики в позиции " + (curIndex + 1) + "");
    }
    return new Pair<>(curIndex, quantifierAllowedAfter);
  }

  private void openNewRoundBracket(int openRoundBracketPosition) {
    capturingGroupsNumber++;
    if (capturingGroupsNumber > G5_MAX_CAPTURING_GROUP_NUMBER) {
      throw new IllegalRegularExpressionException(Messages.
          maximum_capturing_group_number_exceeded_maximum_number_is__0(
          G5_MAX_CAPTURING_GROUP_NUMBER), openRoundBracketPosition, openRoundBracketPosition + 1);
    }
    if (capturingGroupsNumber < capturingGroupsOpenedStatus.length) {
      currentOpenedCapturingGroups.add(capturingGroupsNumber);
      capturingGroupsOpenedStatus[capturingGroupsNumber] = true;
    } else {
      throw new RuntimeException("Номер круглой скобки больше, чем размер массива статуса.");
    }
  }

  private int readFlags(int curIndex) {
    Set<Character> usedFlags = new HashSet<>();
    int lastGroupFlagStartIndex = curIndex;
    int patternLength = pattern.length();
    char curChar;
    while (curIndex < patternLength && pattern.charAt(curIndex) != ')') {
      curChar = pattern.charAt(curIndex);
      if (G5_ALLOWED_FLAGS.containsKey(curChar)) {
        if (!usedFlags.contains(G5_ALLOWED_FLAGS.get(curChar))) {
          usedFlags.add(G5_ALLOWED_FLAGS.get(curChar));
          positionsAfterTranslation.add(curIndex);
        } else {
          throw new IllegalRegularExpressionException(Messages.
              flag_searching_modifier__0__duplicated_in_position__1(curChar, curIndex + 1),
              curIndex + 1, curIndex + 2);
        }
      } else {
        throw new IllegalRegularExpressionException(Messages.
            unknown_flag_searching_modifier__0__in_position__1(curChar, curIndex + 1),
            curIndex + 1, curIndex + 2);
      }
      curIndex++;
    }
    //Блок флагов не может быть пустым.
    if (curIndex == lastGroupFlagStartIndex) {
      throw new IllegalRegularExpressionException(Messages.
          incorrect_block_with_flags_construction_position__0__no_flags_specified(
          lastGroupFlagStartIndex - 1), lastGroupFlagStartIndex - 1, lastGroupFlagStartIndex + 1);
    }
    if (curIndex < patternLength) { //Была найдена закрывающая скобка.
      //Блок с флагами допускается только в конце паттерна.
      if (curIndex + 1 < patternLength) {
        throw new IllegalRegularExpressionException(Messages.
            block_containing_flag_searching_modifiers_must_be_placed_in_the_end_of_pattern_position__0(
            lastGroupFlagStartIndex - 1), lastGroupFlagStartIndex - 1, curIndex + 2);
      }
      positionsAfterTranslation.add(curIndex);
      curIndex++;
    } else { //Выход за рамки паттерна (так и не нашли закрывающую скобку).
      throw new IllegalRegularExpressionException(Messages.
          block_containing_flag_searching_modifiers_not_closed_position__0(lastGroupFlagStartIndex - 1),
          lastGroupFlagStartIndex - 1, lastGroupFlagStartIndex + 1);
    }
    return curIndex;
  }

  /**
   * Получает имя именованной группы захвата.
   *
   * @param bracketIndex позиция, где ожидается открывающая имя скобка '<'.
   * @return позицию за концом named группы захвата.
   */
  private int readNamedCapturingGroupName(int bracketIndex, boolean backRef) {
    int curIndex = bracketIndex;
    int patternLength = pattern.length();
    if (curIndex < patternLength) {
      if (pattern.charAt(curIndex) == '<') {
        curIndex++;
      } else {
        throw new IllegalRegularExpressionException(Messages.
            incorrect_capturing_group_construction__in_position__0(bracketIndex - 1),
            bracketIndex - 1, bracketIndex + 1);
      }
    } else {
      throw new IllegalRegularExpressionException(Messages.
          capturing_group_name_in_position__0__not_specified(bracketIndex - 1),
          bracketIndex - 1, bracketIndex + 1);
    }
    StringBuilder name = new StringBuilder();
    while ((curIndex < patternLength) && (pattern.charAt(curIndex) != '>')) {
      name.append(pattern.charAt(curIndex++));
    }
    if (curIndex >= patternLength) {
      throw new IllegalRegularExpressionException(Messages.
          incorrect_capturing_group_construction_no_closing_bracket_for_opened_in_position__0(
              bracketIndex + 1), bracketIndex + 1, bracketIndex + 2);
    }
    checkCapturingGroupName(name.toString(), bracketIndex);
    curIndex = namedCapturingGroupNameTranslation(bracketIndex, curIndex, backRef, name.toString());
    return curIndex;
  }

  /**
   * Проверяет содержимое круглых скобок.
   *
   * @param startPosition позиция начала в паттерне (за открывающей скобкой) или 0 для всего паттерна.
   * @return пара, состоящая из позиции за закрывающей скобкой в паттерне, и признака того,
   * что следом допускается квантификатор.
   */
  private Pair<Integer, Boolean> roundBracketsContentCheck(int startPosition) {
    int curIndex = startPosition;
    boolean isClosed = false;
    boolean quantifierAllowed = false;
    Pair<Integer, Integer> typeQualifierResult;
    int bracketsType = 0;
    //Нулевая позиция означает разбор всего паттерна, а не содержимого скобок.
    if (startPosition != 0) {
      typeQualifierResult = roundBracketTypeQualifier(curIndex);
      curIndex = typeQualifierResult.getFirst();
      bracketsType = typeQualifierResult.getSecond();
    }
    int startIndex;
    Pair<Integer, Boolean> resultTypeLogic;
    while ((curIndex < pattern.length()) && !isClosed) {
      startIndex = curIndex;
      while ((curIndex < pattern.length()) && !isNotTerminal(pattern.charAt(curIndex))) {
        positionsAfterTranslation.add(curIndex);
        curIndex++;
      }
      if (startIndex != curIndex) {
        quantifierAllowed = true;
      }
      if (curIndex >= pattern.length()) {
        break;
      }
      if (pattern.charAt(curIndex) == ')') {
        isClosed = true;
        positionsAfterTranslation.add(curIndex);
        //Закрывается только группа захвата.
        if (bracketsType == 1) {
          closeRoundBracket();
        }
      } else {
        resultTypeLogic = notTerminalTypeLogicQualifier(quantifierAllowed, curIndex);
        curIndex = resultTypeLogic.getFirst();
        quantifierAllowed = resultTypeLogic.getSecond();
      }
    }
    if ((curIndex >= pattern.length()) && !isClosed && (startPosition != 0) && (bracketsType != 2)) {
      throw new IllegalRegularExpressionException(Messages.
          round_bracket_in_position__0__not_closed(startPosition), startPosition, startPosition + 1);
    }
    if ((startPosition == 0) && (curIndex < pattern.length())) {
      throw new IllegalRegularExpressionException(Messages.
          round_bracket_in_position__0__not_opened(curIndex + 1), curIndex + 1, curIndex + 2);
    }
    return new Pair<>(curIndex + 1, bracketsType != -1);
  }

  /**
   * Определяет тип круглых скобок: 1 - группа захвата, 0 - группа без захвата,
   * -1 - просмотр вперёд, 2 - блок с флагами поиска.
   *
   * @param startPosition позиция за открывающей скобкой.
   * @return пара <позиция начала содержимого скобок, тип скобок>.
   */
  private Pair<Integer, Integer> roundBracketTypeQualifier(int startPosition) {
    int curIndex = startPosition;
    if (curIndex + 1 >= pattern.length()) {
      if (curIndex < pattern.length()) {
        if (pattern.charAt(curIndex) == '?') {
          positionsAfterTranslation.add(curIndex);
          ++curIndex;
          readFlags(curIndex);
        }
      }
      openNewRoundBracket(startPosition);
      return new Pair<>(curIndex, 1);
    }
    int bracketsCode = 1;
    if (pattern.charAt(curIndex) == '?') {
      curIndex++;
      switch (pattern.charAt(curIndex)) {
        case ':':
          bracketsCode = 0;
          positionsAfterTranslation.add(curIndex - 1);
          positionsAfterTranslation.add(curIndex);
          curIndex++;
          break;
        case '<':
          openNewRoundBracket(startPosition);
          curIndex = readNamedCapturingGroupName(curIndex, false);
          break;
        case '=':
        case '!':
          positionsAfterTranslation.add(curIndex - 1);
          positionsAfterTranslation.add(curIndex);
          curIndex++;
          bracketsCode = -1;
          break;
        default:
          positionsAfterTranslation.add(curIndex - 1);
          curIndex = readFlags(curIndex);
          bracketsCode = 2;
          break;
      }
    } else {
      openNewRoundBracket(startPosition);
    }
    return new Pair<>(curIndex, bracketsCode);
  }

  /**
   * При переходе в обработку открывающей перебор символов скобки, проверяет её содержимое.
   *
   * @param openSquareBracketPosition позиция за открывающей скобкой.
   * @return позиция за закрывающей скобкой.
   */
  private int squareBracketsContentCheck(int openSquareBracketPosition) {
    symbolClassesBuffer.clear();
    int curIndex = openSquareBracketPosition;
    if (curIndex >= pattern.length()) {
      throw new IllegalRegularExpressionException(Messages.square_bracket_in_position__0__not_closed(
          openSquareBracketPosition), openSquareBracketPosition, openSquareBracketPosition + 1);
    }
    boolean invertedSymbols = false;
    if (pattern.charAt(curIndex) == '^') {
      curIndex++;
      invertedSymbols = true;
    }
    positionsAfterTranslation.add(openSquareBracketPosition - 1);
    if (invertedSymbols) {
      positionsAfterTranslation.add(openSquareBracketPosition);
    }
    //Код последнего символа или -1, если это был класс символов.
    int previous = -1;
    //Признак того, что '-' в текущей позиции - обычный символ, а не диапазон.
    boolean rangeRightArgument = true;
    //Признак того, что следующий символ - правая граница диапазона.
    boolean rangeLeftArgument = false;
    int leftBorderValue = -1;
    int previousPosition = -1;
    Pair<Integer, Integer> resultEscape;
    while ((curIndex < pattern.length()) && (pattern.charAt(curIndex) != ']')) {
      if (pattern.charAt(curIndex) == '\\') {
        curIndex++;
        resultEscape = escapedSymbolCheck(openSquareBracketPosition, curIndex);
        rangeRightArgument = false;
        previous = resultEscape.getSecond();
        if (rangeLeftArgument) {
          if (previous >= 0) {
            rangeRightArgument = true;
            rangeLeftArgument = false;
            if (previous < leftBorderValue) {
              throw new IllegalRegularExpressionException(Messages.
                  incorrect_range_in_square_brackets_in_position__0_left_is_bigger(
                      curIndex - 1),
                  previousPosition + 1, curIndex + 2);
            }
          } else {
            throw new IllegalRegularExpressionException(Messages.
                illegal_range_argument_symbol_class_in_square_brackets_in_position__0(
                    curIndex), curIndex, curIndex + 2);
          }
        } else {
          previousPosition = curIndex - 1;
        }
        curIndex = resultEscape.getFirst();
        continue;
      } else if (!(pattern.charAt(curIndex) == '-')) {
          rangeRightArgument = false;
          previous = pattern.charAt(curIndex);
          if (rangeLeftArgument) {
            rangeLeftArgument = false;
            rangeRightArgument = true;
            if (previous < leftBorderValue) {
              throw new IllegalRegularExpressionException(Messages.
                  incorrect_range_in_square_brackets_in_position__0_left_is_bigger(
                      curIndex),
                  previousPosition + 1, curIndex + 2);
            }
          } else {
            previousPosition = curIndex;
          }
        } else {
          if (rangeLeftArgument) {
            previous = pattern.charAt(curIndex);
            rangeRightArgument = true;
            rangeLeftArgument = false;
            if (previous < leftBorderValue) {
              throw new IllegalRegularExpressionException(Messages.
                  incorrect_range_in_square_brackets_in_position__0_left_is_bigger(
                      curIndex),
                  previousPosition + 1, curIndex + 2);
            }
          } else if (!rangeRightArgument) { //Проверка на '-';
            if (previous >= 0) {
              leftBorderValue = previous;
              rangeLeftArgument = true;
            } else {
              throw new IllegalRegularExpressionException(Messages.
                  illegal_range_argument_symbol_class_in_square_brackets_in_position__0(
                      curIndex - 1),
                  curIndex - 1, curIndex + 1);
            }
          } else {
            previous = pattern.charAt(curIndex);
            previousPosition = curIndex;
            rangeRightArgument = false;
          }
        }
      positionsAfterTranslation.add(curIndex);
      curIndex++;
    }
    if (curIndex >= pattern.length()) {
      throw new IllegalRegularExpressionException(Messages.
          square_bracket_in_position__0__not_closed(openSquareBracketPosition),
          openSquareBracketPosition, openSquareBracketPosition + 1);
    }
    if (curIndex == openSquareBracketPosition) {
      throw new IllegalRegularExpressionException(Messages.square_bracket_content_must_not_be_empty_position(
          openSquareBracketPosition), openSquareBracketPosition, openSquareBracketPosition + 2);
    }
    if ((curIndex == (openSquareBracketPosition + 1)) && invertedSymbols) {
      throw new IllegalRegularExpressionException(Messages.
          square_bracket_only_negation_symbol_content_must_not_be_empty_position__0(
              openSquareBracketPosition), openSquareBracketPosition, openSquareBracketPosition + 2);
    }
    positionsAfterTranslation.add(curIndex);
    return curIndex + 1;
  }
}

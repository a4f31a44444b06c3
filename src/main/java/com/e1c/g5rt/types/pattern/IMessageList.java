/*
 * Declares the message templates used when parsing regular-expression patterns and replacement
 * strings. Each template is an interface method whose Russian text, carried by @RuString, has
 * numbered placeholders for the method's arguments. The Messages constant gets an implementation
 * from LocalizableFactory, so callers write IMessageList.Messages.some_method(args) and receive
 * the message as a String. The messages cover bracket, quantifier and range syntax, capturing
 * groups and back references, trailing flag blocks, replacement-string references, and
 * constructions reported as not supported. The only shared state is the single Messages instance.
 */
package com.e1c.g5rt.types.pattern;

import com.e1c.g5.i18n.Localizable;
import com.e1c.g5.i18n.LocalizableFactory;
import com.e1c.g5.i18n.RuString;

@Localizable
public interface IMessageList {

    /**
     * Interface fields are implicitly public static final, so this one instance is created when
     * the interface is initialized and every caller shares it.
     */
    IMessageList Messages = LocalizableFactory.create(IMessageList.class);

    /**
     * Placeholders count from zero in parameter order: {0} takes referencePosition and {1} takes
     * constructionPosition. The template refers to arguments only by number, so parameter order
     * must stay in step with those numbers.
     */
    @RuString("Обратная ссылка в позиции {0} не может быть размещена в конструкции в позиции {1}.")
    String back_reference_in_position__0__could_not_be_placed_in_construction_in_position__1(int referencePosition, int constructionPosition);

    @RuString("Для открывающей фигурной скобки в позиции {0} отсутствует соответствующая ей закрывающая.")
    String figure_bracket_in_position__0__not_closed(int position);

    /**
     * The bounds are passed as String rather than int, so the caller decides how the range limits
     * are written into the text.
     */
    @RuString("Некорректное числовое значение границы квантификатора в позиции {0}: возможные значения от {1} до {2} включительно.")
    String illegal_quantifier_range_number_in_position__0__must_be_between__1__and__2(int position, String from, String to);

    @RuString("Некорректный аргумент в виде символьного класса для диапазона символов в позиции {0}.")
    String illegal_range_argument_symbol_class_in_square_brackets_in_position__0(int position);

    /**
     * Two positions are given: {0} is where the bad bound was found and {1} is where the
     * quantifier itself starts.
     */
    @RuString("Некорректная конструкция квантификатора в позиции {0}. Граница должна быть неотрицательным числом. Квантификатор расположен в позиции {1}.")
    String incorrect_quantifier_construction_in_position__0__range_must_be_a_non_negative_number_quantificator_position__1(
            int position,
            int quantifierPosition);

    /**
     * The text does not use the placeholders in parameter order: {2}, the third argument, comes
     * first. For left 5, right 3 and position 7, the text says that at position 7 the left bound 5
     * is greater than the right bound 3.
     */
    @RuString("Некорректный диапазон квантификатора в позиции {2}: левая граница {0} больше, чем правая граница {1}.")
    String incorrect_quantifier_range__0__more__1__in_position__2(int left, int right, int position);

    @RuString("Некорректный диапазон символов в позиции {0}: левый аргумент больше правого.")
    String incorrect_range_in_square_brackets_in_position__0_left_is_bigger(int position);

    /**
     * Has no parameters or placeholders, so it returns the same text on every call.
     */
    @RuString("Некорректное регулярное выражение.")
    String incorrect_regular_expression();

    /**
     * The symbolClass parameter is a char, so the message names a single character together with
     * its position. The text adds that escaping it is not needed.
     */
    @RuString("Нет заранее обозначенного символьного класса {0} в позиции {1}. Экранирование не нужно.")
    String no_predefined_symbol_class_0__in_position__1(char symbolClass, int position);

    @RuString("Образец не может заканчиваться обратной косой чертой.")
    String pattern_could_not_end_by_backslash();

    @RuString("Квантификатор в позиции {0} следует за неисчисляемой конструкцией.")
    String quantifier_in_position__0__follows_not_quantifiable_token(int position);

    @RuString("Для открывающей круглой скобки в позиции {0} отсутствует соответствующая ей закрывающая.")
    String round_bracket_in_position__0__not_closed(int position);

    @RuString("Для закрывающей круглой скобки в позиции {0} отсутствует соответствующая ей открывающая.")
    String round_bracket_in_position__0__not_opened(int position);

    /**
     * This message is for brackets with nothing inside. The next one covers brackets that hold
     * only the negation sign, which its text also counts as empty.
     */
    @RuString("Наполнение квадратных скобок не должно быть пустым. Позиция: {0}.")
    String square_bracket_content_must_not_be_empty_position(int position);

    @RuString("Отрицание без дальнейших символов внутри квадратных скобок также считается пустым наполнением. Позиция: {0}.")
    String square_bracket_only_negation_symbol_content_must_not_be_empty_position__0(int position);

    @RuString("Для открывающей квадратной скобки в позиции {0} отсутствует соответствующая ей закрывающая.")
    String square_bracket_in_position__0__not_closed(int position);

    /**
     * {1} carries the required digit count, so one message serves whatever length the caller
     * checks.
     */
    @RuString("Символ, заданный юникодом, в позиции {0} обязан состоять из {1} цифр.")
    String unicode_symbol_in_position__0__must_contain__1__digits(int position, int digits);

    /**
     * Here the group number is a String, as in the numbered back-reference message further down.
     * no_capturing_group_numbered__0 and the reference variant take an int instead, so callers
     * must pass the matching type.
     */
    @RuString("Обратная ссылка с номером {0} в позиции {1} не должна быть использована до объявления группы захвата с таким номером.")
    String back_reference_numbered__0__in_position__1__may_not_be_used_before_definition(String groupNumber, int position);

    @RuString("Имя группы захвата не может быть пустым. Позиция: {0}.")
    String capturing_group_name_can_not_be_empty_position__0(int position);

    @RuString("Имя группы захвата не может начинаться с цифры. Позиция: {0}.")
    String capturing_group_name_can_not_start_with_number_position__0(int position);

    @RuString("Недопустимый символ в имени группы захвата в позиции {0}.")
    String capturing_group_name_contains_illegal_symbol_in_position__0(int position);

    @RuString("Не указано имя группы захвата в позиции {0}.")
    String capturing_group_name_in_position__0__not_specified(int position);

    @RuString("Группа захвата с именем {0} в позиции {1} уже существует.")
    String capturing_group_with_name__0__in_position__1__already_exists(String name, int position);

    @RuString("Конструкции опережающих ссылок запрещены. Позиция: {0}.")
    String forward_reference_construction_is_illegal_position__0(int position);

    @RuString("Некорректная конструкция имени группы захвата в позиции {0}.")
    String incorrect_capturing_group_construction__in_position__0(int position);

    @RuString("Некорректная конструкция имени группы захвата. Отсутствует закрывающая скобка для открывающей в позиции {0}.")
    String incorrect_capturing_group_construction_no_closing_bracket_for_opened_in_position__0(int position);

    /**
     * Reports only the limit and no position; the text is about the total count of capturing
     * groups.
     */
    @RuString("Превышено максимальное количество групп захвата. Максимальное число групп захвата: {0}.")
    String maximum_capturing_group_number_exceeded_maximum_number_is__0(int maximumNumber);

    @RuString("Нет группы захвата с именем {0}.")
    String no_capturing_group_named__0(String name);

    @RuString("Именованная обратная ссылка с именем {0} в позиции {1} не должна быть использована до объявления группы захвата с таким именем.")
    String named_back_reference_named__0__in_position__1__may_not_be_used_before_definition(String name, int position);

    @RuString("Нет группы захвата с номером {0}.")
    String no_capturing_group_numbered__0(int groupNumber);

    @RuString("Нет группы захвата с номером {0}, указанным в обратной ссылке в позиции {1}.")
    String no_capturing_group_numbered__0__specified_in_back_reference_in_position__1(String groupNumber, int position);

    @RuString("Нет группы захвата с номером {0}, указанным в ссылке в позиции {1}.")
    String no_capturing_group_numbered__0__specified_in_reference_in_position__1(int groupNumber, int position);

    /**
     * The flag-block messages describe a block of search modifiers that, by this first text, must
     * stand at the end of the pattern. Each reports where the block starts, and the duplicate and
     * unknown variants also name the flag as a char.
     */
    @RuString("Блок с флагами-настройками поиска должен располагаться в конце образца. Позиция начала блока: {0}.")
    String block_containing_flag_searching_modifiers_must_be_placed_in_the_end_of_pattern_position__0(int position);

    @RuString("Нет закрывающей скобки для блока с флагами-модификаторами поиска. Позиция начала блока: {0}.")
    String block_containing_flag_searching_modifiers_not_closed_position__0(int position);

    @RuString("Повторное использование флага-настройки поиска {0} в позиции {1}.")
    String flag_searching_modifier__0__duplicated_in_position__1(char modifier, int position);

    @RuString("Некорректная конструкция блока с флагами в позиции {0}. Не указан ни один флаг.")
    String incorrect_block_with_flags_construction_position__0__no_flags_specified(int position);

    @RuString("Указан неизвестный флаг-настройка поиска {0} в позиции {1}.")
    String unknown_flag_searching_modifier__0__in_position__1(char modifier, int position);

    /**
     * From here on, the messages concern replacement strings. A $ must be followed by a group
     * reference, given by number or by name, and the figure-bracket form needs its closing
     * bracket.
     */
    @RuString("Некорректная конструкция ссылки. После символа $ в позиции {0} ожидается ссылка на группу захвата.")
    String incorrect_reference_construction_after_$_in_position__0__capturing_group_reference_expected(int position);

    @RuString("Некорректная конструкция ссылки в позиции {0}.")
    String incorrect_reference_construction__in_position__0(int position);

    @RuString("Нет группы захвата с именем {0}, указанным в ссылке в позиции {1}.")
    String no_capturing_group_named__0__specified_in_reference_in_position__1(String name, int position);

    @RuString("Нет группы захвата указанной в ссылке в позиции {0}.")
    String no_capturing_group_specified_in_reference_in_position__0(int position);

    @RuString("Нет закрывающей фигурной скобки для ссылки на группу захвата в позиции {0}.")
    String no_closing_figure_bracket_for_reference_in_position__0(int position);

    /**
     * No parameters: the rule applies to the end of the whole replacement string.
     */
    @RuString("Строка-замена не может заканчиваться обратной косой чертой.")
    String replacement_string_could_not_end_by_backslash();

    /**
     * Takes no arguments; its text is about splitting with an asynchronous function.
     */
    @RuString("Не поддерживается разбиение с помощью асинхронной функции.")
    String async_replacer_func_is_not_supported();

    /**
     * Has no error wording of its own, only the position of a construction.
     */
    @RuString("Позиция конструкции - {0}.")
    String construction_position__0(int position);

    /**
     * Each not-supported message from here down through modifier flags takes only the position
     * where the construction starts. There is one method per kind: capturing and non-capturing
     * groups, both lookaheads, symbol classes with their negation and ranges, predefined classes,
     * boundary matches, quantifiers, alternation, back references and flags.
     */
    @RuString("Конструкция групп захвата в позиции {0} не поддерживается.")
    String capturing_group_construction_in_position__0__not_supported(int position);

    @RuString("Конструкция не групп захвата в позиции {0} не поддерживается.")
    String non_capturing_group_construction_in_position__0__not_supported(int position);

    @RuString("Конструкция положительного просмотра вперед в позиции {0} не поддерживается.")
    String positive_lookahead_construction_in_position__0__not_supported(int position);

    @RuString("Конструкция отрицательного просмотра вперед в позиции {0} не поддерживается.")
    String negative_lookahead_construction_in_position__0__not_supported(int position);

    @RuString("Конструкция символьного класса в позиции {0} не поддерживается.")
    String symbol_class_construction_in_position__0__not_supported(int position);

    @RuString("Конструкция отрицания в символьном классе в позиции {0} не поддерживается.")
    String negation_in_symbol_class_construction_in_position__0__not_supported(int position);

    @RuString("Конструкция диапазона в символьном классе в позиции {0} не поддерживается.")
    String diapason_in_symbol_class_construction_in_position__0__not_supported(int position);

    @RuString("Конструкция заранее обозначенного символьного класса в позиции {0} не поддерживается.")
    String predefined_symbol_class_construction_in_position__0__not_supported(int position);

    @RuString("Конструкция символа-соответствия границы в позиции {0} не поддерживается.")
    String boundary_match_construction_in_position__0__not_supported(int position);

    @RuString("Конструкция квантификатора в позиции {0} не поддерживается.")
    String quantifier_construction_in_position__0__not_supported(int position);

    @RuString("Конструкция логического или в позиции {0} не поддерживается.")
    String logic_or_construction_in_position__0__not_supported(int position);

    @RuString("Конструкция обратной ссылки в позиции {0} не поддерживается.")
    String back_reference_construction_in_position__0__not_supported(int position);

    @RuString("Конструкция флагов-модификаторов поиска в позиции {0} не поддерживается.")
    String modifier_flags_construction_in_position__0__not_supported(int position);

    /**
     * Same kind of report as the not-supported messages above, but with no position.
     */
    @RuString("Использована неподдерживаемая конструкция.")
    String unsupported_construction_usage();

    /**
     * No parameters; the text reports a call-stack overflow inside the regular-expression engine
     * and suggests simplifying the pattern.
     */
    @RuString("Переполнение стека вызовов в механизме регулярных выражений. Попробуйте упростить образец.")
    String stackoverflow_regex_mechanism_try_to_simplify_pattern();
}

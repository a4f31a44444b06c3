/*
 * Declares the localized error messages for the formatters in this package. Each method returns a
 * message whose Russian text comes from its @RuString annotation, with {0} and {1} filled from the
 * method's arguments by position. Callers go through the shared Messages instance, as
 * DateTimeG5Formatter does when a conversion fails. The texts cover date and time conversion and
 * number format strings: precision, flags, rounding, radix, prefix, suffix and special flags.
 */
package com.e1c.g5rt.types.utils.formatters;

import com.e1c.g5.i18n.Localizable;
import com.e1c.g5.i18n.LocalizableFactory;
import com.e1c.g5.i18n.RuString;

@Localizable
public interface IMessageList
{
	/**
	 * Built by LocalizableFactory from this interface; messages are obtained through it, not by
	 * implementing the interface.
	 */
	IMessageList Messages = LocalizableFactory.create(IMessageList.class);

	/**
	 * DateTimeG5Formatter uses this for both LocalDateTime and LocalDate failures.
	 */
	@RuString("Невозможно преобразовать дату к формату \"{0}\"")
	String cant_format_dateTime_to_string(String format);

	/**
	 * DateTimeG5Formatter uses this for LocalTime failures.
	 */
	@RuString("Невозможно преобразовать время к формату \"{0}\".")
	String cant_format_time_to_string(String format);

	@RuString("Присутствует флаг точности, но само значение точности не указано (значением точности должно быть целое неотрицательное число).")
	String capacity_flag_without_capacity_value();

	/**
	 * The offending flag is passed as a single char and fills {0}.
	 */
	@RuString("Дублирование флага форматирования {0} недопустимо.")
	String duplicated_flag_usage(char c);

	@RuString("Дублирование специальных флагов недопустимо.")
	String duplicated_special_flag_usage();

	@RuString("Форматная строка не может быть пустой.")
	String empty_format_string();

	/**
	 * Both flag names are passed as strings and fill {0} and {1} in that order.
	 */
	@RuString("Флаги {0} и {1} являются несовместимыми.")
	String flags__0__and__1__are_not_usable_together(String flag1, String flag2);

	@RuString("Форматирующая часть форматной строки не может быть пустой.")
	String formatting_part_is_empty();

	@RuString("Некорректная форматная строка.")
	String invalid_format_string();

	@RuString("Некорректный или не поддерживаемый режим округления {0}.")
	String invalid_or_unsupported_rounding_mode__0(String rm);

	/**
	 * The radix is passed as a String into {0}; the text names the supported bases, 2 to 36.
	 */
	@RuString("Перевод чисел в {0} систему счисления невозможен. Поддерживаются основания от 2 до 36.")
	String invalid_radix__0__for_conversion(String radix);

	@RuString("Некорректное использование именованного стандартного формата.")
	String named_standard_format_incorrect_usage();

	@RuString("Неверный формат префикса - префикс не закрывается одинарной кавычкой.")
	String not_closing_prefix();

	@RuString("Неверный формат суффикса - суффикс не закрывается одинарной кавычкой.")
	String not_closing_suffix();

	@RuString("Перевод нецелых чисел в другие системы счисления не поддерживается.")
	String number_is_not_integer_to_convert_to_another_radix();

	@RuString("Режим округления не может быть задан без точности.")
	String rounding_mode_without_capacity();

	@RuString("Специальному флагу должно быть присвоено какое-либо значение.")
	String some_value_must_be_assigned_to_special_flag();

	@RuString("Некорректное название специального флага {0}.")
	String special_flag_incorrect_name__0(String c);

	@RuString("Часть с специальными флагами должна начинаться с точки с запятой.")
	String special_flag_part_must_start_with_semicolon();

	@RuString("Некорректный формат форматной строки - суффикс должен завершать форматную строку.")
	String suffix_not_finishing_format_string();

	@RuString("Специальный флаг, задающий символ-разделитель групп цифр в целой части, не может быть указан без флага _.")
	String special_flag_DG_cannot_be_applied_without_flag__();
}

/*
 * Declares the localizable user-facing messages for duration parsing, time zones, value formats
 * and facet (value restriction) violations. Each method returns one message, and the method's
 * arguments fill the {0}, {1} placeholders of its Russian template in the order they are declared.
 */
package com.e1c.g5rt.types.utils;

import com.e1c.g5.i18n.Localizable;
import com.e1c.g5.i18n.LocalizableFactory;
import com.e1c.g5.i18n.RuString;

@Localizable
public interface IMessageList {

	/**
	 * This is the single shared instance built by LocalizableFactory from this interface, so
	 * callers write Messages.some_message(...) instead of building the text themselves.
	 */
	final IMessageList Messages = LocalizableFactory.create(IMessageList.class);

	@RuString("Значение длительности превышает максимальное")
	String duration_value_too_long();

	@RuString("Неизвестный сегмент длительности \"{0}\"")
	String unknown_duration_segment__0(String s);

	@RuString("Некорректное представление длительности \"{0}\"")
	String bad_duration_format__0(String s);

	@RuString("Не задан часовой пояс \"{0}\"")
	String time_zone_not_set__0(String s);

	@RuString("Неправильный формат значения типа {0}: \"{1}\"")
	String wrong_format_of__0__value__1(String name, String value);

	@RuString("Недопустимое значения свойства \"{0}\": {1}")
	String facet_violation(String facet, String violation);

	/**
	 * The length limit is passed as an int, while the numeric limits below are passed as already
	 * formatted strings.
	 */
	@RuString("Превышена максимальная длина строки ({0})")
	String too_long_string_facet_violation(int maxLength);

	@RuString("Превышено максимальное значение ({0})")
	String too_big_number_facet_violation(String maxValue);

	@RuString("Значение меньше минимального ({0})")
	String too_small_number_facet_violation(String minValue);

	@RuString("Точность превышает максимальную ({0} знаков после запятой)")
	String too_big_number_precision_facet_violation(String fractionalPartLength);

	@RuString("Значение Неопределено запрещено")
	String undefined_value_is_restricted();

	@RuString("Пустые значения запрещены")
	String empty_value_is_restricted_facet_violation();

	/**
	 * Use this form when the restricted value can be shown; the next message is for when it
	 * cannot.
	 */
	@RuString("Значение {0} запрещено")
	String value_is_restricted_facet_violation(String value);

	@RuString("Данное значение запрещено")
	String this_value_is_restricted_facet_violation();

	/**
	 * The cropping messages below report a date or time value that has a finer part than the
	 * allowed unit, from seconds up to years.
	 */
	@RuString("Значение должно быть кратным секунде")
	String value_must_be_cropped_to_second();

	@RuString("Значение должно быть кратным минуте")
	String value_must_be_cropped_to_minute();

	@RuString("Значение должно быть кратным часу")
	String value_must_be_cropped_to_hour();

	@RuString("Значение должно быть кратным дню")
	String value_must_be_cropped_to_day();

	@RuString("Значение должно быть кратным месяцу")
	String value_must_be_cropped_to_month();

	@RuString("Значение должно быть кратным кварталу")
	String value_must_be_cropped_to_quarter();

	@RuString("Значение должно быть кратным году")
	String value_must_be_cropped_to_year();

}

/*
 * Stand-in for the maker's annotation of the same name, which can't be had: the Russian text of a
 * message, with {0}, {1}, ... for the method's arguments.
 */
package com.e1c.g5.i18n;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface RuString {
	String value();
}

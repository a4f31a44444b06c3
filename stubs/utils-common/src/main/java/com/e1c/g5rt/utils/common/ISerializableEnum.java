/*
 * Stand-in for the maker's ISerializableEnum, which can't be had: an enumeration with a name for
 * serialization.
 */
package com.e1c.g5rt.utils.common;

public interface ISerializableEnum {
	String getSerializationName();
}

/*
 * Represents a generic parameter by its name alone: the signature, the string form, equality and
 * the hash code all come from that one name, whatever the language.
 */
package com.e1c.g5rt.types;

import com.e1c.g5rt.utils.common.LangAlias;

/**
 * Тип-параметр обобщённого типа, например "BoundType". Сигнатура -- его имя.
 */
public final class G5TypeVariable implements IG5TypeRef {

	private final String name;

	private G5TypeVariable(String name) {
		this.name = name;
	}

	public static G5TypeVariable typeVariable(String name) {
		return new G5TypeVariable(name);
	}

	public String getName() {
		return name;
	}

	@Override
	public String getSignature(LangAlias lang) {
		return name;
	}

	@Override
	public boolean equals(Object o) {
		// Two variables with the same name are equal and hash alike, so they collapse into one
		// entry in sets and maps.
		return o instanceof G5TypeVariable && name.equals(((G5TypeVariable) o).name);
	}

	@Override
	public int hashCode() {
		return name.hashCode();
	}

	@Override
	public String toString() {
		return name;
	}
}

/*
 * One entry of a map value: its key and value, typed with the map's entry type.
 */
package com.e1c.g5rt.types.collections.impl;

import com.e1c.g5rt.types.G5GenType;
import com.e1c.g5rt.types.IG5Type;
import com.e1c.g5rt.types.vals.IG5TypeHolder;

public final class G5KeyAndValue<K, V> implements IG5TypeHolder {

	private final G5GenType type;
	private final K key;
	private final V value;

	public G5KeyAndValue(G5GenType type, K key, V value) {
		this.type = type;
		this.key = key;
		this.value = value;
	}

	public K getKey() {
		return key;
	}

	public V getValue() {
		return value;
	}

	@Override
	public IG5Type getG5Type() {
		return type;
	}
}

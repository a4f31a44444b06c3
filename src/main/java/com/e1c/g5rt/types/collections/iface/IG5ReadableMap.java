/*
 * Read-only map contract that iterates as key-and-value pairs and exposes keys, values and a
 * java.util.Map form.
 */
package com.e1c.g5rt.types.collections.iface;

import com.e1c.annotations.Nullable;
import com.e1c.g5rt.types.collections.impl.G5KeyAndValue;

import java.util.Map;
import java.util.Objects;

public interface IG5ReadableMap<K, V> extends IG5Iterable<G5KeyAndValue<K, V>> {

	int size();

	boolean isEmpty();

	@Nullable V get(K key);

	V getOrDefault(K key, V defVal);

	boolean contains(K key, V value);

	boolean containsKey(K key);

	boolean containsValue(V value);

	IG5ReadableSet<K> keys();

	IG5ReadableCollection<V> values();

	Map<K, V> asMap();

	/**
	 * Maps compare by their asMap contents alone, so entry order and G5 types play no part;
	 * hashCode comes from the same map, so equal maps hash alike.
	 */
	static boolean equals(IG5ReadableMap<?, ?> that, Object obj) {
		if (that == obj) return true;
		if (!(obj instanceof IG5ReadableMap)) return false;
		IG5ReadableMap<?, ?> other = (IG5ReadableMap<?, ?>) obj;
		return Objects.equals(that.asMap(), other.asMap());
	}

	static int hashCode(IG5ReadableMap<?, ?> that) {
		return that.asMap().hashCode();
	}
}

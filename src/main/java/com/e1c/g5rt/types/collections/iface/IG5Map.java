/*
 * Mutable map contract over IG5ReadableMap: insert returns the replaced value or null,
 * insertIfAbsent keeps an existing entry, and asMap gives the contents as a java.util.Map.
 */
package com.e1c.g5rt.types.collections.iface;

import com.e1c.annotations.Nullable;
import com.e1c.g5rt.types.collections.impl.G5KeyAndValue;

import java.util.Map;

public interface IG5Map<K, V> extends IG5ReadableMap<K, V> {

	void clear();

	@Nullable V remove(K key);

	boolean remove(K key, V value);

	@Nullable V insert(K key, V value);

	@Nullable V insert(G5KeyAndValue<K, V> kAndV);

	void insertAll(IG5ReadableMap<? extends K, ? extends V> other);

	V insertIfAbsent(K key, V value);

	V insertIfAbsent(G5KeyAndValue<K, V> kAndV);

	@Override
	Map<K, V> asMap();
}

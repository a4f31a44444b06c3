/*
 * Mutable G5 map backed by the inherited innerMap, to which every mutator delegates. Factories
 * mirror G5Array: init, wrap and copy check a full map type for known parameters and the map spec,
 * while initOf, wrapItems and copyItems build the type from known key and value types.
 */
package com.e1c.g5rt.types.collections.impl;

import com.e1c.g5rt.types.G5GenType;
import com.e1c.g5rt.types.IG5Type;
import com.e1c.g5rt.types.IG5TypeSetSource;
import com.e1c.g5rt.types.collections.MapG5Type;
import com.e1c.g5rt.types.collections.iface.IG5Map;
import com.e1c.g5rt.types.collections.iface.IG5ReadableMap;
import com.google.common.base.Preconditions;

import java.util.LinkedHashMap;
import java.util.Map;

public class G5Map<K, V> extends G5ReadableMap<K, V> implements IG5Map<K, V> {

	protected G5Map(IG5Type type) {
		super(type);
	}

	protected G5Map(IG5Type type, int initialCapacity) {
		super(type, initialCapacity);
	}

	protected G5Map(IG5Type type, Map<K, V> items, boolean wrap) {
		super(type, items, wrap);
	}

	protected G5Map(IG5Type type, Map<? extends K, ? extends V> items) {
		super(type, items);
	}

	public static <K1, V1> Map<K1, V1> initInner(int size) {
		// LinkedHashMap keeps the returned map's entries in insertion order.
		return new LinkedHashMap<K1, V1>(size);
	}

	public static <K1, V1> G5Map<K1, V1> init(G5GenType type) {
		Preconditions.checkArgument(IG5Type.hasNoUnknownParams(type));
		Preconditions.checkArgument(type.getSpec() == MapG5Type.INSTANCE);
		return new G5Map<>(type);
	}

	public static <K1, V1> G5Map<K1, V1> init(G5GenType type, int initialCapacity) {
		Preconditions.checkArgument(IG5Type.hasNoUnknownParams(type));
		Preconditions.checkArgument(type.getSpec() == MapG5Type.INSTANCE);
		return new G5Map<>(type, initialCapacity);
	}

	public static <K1, V1> G5Map<K1, V1> initOf(IG5TypeSetSource keyType, IG5TypeSetSource valTypes) {
		Preconditions.checkArgument(!IG5TypeSetSource.isUnknown(keyType));
		Preconditions.checkArgument(!IG5TypeSetSource.isUnknown(valTypes));
		return new G5Map<>(MapG5Type.of(keyType, valTypes));
	}

	public static <K1, V1> G5Map<K1, V1> wrap(G5GenType type, Map<K1, V1> items) {
		Preconditions.checkArgument(IG5Type.hasNoUnknownParams(type));
		Preconditions.checkArgument(type.getSpec() == MapG5Type.INSTANCE);
		return new G5Map<>(type, items, true);
	}

	public static <K1, V1> G5Map<K1, V1> wrapItems(IG5TypeSetSource keyType, IG5TypeSetSource valueTypes, Map<K1, V1> items) {
		Preconditions.checkArgument(!IG5TypeSetSource.isUnknown(keyType));
		Preconditions.checkArgument(!IG5TypeSetSource.isUnknown(valueTypes));
		return new G5Map<>(MapG5Type.of(keyType, valueTypes), items, true);
	}

	public static <K1, V1> G5Map<K1, V1> copy(G5GenType type, Map<? extends K1, ? extends V1> items) {
		Preconditions.checkArgument(IG5Type.hasNoUnknownParams(type));
		Preconditions.checkArgument(type.getSpec() == MapG5Type.INSTANCE);
		return new G5Map<>(type, items);
	}

	public static <K1, V1> G5Map<K1, V1> copyItems(IG5TypeSetSource keyType, IG5TypeSetSource valueTypes, Map<K1, V1> items) {
		Preconditions.checkArgument(!IG5TypeSetSource.isUnknown(keyType));
		Preconditions.checkArgument(!IG5TypeSetSource.isUnknown(valueTypes));
		return new G5Map<>(MapG5Type.of(keyType, valueTypes), items);
	}

	@Override
	public V insert(K key, V value) {
		// Returns the value previously stored under key, or null if there was none.
		return innerMap.put(key, value);
	}

	@Override
	public V insert(G5KeyAndValue<K, V> kAndV) {
		return innerMap.put(kAndV.getKey(), kAndV.getValue());
	}

	@Override
	public void insertAll(IG5ReadableMap<? extends K, ? extends V> other) {
		// Puts every entry of the other map's asMap, replacing values of keys already present.
		innerMap.putAll(other.asMap());
	}

	@Override
	public V insertIfAbsent(K key, V value) {
		// Uses get rather than containsKey, so a key mapped to null counts as absent: that null is
		// overwritten and the new value is returned; otherwise the existing value is returned and
		// the map is unchanged.
		V oldVal = innerMap.get(key);
		if (oldVal != null) {
			return oldVal;
		} else {
			innerMap.put(key, value);
			return value;
		}
	}

	@Override
	public V insertIfAbsent(G5KeyAndValue<K, V> kAndV) {
		// Unpacks the pair and applies the same null-as-absent rule.
		return insertIfAbsent(kAndV.getKey(), kAndV.getValue());
	}

	@Override
	public V remove(K key) {
		return innerMap.remove(key);
	}

	@Override
	public boolean remove(K key, V value) {
		// Removes the entry only when key currently maps to an equal value, and reports whether it
		// did.
		return innerMap.remove(key, value);
	}

	@Override
	public void clear() {
		innerMap.clear();
	}

	@Override
	public Map<K, V> asMap() {
		// Returns innerMap itself; writes to it change this map.
		return innerMap;
	}
}

/*
 * Backs a map value of the runtime type system with a java.util.Map plus its IG5Type. Maps built
 * here use LinkedHashMap, so iteration and toString follow insertion order, while wrap and
 * wrapItems keep the caller's map as is. Iteration turns each entry into a G5KeyAndValue whose
 * type is taken once per iterator from the map's iterable element type. Keys and values are
 * returned as new readable sets typed from the map's first and second type arguments.
 */
package com.e1c.g5rt.types.collections.impl;

import com.e1c.g5rt.types.G5GenType;
import com.e1c.g5rt.types.IG5Type;
import com.e1c.g5rt.types.IG5TypeSetSource;
import com.e1c.g5rt.types.base.IterableG5Type;
import com.e1c.g5rt.types.collections.ReadableArrayG5Type;
import com.e1c.g5rt.types.collections.ReadableMapG5Type;
import com.e1c.g5rt.types.collections.ReadableSetG5Type;
import com.e1c.g5rt.types.collections.iface.IG5ReadableCollection;
import com.e1c.g5rt.types.collections.iface.IG5ReadableMap;
import com.google.common.base.Preconditions;
import com.google.common.collect.Iterables;

import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public class G5ReadableMap<K, V> implements IG5ReadableMap<K, V> {

	/**
	 * Shared with the caller after a wrap factory; the other constructors create LinkedHashMap
	 * instances.
	 */
	protected final Map<K, V> innerMap;
	private final IG5Type type;

	protected G5ReadableMap(IG5Type type) {
		this.type = type;
		this.innerMap = new LinkedHashMap<>();
	}

	protected G5ReadableMap(IG5Type type, int size) {
		this.type = type;
		this.innerMap = new LinkedHashMap<>(size);
	}

	protected G5ReadableMap(IG5Type type, Map<K, V> inner, boolean noCopy) {
		this.type = type;
		this.innerMap = inner;
	}

	protected G5ReadableMap(IG5Type type, Map<? extends K, ? extends V> from) {
		this.type = type;
		// Copies the entries, so later changes to from do not reach this map.
		this.innerMap = new LinkedHashMap<>(from);
	}

	public static <K, V> G5ReadableMap<K, V> empty(G5GenType type) {
		return wrap(type, Collections.<K, V>emptyMap());
	}

	public static <K, V> G5ReadableMap<K, V> emptyOf(IG5TypeSetSource key, IG5TypeSetSource val) {
		return wrapItems(key, val, Collections.<K, V>emptyMap());
	}

	public static <K, V> G5ReadableMap<K, V> wrap(G5GenType type, Map<K, V> from) {
		// Throws IllegalArgumentException unless the type is fully resolved and is a
		// specialization of the readable-map type.
		Preconditions.checkArgument(IG5Type.hasNoUnknownParams(type));
		Preconditions.checkArgument(type.getSpec() == ReadableMapG5Type.INSTANCE);
		return new G5ReadableMap<>(type, from, true);
	}

	public static <K, V> G5ReadableMap<K, V> wrapItems(IG5TypeSetSource keyType, IG5TypeSetSource valType, Map<K, V> from) {
		Preconditions.checkArgument(!IG5TypeSetSource.isUnknown(keyType));
		Preconditions.checkArgument(!IG5TypeSetSource.isUnknown(valType));
		return new G5ReadableMap<K, V>(ReadableMapG5Type.of(keyType, valType), from, true);
	}

	public static <K, V> G5ReadableMap<K, V> copy(G5GenType type, Map<? extends K, ? extends V> from) {
		Preconditions.checkArgument(IG5Type.hasNoUnknownParams(type));
		Preconditions.checkArgument(type.getSpec() == ReadableMapG5Type.INSTANCE);
		return new G5ReadableMap<K,V>(type, from);
	}

	public static <K, V> G5ReadableMap<K, V> copyItems(IG5TypeSetSource keyType, IG5TypeSetSource valType, Map<K, V> from) {
		Preconditions.checkArgument(!IG5TypeSetSource.isUnknown(keyType));
		Preconditions.checkArgument(!IG5TypeSetSource.isUnknown(valType));
		return new G5ReadableMap<K, V>(ReadableMapG5Type.of(keyType, valType), from);
	}

	private final class G5MapIterator implements Iterator<G5KeyAndValue<K, V>> {

		/**
		 * Computed once per iterator: the map's generic base for the iterable type gives the entry
		 * type in type argument 0, and Iterables.getOnlyElement requires exactly one candidate
		 * there. The cast throws ClassCastException if that candidate is not a G5GenType.
		 */
		private final G5GenType kavType = G5GenType.class.cast(Iterables.getOnlyElement(
				G5ReadableMap.this.type.getGenericBase(IterableG5Type.INSTANCE).typeArg(0)));
		private final Iterator<Map.Entry<K,V>> innerIterator = innerMap.entrySet().iterator();

		@Override
		public boolean hasNext() {
			return this.innerIterator.hasNext();
		}

		@Override
		public G5KeyAndValue<K, V> next() {
			Map.Entry<K, V> next = this.innerIterator.next();
			// Each call builds a new G5KeyAndValue from the current entry; calling next past the
			// end throws whatever the entry iterator throws.
			return new G5KeyAndValue<>(kavType, next.getKey(), next.getValue());
		}
	}

	@Override
	public final IG5Type getG5Type() {
		return this.type;
	}

	@Override
	public V get(K key) {
		return this.innerMap.get(key);
	}

	@Override
	public boolean containsKey(K key) {
		return this.innerMap.containsKey(key);
	}

	@Override
	public boolean containsValue(V value) {
		return this.innerMap.containsValue(value);
	}

	@Override
	public G5ReadableSet<K> keys() {
		// Copies the key set into a new readable set whose element type is type argument 0 of the
		// map's readable-map base, so later map changes do not alter the returned set.
		return G5ReadableSet.copy(
				ReadableSetG5Type.INSTANCE.specialize(type.getGenericBase(ReadableMapG5Type.INSTANCE).typeArg(0)),
				this.innerMap.keySet());
	}

	@Override
	public IG5ReadableCollection<V> values() {
		// Values are copied into a readable array, so equal values under different keys are all
		// kept; the element type is taken from type argument 1.
		return G5ReadableArray.copy(
				ReadableArrayG5Type.INSTANCE.specialize(type.getGenericBase(ReadableMapG5Type.INSTANCE).typeArg(1)),
				this.innerMap.values());
	}

	@Override
	public boolean isEmpty() {
		return this.innerMap.isEmpty();
	}

	@Override
	public boolean contains(K key, V value) {
		return value.equals(this.innerMap.get(key));
	}

	@Override
	public int size() {
		return this.innerMap.size();
	}

	@Override
	public V getOrDefault(K key, V defaultValue) {
		// A key mapped to null also gets the default, because absence and a null value look the
		// same to get.
		V el = this.innerMap.get(key);
		if (el == null) {
			return defaultValue;
		}
		return el;
	}

	@Override
	public Map<K, V> asMap() {
		// The live backing map; writing through it changes this object.
		return this.innerMap;
	}

	@Override
	public String toString() {
		return this.innerMap.toString();
	}

	@Override
	public Iterator<G5KeyAndValue<K, V>> iterator() {
		return new G5MapIterator();
	}

	@Override
	public int hashCode() {
		return IG5ReadableMap.hashCode(this);
	}

	@Override
	public boolean equals(Object obj) {
		return IG5ReadableMap.equals(this, obj);
	}
}

/*
 * Represents a namespace path, such as A::B, as immutable segments plus the joined string.
 * Equality, hashing and ordering all use that string. Instances come from the factories, which
 * share them through a bounded cache keyed by the joined form. Because of that key, create("A::B")
 * and create(List.of("A","B")) resolve to the same entry. The first segment is the subsystem that
 * visibility checks compare.
 */
package com.e1c.g5rt.types.utils;

import com.e1c.g5rt.utils.common.G5Preconditions;
import com.google.common.base.Preconditions;
import com.google.common.cache.Cache;
import com.google.common.cache.CacheBuilder;
import com.google.common.collect.ImmutableList;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutionException;

import java8.util.stream.Collectors;
import java8.util.stream.StreamSupport;

public final class Namespace implements Serializable, Comparable<Namespace> {

	/**
	 * The cache only saves allocations. Since equality is by string, an evicted instance and its
	 * replacement still compare equal.
	 */
	private static final Cache<String, Namespace> CACHE = CacheBuilder.newBuilder().maximumSize(1000).build();

	/**
	 * The input is split on "::", so "A::B" becomes the segments A and B. Checked failures from
	 * the loader surface as RuntimeException.
	 */
	public static Namespace create(String namespace) {
		try {
			return CACHE.get(namespace, () -> {

				String[] parts = namespace.split("::");
				if (parts.length == 1) {
					return new Namespace(Collections.singletonList(parts[0]), namespace);
				}

				return new Namespace(Arrays.asList(parts), namespace);
			});
		} catch (ExecutionException e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * Segments are joined to form the cache key. A segment that itself contains "::" is rejected
	 * by the constructor.
	 */
	public static Namespace create(List<String> namespaces) {
		try {
			String ns = StreamSupport.stream(namespaces).collect(Collectors.joining("::"));
			return CACHE.get(ns, () -> {
				return new Namespace(namespaces, ns);
			});
		} catch (ExecutionException e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * Appends one segment to a copy of this path: A plus B gives A::B.
	 */
	public Namespace createInner(String namespace) {
		List<String> inner = new ArrayList<>(this.namespaces.size() + 1);
		inner.addAll(this.namespaces);
		inner.add(namespace);
		return create(inner);
	}

	/**
	 * Reduces a path to its first segment. A single-segment namespace is returned as is.
	 */
	public static Namespace getSubsystemNamespace(Namespace ns) {
		if (ns.isSubsystem()) {
			return ns;
		}
		return create(ns.asStrings().get(0));
	}

	private final List<String> namespaces;
	private final String asString;

	private Namespace(List<String> namespaces, String asString) {
		G5Preconditions.checkIsNotNullOrEmpty(namespaces);
		G5Preconditions.checkIsNotNullOrEmpty(asString);

		// Segments must not contain the separator, or the joined string and the segment list would
		// disagree.
		for(String namespace : namespaces) {
			Preconditions.checkArgument(!namespace.contains("::"));
		}

		this.namespaces = namespaces.size() == 1
				? Collections.singletonList(namespaces.get(0))
						: ImmutableList.copyOf(namespaces);
		this.asString = asString;
	}

	public List<String> asStrings() {
		return this.namespaces;
	}

	public String asString() {
		return this.asString;
	}

	public boolean isEmpty() {
		return this.namespaces.isEmpty();
	}

	public boolean isSubsystem() {
		return this.namespaces.size() == 1;
	}

	public boolean hasValue(NamespaceTerm namespace) {
		return namespace.hasValue(this);
	}

	/**
	 * Compares segment by segment, so A::B::C is nested in A::B, but A::BX is not, even though the
	 * string starts with A::B. A parent that is not shorter than this path can only match by
	 * equality.
	 */
	public boolean isNestedOrEquals(Namespace parent) {
		if (equals(parent)) {
			return true;
		} else if (parent.namespaces.size() >= namespaces.size()) {
			return false;
		}

		for (int i = 0; i < parent.namespaces.size(); i++) {
			if (!parent.namespaces.get(i).equals(this.namespaces.get(i))) {
				return false;
			}
		}

		return true;
	}

	@Override
	public int hashCode() {
		return this.asString.hashCode();
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null) {
			return false;
		}
		if (getClass() != obj.getClass()) {
			return false;
		}
		Namespace other = (Namespace) obj;
		return this.asString.equals(other.asString);
	}

	@Override
	public String toString() {
		return asString();
	}

	/**
	 * Plain string order: A::B sorts before AB, because ':' comes before 'B'.
	 */
	@Override
	public int compareTo(Namespace o) {
		return this.asString.compareTo(o.asString);
	}

}

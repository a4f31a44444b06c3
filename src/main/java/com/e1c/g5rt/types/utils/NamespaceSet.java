/*
 * Immutable set of namespace terms that can also check membership by a plain namespace in either
 * language. The constructor flattens every term into its English and Russian namespaces, so
 * contains is a single hash lookup, while asSet gives back the terms themselves.
 */
package com.e1c.g5rt.types.utils;

import com.google.common.collect.ImmutableSet;

import java.util.Collection;

public final class NamespaceSet implements INamespaceSet{
	private final ImmutableSet<NamespaceTerm> namespaceTerms;
	private final ImmutableSet<Namespace> namespaces;
	
	/**
	 * Shared empty set with no backing collections; it reports no terms and matches nothing.
	 */
	public static final INamespaceSet EMPTY = new INamespaceSet() {
		@Override public ImmutableSet<NamespaceTerm> asSet() {return ImmutableSet.of();}
		@Override public boolean contains(Namespace namespace) {return false;}
	}; 
	
	public static INamespaceSet of(Collection<NamespaceTerm> namespaces) {
		final ImmutableSet.Builder<NamespaceTerm> builder = new ImmutableSet.Builder<>();
		builder.addAll(namespaces);
		return new NamespaceSet(builder.build());
	}
	
	private NamespaceSet(ImmutableSet<NamespaceTerm> namespaces) {
		this.namespaceTerms = namespaces;
		ImmutableSet.Builder<Namespace> builder = new ImmutableSet.Builder<>();
		for (NamespaceTerm t: namespaces) {
			// A single-language term yields the same namespace twice, and the set builder keeps
			// one copy.
			builder.add(t.en())
			       .add(t.ru());
		}
		this.namespaces = builder.build();
	}

	@Override
	public ImmutableSet<NamespaceTerm> asSet() {
		return namespaceTerms;
	}

	@Override
	public boolean contains(Namespace namespace) {
		return namespaces.contains(namespace);
	}

	@Override
	public String toString() {
		return "{" +
				"namespaceTerms=" + namespaceTerms +
				", namespaces=" + namespaces +
				'}';
	}
}

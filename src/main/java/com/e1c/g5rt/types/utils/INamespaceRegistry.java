/*
 * Looks up known namespaces by either a single-language Namespace or a bilingual NamespaceTerm.
 * ALL_EXISTS is a permissive registry that accepts every namespace and builds terms on demand.
 */
package com.e1c.g5rt.types.utils;

import java.util.Set;

public interface INamespaceRegistry {

	boolean contains(Namespace ns);

	boolean contains(NamespaceTerm ns);

	Set<NamespaceTerm> getNamespaces();

	NamespaceTerm getTerm(Namespace ns);

	/**
	 * This registry cannot enumerate anything, so getNamespaces throws. getTerm returns the shared
	 * std term for std and otherwise a fresh term created from the namespace.
	 */
	static final INamespaceRegistry ALL_EXISTS = new INamespaceRegistry() {
		@Override
		public boolean contains(Namespace ns) {
			return true;
		}

		@Override
		public boolean contains(NamespaceTerm ns) {
			return true;
		}

		@Override
		public Set<NamespaceTerm> getNamespaces() {
			throw new UnsupportedOperationException();
		}

		@Override
		public NamespaceTerm getTerm(Namespace ns) {
			if (NamespaceUtils.STD_NAMESPACE.hasValue(ns)) {
				return NamespaceUtils.STD_NAMESPACE;
			}
			return NamespaceTerm.create(ns);
		}
	};
}

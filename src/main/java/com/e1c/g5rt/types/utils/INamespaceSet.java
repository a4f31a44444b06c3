/*
 * A set of namespace terms that can check membership by a plain namespace in either language.
 */
package com.e1c.g5rt.types.utils;

import com.google.common.collect.ImmutableSet;

public interface INamespaceSet {
	ImmutableSet<NamespaceTerm> asSet();

	boolean contains(Namespace namespace);
}

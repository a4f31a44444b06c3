/*
 * Joins the readable-set and collection contracts and narrows asCollection to a java.util.Set.
 */
package com.e1c.g5rt.types.collections.iface;

import java.util.Set;

/**
 * Mutable set.
 */
public interface IG5Set<T> extends IG5ReadableSet<T>, IG5Collection<T> {

	@Override
	Set<T> asCollection();
}

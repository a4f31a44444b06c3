/*
 * Defines a facet as a compatibility test plus a transform, and provides applyFacets, which runs a
 * collection of facets over one value.
 */
package com.e1c.g5rt.types.facets;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * A value facet.
 * <p>
 * Allows you to take control over value restrictions and transformations.
 *
 * @param <TValue> A value type.
 */
public interface IValueFacet<TValue> {
    boolean isCompatible(Object value);

    TValue apply(TValue value);

    /**
     * Facets run in iteration order, and each compatible one receives the previous result;
     * isCompatible is asked about the current value. A facet that throws leaves the value as it
     * was, and its messages are gathered, so every facet runs before one combined exception is
     * thrown. An empty collection returns the value as given.
     */
    static <TValue> TValue applyFacets(TValue value, Collection<IValueFacet<?>> facets) {
        List<String> violations = new ArrayList<>();

        for (IValueFacet<?> facet: facets) {
            if (facet.isCompatible(value)) {
                try {
                    @SuppressWarnings("unchecked")
                    IValueFacet<TValue> checkedFacet = (IValueFacet<TValue>)facet;
                    value = checkedFacet.apply(value);
                } catch (FacetViolationsException e) {
                    violations.addAll(e.violations);
                }
            }
        }

        if (violations.isEmpty()) {
            return value;
        } else {
            throw new FacetViolationsException(violations);
        }
    }
}

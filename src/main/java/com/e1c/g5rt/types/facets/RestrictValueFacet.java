/*
 * Compares each value with equals against the restricted one and passes every other value through
 * unchanged. The violation message includes the rejected value's toString.
 */
package com.e1c.g5rt.types.facets;

import com.e1c.g5rt.types.utils.IMessageList;

/**
 * A facet that restricts a single predefined value.
 */
public final class RestrictValueFacet implements IValueFacet<Object> {
    public final Object restrictedValue;

    public RestrictValueFacet(Object restrictedValue) {
        this.restrictedValue = restrictedValue;
    }

    @Override
    public boolean isCompatible(Object value) {
        // Returning true for every value means applyFacets calls apply whatever the value's type.
        return true;
    }

    @Override
    public Object apply(Object value) {
        if (value.equals(restrictedValue)) {
            throw new FacetViolationsException(IMessageList.Messages.value_is_restricted_facet_violation(value.toString()));
        }

        return value;
    }
}

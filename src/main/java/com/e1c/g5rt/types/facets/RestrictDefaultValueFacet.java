/*
 * Rejects a value equal to the configured default, whatever its type, and passes every other value
 * through unchanged.
 */
package com.e1c.g5rt.types.facets;

import com.e1c.g5rt.types.base.UndefinedG5Type;
import com.e1c.g5rt.types.utils.IMessageList;

public final class RestrictDefaultValueFacet implements IValueFacet<Object> {
    private final Object defaultValue;

    public RestrictDefaultValueFacet(Object defaultValue) {
        this.defaultValue = defaultValue;
    }

    @Override
    public boolean isCompatible(Object value) {
        return true;
    }

    @Override
    public Object apply(Object value) {
        if (value.equals(defaultValue)) {
            // The reference comparison picks the message: the UndefinedG5Type instance gets the
            // undefined-value message, and any other equal value is reported as an empty value.
            if (value == UndefinedG5Type.VALUE_INSTANCE) {
                throw new FacetViolationsException(IMessageList.Messages.undefined_value_is_restricted());
            } else {
                throw new FacetViolationsException(IMessageList.Messages.empty_value_is_restricted_facet_violation());
            }
        }

        return value;
    }
}

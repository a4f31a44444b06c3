/*
 * Chooses what a facet does when a value exceeds its limit. RAISE_ERROR throws a
 * FacetViolationsException, and CORRECT replaces the value with a nearest allowed one.
 * Serialization names equal the constant names.
 */
package com.e1c.g5rt.types.facets;

import com.e1c.g5rt.utils.common.ISerializableEnum;

/**
 * Represents different ways of taking control over limits.
 */
public enum LimitsControl implements ISerializableEnum {
    RAISE_ERROR("RAISE_ERROR"),
    CORRECT("CORRECT"),;

    private final String serializationName;

    LimitsControl(String serializationName) {
        this.serializationName = serializationName;
    }

    @Override
    public String getSerializationName() {
        return serializationName;
    }
}

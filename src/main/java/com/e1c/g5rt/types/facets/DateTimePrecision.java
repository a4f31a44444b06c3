package com.e1c.g5rt.types.facets;

import com.e1c.g5rt.utils.common.ISerializableEnum;

/**
 * Precision levels for date-time values; each constant serializes under its own name, so renaming
 * one changes stored data.
 */
public enum DateTimePrecision implements ISerializableEnum {
    MILLISECOND("MILLISECOND"),
    SECOND("SECOND"),
    MINUTE("MINUTE"),
    HOUR("HOUR"),
    DAY("DAY"),
    MONTH("MONTH"),
    QUARTER("QUARTER"),
    YEAR("YEAR"),
    ;

    private final String serializationName;

    DateTimePrecision(String serializationName) {
        this.serializationName = serializationName;
    }

    @Override
    public String getSerializationName() {
        return serializationName;
    }
}

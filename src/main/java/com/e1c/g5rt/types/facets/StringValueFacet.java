/*
 * Limits String length. A maxLength of zero disables the limit, and a negative one makes the
 * constructor throw IllegalArgumentException. Longer strings are cut to maxLength characters under
 * CORRECT, or reported as a violation under RAISE_ERROR.
 */
package com.e1c.g5rt.types.facets;

import com.e1c.g5rt.types.utils.IMessageList;
import com.google.common.base.Preconditions;

import java8.util.Objects;

public final class StringValueFacet implements IValueFacet<String> {
    public final int maxLength;
    public final LimitsControl lengthControl;

    public StringValueFacet(int maxLength, LimitsControl lengthControl) {
        Preconditions.checkArgument(maxLength >= 0);
        this.maxLength = maxLength;
        this.lengthControl = lengthControl;
    }

    @Override
    public boolean isCompatible(Object value) {
        return value instanceof String;
    }

    @Override
    public String apply(String value) {
        if (maxLength != 0 && value.length() > maxLength) {
            switch (lengthControl) {
            case CORRECT:
                // Keeps the first maxLength characters: with maxLength 5, "abcdefg" becomes
                // "abcde".
                return value.substring(0, maxLength);

            case RAISE_ERROR:
                throw new FacetViolationsException(IMessageList.Messages.too_long_string_facet_violation(maxLength));

            default:
                throw new IllegalArgumentException(Objects.toString(lengthControl));
            }
        }

        return value;
    }
}

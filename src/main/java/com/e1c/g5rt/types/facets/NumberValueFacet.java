/*
 * Constrains BigDecimal values by digit counts and optional explicit bounds. apply first clamps or
 * rejects the value against the effective upper and lower bounds, then checks the number of
 * fractional digits. The effective bounds combine the explicit maxValue and minValue with the
 * largest magnitude the digit counts allow, which getMaxValueForPrecision builds.
 * limitValuesControl governs the bound checks, and precisionControl governs the scale check.
 */
package com.e1c.g5rt.types.facets;

import com.e1c.annotations.Nullable;
import com.e1c.g5rt.types.utils.IMessageList;
import com.e1c.g5rt.utils.common.BigDecimalUtil;
import com.google.common.base.Strings;

import java.math.BigDecimal;
import java.math.RoundingMode;

import java8.util.Objects;

public final class NumberValueFacet implements IValueFacet<BigDecimal> {
    public static final int MAX_NUMBER_LENGTH = 30;

    /**
     * Thirty nines, sliced by getMaxValueForPrecision. Each part length must therefore not exceed
     * MAX_NUMBER_LENGTH, or StringBuilder.append throws IndexOutOfBoundsException.
     */
    private static final String BUFFER_9 = Strings.repeat("9", MAX_NUMBER_LENGTH);

    public final int integerPartLength;
    public final int fractionalPartLength;

    @Nullable
    private final BigDecimal maxValue;

    @Nullable
    private final BigDecimal minValue;

    public final LimitsControl limitValuesControl;
    public final LimitsControl precisionControl;

    /**
     * Builds the largest value with the given digit counts: lengths 3 and 2 give 999.99, lengths 0
     * and 2 give 0.99, and lengths 3 and 0 give 999.
     */
    public static BigDecimal getMaxValueForPrecision(int integerPartLength, int fractionalPartLength) {
        StringBuilder builder = new StringBuilder(integerPartLength + fractionalPartLength + 1);
        if (integerPartLength > 0) {
            builder.append(BUFFER_9, 0, integerPartLength);
        } else {
            builder.append("0");
        }

        if (fractionalPartLength > 0) {
            builder.append(".");
            builder.append(BUFFER_9, 0, fractionalPartLength);
        }

        return new BigDecimal(builder.toString());
    }

    public NumberValueFacet(
            int integerPartLength,
            int fractionalPartLength,
            @Nullable BigDecimal maxValue,
            @Nullable BigDecimal minValue,
            LimitsControl limitValuesControl,
            LimitsControl precisionControl) {
        this.integerPartLength = integerPartLength;
        this.fractionalPartLength = fractionalPartLength;
        this.maxValue = maxValue;
        this.minValue = minValue;
        this.limitValuesControl = limitValuesControl;
        this.precisionControl = precisionControl;
    }

    @Override
    public boolean isCompatible(Object value) {
        return value instanceof BigDecimal;
    }

    @Override
    public BigDecimal apply(BigDecimal it) {
        BigDecimal value = it;

        // The upper bound is checked first. Under CORRECT, a value clamped here still goes through
        // the lower bound check.
        BigDecimal maxValue = getEffectiveMaxValue();
        if (BigDecimalUtil.greater(value, maxValue)) {
            switch (limitValuesControl) {
            case RAISE_ERROR:
                throw new FacetViolationsException(IMessageList.Messages.too_big_number_facet_violation(maxValue.toString()));

            case CORRECT:
                value = maxValue;
                break;

            default:
                throw new IllegalArgumentException(Objects.toString(limitValuesControl));
            }
        }

        BigDecimal minValue = getEffectiveMinValue();
        if (BigDecimalUtil.less(value, minValue)) {
            switch (limitValuesControl) {
            case RAISE_ERROR:
                throw new FacetViolationsException(IMessageList.Messages.too_small_number_facet_violation(minValue.toString()));

            case CORRECT:
                value = minValue;
                break;

            default:
                throw new IllegalArgumentException(Objects.toString(limitValuesControl));
            }
        }

        // scale counts fractional digits. Under CORRECT they are cut toward zero, so with two
        // digits allowed, 12.345 becomes 12.34 and -12.345 becomes -12.34.
        if (value.scale() > fractionalPartLength) {
            switch (precisionControl) {
            case RAISE_ERROR:
                throw new FacetViolationsException(IMessageList.Messages.too_big_number_precision_facet_violation(Integer.toString(fractionalPartLength)));

            case CORRECT:
                value = value.setScale(fractionalPartLength, RoundingMode.DOWN);
                break;

            default:
                throw new IllegalArgumentException(Objects.toString(limitValuesControl));
            }
        }

        return value;
    }

    /**
     * When either length is positive, the result is the smaller of maxValue and the precision
     * limit: lengths 3 and 2 with maxValue 1000 give 999.99. With both lengths zero, the
     * configured maxValue is returned as it is, which may be null.
     */
    public BigDecimal getEffectiveMaxValue() {
        if (integerPartLength > 0 || fractionalPartLength > 0) {
            BigDecimal maxValueForPrecision = getMaxValueForPrecision(integerPartLength, fractionalPartLength);

            if (maxValue == null) {
                return maxValueForPrecision;
            } else {
                return BigDecimalUtil.greater(maxValue, maxValueForPrecision)
                        ? maxValueForPrecision
                        : maxValue;
            }
        } else {
            return maxValue;
        }
    }

    /**
     * Mirrors getEffectiveMaxValue, using the negated precision limit and keeping the larger of it
     * and minValue. Lengths 3 and 2 with minValue -5000 give -999.99.
     */
    public BigDecimal getEffectiveMinValue() {
        if (integerPartLength > 0 || fractionalPartLength > 0) {
            BigDecimal minValueForPrecision = getMaxValueForPrecision(integerPartLength, fractionalPartLength).negate();

            if (minValue == null) {
                return minValueForPrecision;
            } else {
                return BigDecimalUtil.less(minValue, minValueForPrecision)
                        ? minValueForPrecision
                        : minValue;
            }
        } else {
            return minValue;
        }
    }
}

/*
 * Checks or crops LocalDateTime values to a DateTimePrecision. apply crops the value with
 * cropToPrecision. When precisionControl is RAISE_ERROR and cropping changed the value, it throws
 * a FacetViolationsException with the message chosen by precisionViolation; otherwise it returns
 * the cropped value. Quarter cropping reuses DateValueFacet.getQuarterFirstMonth, so both facets
 * map quarters to months the same way.
 */
package com.e1c.g5rt.types.facets;

import com.e1c.g5rt.types.utils.IMessageList;

import java.util.Objects;

import org.threeten.bp.LocalDateTime;
import org.threeten.bp.temporal.ChronoUnit;
import org.threeten.bp.temporal.IsoFields;

public final class DateTimeValueFacet implements IValueFacet<LocalDateTime> {
    private final DateTimePrecision precision;
    private final LimitsControl precisionControl;

    public DateTimeValueFacet(DateTimePrecision precision, LimitsControl precisionControl) {
        this.precision = precision;
        this.precisionControl = precisionControl;
    }

    @Override
    public boolean isCompatible(Object value) {
        return value instanceof LocalDateTime;
    }

    @Override
    public LocalDateTime apply(LocalDateTime it) {
        // Comparing the cropped result with the input is how a violation is detected: a value
        // already at the precision comes back equal and passes in either mode.
        LocalDateTime result = cropToPrecision(it, precision);

        if (precisionControl == LimitsControl.RAISE_ERROR && !result.equals(it)) {
            throw new FacetViolationsException(precisionViolation(precision));
        }

        return result;
    }

    /**
     * Coarser units zero every smaller field. For QUARTER, a value in May gives quarter 2, which
     * maps to month 4, so the result is April 1 at midnight of the same year.
     */
    private static LocalDateTime cropToPrecision(LocalDateTime it, DateTimePrecision precision) {
        switch (precision) {
        // MILLISECOND returns the input unchanged, so apply never finds a difference for it, and
        // precisionViolation has no case for it.
        case MILLISECOND:
            return it;
        case SECOND:
            return it.truncatedTo(ChronoUnit.SECONDS);
        case MINUTE:
            return it.truncatedTo(ChronoUnit.MINUTES);
        case HOUR:
            return it.truncatedTo(ChronoUnit.HOURS);
        case DAY:
            // LocalDateTime.of with only hour and minute sets seconds and nanoseconds to zero,
            // which drops the whole time of day.
            return LocalDateTime.of(it.getYear(), it.getMonth(), it.getDayOfMonth(), 0, 0);
        case MONTH:
            return LocalDateTime.of(it.getYear(), it.getMonth(), 1, 0, 0);
        case QUARTER: {
            int quarter = it.get(IsoFields.QUARTER_OF_YEAR);
            int month = DateValueFacet.getQuarterFirstMonth(quarter);
            return LocalDateTime.of(it.getYear(), month, 1, 0, 0, 0);
        }
        case YEAR:
            return LocalDateTime.of(it.getYear(), 1, 1, 0, 0);

        default:
            throw new IllegalArgumentException(Objects.toString(precision));
        }
    }

    private static String precisionViolation(DateTimePrecision precision) {
        switch (precision) {
        case SECOND:
            return IMessageList.Messages.value_must_be_cropped_to_second();
        case MINUTE:
            return IMessageList.Messages.value_must_be_cropped_to_minute();
        case HOUR:
            return IMessageList.Messages.value_must_be_cropped_to_hour();
        case DAY:
            return IMessageList.Messages.value_must_be_cropped_to_day();
        case MONTH:
            return IMessageList.Messages.value_must_be_cropped_to_month();
        case QUARTER:
            return IMessageList.Messages.value_must_be_cropped_to_quarter();
        case YEAR:
            return IMessageList.Messages.value_must_be_cropped_to_year();

        default:
            throw new IllegalArgumentException(Objects.toString(precision));
        }
    }
}

/*
 * Checks or crops LocalDate values to a DatePrecision, in the same way DateTimeValueFacet does for
 * date-times. apply crops the date with cropToPrecision. Under RAISE_ERROR, a result that differs
 * from the input raises a FacetViolationsException; under CORRECT, the cropped date is returned.
 * getQuarterFirstMonth is public because DateTimeValueFacet also uses it.
 */
package com.e1c.g5rt.types.facets;

import com.e1c.g5rt.types.utils.IMessageList;

import java.util.Objects;

import org.threeten.bp.LocalDate;
import org.threeten.bp.Month;
import org.threeten.bp.temporal.IsoFields;

public final class DateValueFacet implements IValueFacet<LocalDate> {
    private final DatePrecision precision;
    private final LimitsControl precisionControl;

    public DateValueFacet(DatePrecision precision, LimitsControl precisionControl) {
        this.precision = precision;
        this.precisionControl = precisionControl;
    }

    @Override
    public boolean isCompatible(Object value) {
        return value instanceof LocalDate;
    }

    @Override
    public LocalDate apply(LocalDate it) {
        LocalDate result = cropToPrecision(it, precision);

        if (precisionControl == LimitsControl.RAISE_ERROR && !result.equals(it)) {
            throw new FacetViolationsException(precisionViolation(precision));
        }

        return result;
    }

    private static LocalDate cropToPrecision(LocalDate it, DatePrecision precision) {
        switch (precision) {
        case DAY:
            // DAY is the finest unit a LocalDate holds, so nothing is cropped, and
            // precisionViolation, which has no DAY case, is never reached for it.
            return it;
        case MONTH:
            return LocalDate.of(it.getYear(), it.getMonth(), 1);
        case QUARTER: {
            // IsoFields.QUARTER_OF_YEAR yields 1 to 4. A date in November gives 4, which maps to
            // October 1 of the same year.
            int quarter = it.get(IsoFields.QUARTER_OF_YEAR);
            int month = getQuarterFirstMonth(quarter);
            return LocalDate.of(it.getYear(), month, 1);
        }
        case YEAR:
            return LocalDate.of(it.getYear(), 1, 1);
        default:
            throw new IllegalArgumentException(Objects.toString(precision));
        }
    }

    /**
     * Maps quarters 1 to 4 to month numbers 1, 4, 7 and 10. Any other number throws
     * IllegalArgumentException, naming the quarter.
     */
    public static int getQuarterFirstMonth(int quarter) {
        switch (quarter) {
        case 1:
            return Month.JANUARY.getValue();
        case 2:
            return Month.APRIL.getValue();
        case 3:
            return Month.JULY.getValue();
        case 4:
            return Month.OCTOBER.getValue();
        default:
            throw new IllegalArgumentException("Wrong quarter " + quarter);
        }
    }

    private static String precisionViolation(DatePrecision precision) {
        switch (precision) {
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

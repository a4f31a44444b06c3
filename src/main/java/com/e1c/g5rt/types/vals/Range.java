/*
 * Typed interval of comparable values in which a null bound means open on that side. The factories
 * check the generic type, and the constructor requires from <= to when both are present. contains
 * and intersects treat both bounds as inclusive and a null bound as unbounded. equals and hashCode
 * use only the bounds and ignore the type.
 */
package com.e1c.g5rt.types.vals;

import com.e1c.annotations.Nullable;
import com.e1c.g5rt.types.G5GenType;
import com.e1c.g5rt.types.IG5Type;
import com.e1c.g5rt.types.IG5TypeSetSource;
import com.e1c.g5rt.types.base.RangeG5Type;
import com.google.common.base.Preconditions;

import java.util.Objects;

/**
 * Diapason of comparable values (Type range).
 * Diapason has 2 boundaries: left boundary and right boundary.
 * A null boundary means the diapason is unbounded on that side.
 *
 * @param <T> Type of diapason values.
 */
public class Range<T extends Comparable> implements IG5TypeHolder {
    private final G5GenType type;
    @Nullable
    protected final T from;
    @Nullable
    protected final T to;

    public static <K extends Comparable> Range<K> create(G5GenType type, @Nullable K from, @Nullable K to) {
        Preconditions.checkArgument(IG5Type.hasNoUnknownParams(type));
        Preconditions.checkArgument(type.getSpec() == RangeG5Type.INSTANCE);
        return new Range<>(type, from, to);
    }

    public static <K extends Comparable> Range<K> createOf(IG5Type boundType, @Nullable K from, @Nullable K to) {
        Preconditions.checkArgument(!IG5TypeSetSource.isUnknown(boundType));
        return new Range<>(RangeG5Type.of(boundType), from, to);
    }

    protected Range(G5GenType type, T from, T to) {
        // Reversed bounds throw IllegalArgumentException; equal bounds are allowed, so (3..3)
        // holds only 3.
        Preconditions.checkArgument(from == null || to == null || from.compareTo(to) <= 0);

        this.type = type;
        this.from = from;
        this.to = to;
    }

    /**
     * Left boundary of diapason.
     * It is valid value.
     */
    @Nullable
    public T getFrom() {
        return from;
    }

    /**
     * Right boundary of diapason.
     * It is valid value.
     */
    @Nullable
    public T getTo() {
        return to;
    }

    /**
     * Поиск значения в диапозоне.
     *
     * @param value Значение.
     * @return Признак нахождения значения в диапозоне.
     */
    public boolean contains(T value) {
        // Inclusive on both ends: for (1..5), 1 and 5 are contained and 6 is not; a null bound
        // lets every value pass on its side.
        return (this.from == null || this.from.compareTo(value) <= 0)
            && (this.to == null || this.to.compareTo(value) >= 0);
    }

    /**
     * Поиск диапозона в диапозоне.
     *
     * @param range Диапозон.
     * @return Признак нахождения диапозона в диапозоне.
     */
    public boolean contains(Range<T> range) {
        // A null bound of the argument loses against a present bound of this range: (1..5)
        // contains (2..5), but not (..3), because compare returns 1 when range.from is null and
        // this.from is 1.
        return (this.from == null || this.compare(this.from, range.from, -1) <= 0)
            && (this.to == null || this.compare(this.to, range.to, 1) >= 0);
    }

    public boolean intersects(Range<T> range) {
        // The checks cover both ranges open on the same side, an endpoint of the argument inside
        // this range, and this.from inside the argument. Example: (3..8) with (1..4) matches on 4,
        // (3..8) with (1..10) matches on 3, and (1..2) with (3..8) matches nothing.
        return (range.from == null && this.from == null)
            || (range.from != null && this.contains(range.from))
            || (range.to == null && this.to == null)
            || (range.to != null && this.contains(range.to))
            || (this.from != null && range.contains(this.from));
    }

    @Override
    public IG5Type getG5Type() {
        return this.type;
    }

    @SuppressWarnings("StringConcatenationMissingWhitespace")
    @Override
    public String toString() {
        return "(" +
            (this.from == null ? "" : this.from.toString()) +
            ".." +
            (this.to == null ? "" : this.to.toString()) +
            ")";
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // instanceof accepts subclasses, so a ClosedRange and a Range with equal bounds compare
        // equal.
        if (!(o instanceof Range)) return false;
        Range<?> range = (Range<?>) o;
        return Objects.equals(this.from, range.from) &&
            Objects.equals(this.to, range.to);
    }

    @Override
    public int hashCode() {
        return Objects.hash(this.from, this.to);
    }

    /**
     * Identical references, including two nulls, give 0; a null first bound gives onNull, and a
     * null second bound gives its negation.
     */
    private int compare(T b1, T b2, int onNull) {
        if (b1 == b2) return 0;
        if (b1 == null) return onNull;
        if (b2 == null) return -1 * onNull;
        return b1.compareTo(b2);
    }
}

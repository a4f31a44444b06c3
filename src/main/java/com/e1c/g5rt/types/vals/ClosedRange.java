/*
 * Range whose two bounds must both be present. The factories check the generic type, and the
 * constructor passes each bound through checkArgumentNotNull before Range checks their order.
 * toString marks the result with square brackets.
 */
package com.e1c.g5rt.types.vals;

import com.e1c.annotations.Nonnull;
import com.e1c.g5rt.types.G5GenType;
import com.e1c.g5rt.types.IG5Type;
import com.e1c.g5rt.types.IG5TypeSetSource;
import com.e1c.g5rt.types.base.ClosedRangeG5Type;
import com.e1c.g5rt.utils.common.G5Preconditions;
import com.google.common.base.Preconditions;

/**
 * Diapason with closed boundaries.
 *
 * @param <T> Type of diapason values.
 */
public class ClosedRange<T extends Comparable> extends Range<T> {
    /**
     * Requires a generic type with no unknown parameters whose spec is the closed-range type;
     * otherwise Preconditions throws IllegalArgumentException.
     */
    public static <K extends Comparable> ClosedRange<K> create(G5GenType type, K from, K to) {
        Preconditions.checkArgument(IG5Type.hasNoUnknownParams(type));
        Preconditions.checkArgument(type.getSpec() == ClosedRangeG5Type.INSTANCE);
        return new ClosedRange<>(type, from, to);
    }

    /**
     * Builds the closed-range generic type from a known bound type, so callers need not construct
     * it themselves.
     */
    public static <K extends Comparable> ClosedRange<K> createOf(IG5Type boundType, K from, K to) {
        Preconditions.checkArgument(!IG5TypeSetSource.isUnknown(boundType));
        return new ClosedRange<>(ClosedRangeG5Type.of(boundType), from, to);
    }

    private ClosedRange(G5GenType type, T from, T to) {
        // Both null checks run as arguments, before the superclass constructor compares from and
        // to.
        super(type, G5Preconditions.checkArgumentNotNull(from), G5Preconditions.checkArgumentNotNull(to));
    }

    @Override
    @Nonnull
    public T getFrom() {
        return super.getFrom();
    }

    @Override
    @Nonnull
    public T getTo() {
        return super.getTo();
    }

    @Override
    public String toString() {
        // Example: bounds 1 and 5 print as [1..5], where Range would print (1..5).
        return "[" + from.toString() + ".." + to.toString() + "]";
    }
}

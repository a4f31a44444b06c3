/*
 * Carries one or more facet violation messages as a read-only list. IValueFacet.applyFacets merges
 * the lists from several failed facets into one exception, and getMessage joins them into a single
 * sentence.
 */
package com.e1c.g5rt.types.facets;

import com.e1c.g5rt.utils.common.G5Strings;

import java.util.Collections;
import java.util.List;

import java8.util.stream.Collectors;
import java8.util.stream.StreamSupport;

/**
 * A facet violations exception.
 */
public final class FacetViolationsException extends RuntimeException {
    /**
     * Read-only view over the list given to the constructor; applyFacets reads it to gather
     * messages.
     */
    public final List<String> violations;

    public FacetViolationsException(String violation) {
        this(Collections.singletonList(violation));
    }

    public FacetViolationsException(List<String> violations) {
        this.violations = Collections.unmodifiableList(violations);
    }

    /**
     * With several messages, each is uncapitalized, they are joined by ", ", and the whole is
     * capitalized: "Too long" and "Value restricted" give "Too long, value restricted".
     */
    @Override
    public String getMessage() {
        if (violations.size() == 1) {
            return violations.get(0);
        } else {
            String violationsMessage = StreamSupport.stream(violations)
                    .map(violation -> G5Strings.uncapitalize(violation))
                    .collect(Collectors.joining(", "));
            return G5Strings.capitalize(violationsMessage);
        }
    }
}

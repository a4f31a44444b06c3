/*
 * An element that carries annotations.
 */
package com.e1c.g5rt.types.vals;

import java.util.Set;

public interface IG5Annotated {
    Set<G5Annotation> getAnnotations();
}

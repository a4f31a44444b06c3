/*
 * Answers whether an annotated element, or a bare collection of annotations, contains the single
 * shared named-parameters annotation instance.
 */
package com.e1c.g5rt.types.annotations;

import com.e1c.g5rt.types.vals.G5Annotation;
import com.e1c.g5rt.types.vals.IG5Annotated;

import java.util.Collection;

public final class G5Annotations {
  
  public static boolean requireNamedArgs(IG5Annotated annotated) {
    return requireNamedArgs(annotated.getAnnotations());
  }
  
  public static boolean requireNamedArgs(Collection<? extends G5Annotation> annotations) {
    // The result rests on the collection's contains check, so only an equal annotation value
    // counts.
    return annotations.contains(NamedParamsG5Annotation.INSTANCE);
  }
}

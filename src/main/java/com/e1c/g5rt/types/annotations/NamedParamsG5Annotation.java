/*
 * Holds the one shared named-parameters annotation value, plus a ready singleton set containing
 * it, and links that value back to its singleton annotation type.
 */
package com.e1c.g5rt.types.annotations;

import com.e1c.g5rt.types.vals.G5Annotation;

import java.util.Collections;
import java.util.Set;

public final class NamedParamsG5Annotation extends G5Annotation {
  
  public static final NamedParamsG5Annotation INSTANCE = new NamedParamsG5Annotation();
  
  public static final Set<G5Annotation> NAMED_PARAMS_ANN = Collections.singleton(INSTANCE);
  
  /**
   * Private so that INSTANCE stays the only value.
   */
  private NamedParamsG5Annotation() {}
  
  @Override
  public NamedParametersG5Type getG5Type() {
    return NamedParametersG5Type.INSTANCE;
  }
  
}//NamedParamsG5Annotation

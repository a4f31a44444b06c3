/*
 * Defines the singleton annotation type for named parameters: it hands out the one shared
 * annotation value, allows use on executable targets only, and identifies itself by a fixed id and
 * a two-language qualified name.
 */
package com.e1c.g5rt.types.annotations;

import com.e1c.g5rt.types.G5AnnotationType;
import com.e1c.g5rt.types.base.StdBaseNs;
import com.e1c.g5rt.types.utils.QNames;
import com.e1c.g5rt.types.vals.G5Annotation;

import java.util.Set;

public final class NamedParametersG5Type extends G5AnnotationType {
  
  public static final NamedParametersG5Type INSTANCE = new NamedParametersG5Type();
  
  private final static QNames TYPE_NAME = QNames.create(StdBaseNs.STD_ANNOTATIONS, "NamedParameters", "ИменованныеПараметры");

  /**
   * The private constructor keeps INSTANCE the only object of this type.
   */
  private NamedParametersG5Type() {}

  @Override
  public G5Annotation createValue() {
    // Returns the shared value instead of a new one, so the contains check in G5Annotations
    // matches it.
    return NamedParamsG5Annotation.INSTANCE;
  }

  @Override
  public Set<G5AnnotationTarget> getTargets() {
    return G5AnnotationTarget.EXECUTABLE_TARGETS;
  }

  @Override
  public String getUniqueId() {
    return "#NamedParameters";
  }

  @Override
  public QNames getQNames() {
    return TYPE_NAME;
  }
  
}//NamedParametersG5Type

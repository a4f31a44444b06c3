package com.e1c.g5rt.types;

/**
 * Источник набора типов.
 */
public interface IG5TypeSetSource {
  
  /**
   * @return набор типов; пустой набор означает неизвестный тип
   */
  public G5TypeSet asTypeSet();
  
  /**
   * Unknown means the type set is empty, not null.
   */
  public static boolean isUnknown(IG5TypeSetSource source) {
    return source.asTypeSet().isEmpty();
  }
}

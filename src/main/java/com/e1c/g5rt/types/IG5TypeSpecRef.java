package com.e1c.g5rt.types;

/**
 * Возможный тип выражения, поддерживает только прямые связи с типами
 */
public interface IG5TypeSpecRef extends IG5TypeRef {
  
  /**
   * @return спецификация данного типа
   */
  public G5TypeSpec getSpec();
}

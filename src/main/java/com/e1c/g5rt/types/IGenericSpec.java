package com.e1c.g5rt.types;

import com.e1c.g5rt.types.base.FuncG5Type;
import com.e1c.g5rt.types.base.VoidG5Type;
import com.e1c.g5rt.utils.common.Term;

import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Спецификация параметризуемых типов.
 * 
 * @see G5GenTypeSpec
 */
public interface IGenericSpec {
  
  /**
   * @return количество параметров данного типа
   */
  public int genParamsCount();
  
  /**
   * @param index
   *          индекс параметра, не отрицательный и меньше {@link #genParamsCount()}
   * @return {@link Term} с названием параметра, не {@code null}
   */
  public Term genParamName(int index);
  
  /**
   * @return индекс параметра с заданным именем {@code name}
   * @throws IllegalArgumentException если параметра с таким именем нет
   */
  public default int genParamIndx(String name) {
    // A linear scan, so if two parameters share a name the first index is returned.
    for (int i = 0; i < genParamsCount(); i++) {
      if (genParamName(i).hasValue(name)) {
        return i;
      }
    }
    throw new IllegalArgumentException(this + ": " + name);
  }
  
  /**
   * @see GenParamKind
   */
  public default GenParamKind genParamKind(int i) {
    // By default every parameter can be used in both input and output positions.
    return GenParamKind.IN_OUT;
  }
  
  /**
   * @param i
   *          индекс параметра в диапазоне от 0 до {@link #genParamsCount()} не включительно
   * @return типов {@code ref} которые <b>обязан</b> унаследовать данный тип-параметр.
   */
  public default Collection<? extends IG5TypeRef> genParamBounds(int i) {
    return Collections.emptySet();
  }
  
  final class G5SpecializationException extends RuntimeException {
    
    G5SpecializationException(String message) {
      super(message);
    }
  }
  
  /**
   * Проверит что переданные значения подходят под границы в {@link #genParamBounds(int)}.
   * 
   * @return {@code false} в случае если переданное значение нарушает ограничение на параметр
   */
  public default boolean checkBounds(List<? extends Set<? extends IG5Type>> typeArgs) {
    for (int i = 0; i < typeArgs.size(); i++) {
      // Only the indices present in typeArgs are checked; missing trailing arguments are not
      // validated.
      if (!checkBound(i, typeArgs)) return false;
    }
    return true;
  }
  
  /**
   * Проверит что переданное значения {@code i} подходит под границы в {@link #genParamBounds(int)}.
   * 
   * @return {@code false} в случае если переданное значение нарушает ограничение на параметр
   */
  public default boolean checkBound(int i, List<? extends Set<? extends IG5Type>> typeArgs) {
    final Set<? extends IG5Type> arg = typeArgs.get(i);
    // Void is allowed only as the sole type of the last parameter of a FuncG5Type, which
    // presumably is the return slot; anywhere else it fails the bound.
    if (arg.contains(VoidG5Type.INSTANCE)) {
      return arg.size() == 1 && this instanceof FuncG5Type && i == genParamsCount() - 1;
    }
    Collection<? extends IG5TypeRef> bounds = this.genParamBounds(i);
    if (bounds.isEmpty()) {
      return true;
    } else {
      Collection<IG5Type> types = new HashSet<>(bounds.size());
      for (IG5TypeRef bound : bounds) {
        // Bounds may refer to other parameters, so they are resolved against the same argument
        // list; a bound that resolves to an empty set leaves types empty, and then any arg passes.
        types.addAll(resolve(bound, typeArgs));
      }
      return IG5Type.canHoldValue(types, arg);
    }
  }
  
  /**
   * Разрешит {@code ref} в соответствии с типом.
   * 
   * @param ref
   *          тип или тип-параметр, не {@code null}
   * @param typeArgs
   *          параметры типа, не {@code null}
   * @return набор типов, к которым можно привести данное значение
   * @see IGeneric#resolve(IG5TypeRef)
   */
  public default Set<? extends IG5Type> resolve(IG5TypeRef ref, List<? extends Set<? extends IG5Type>> typeArgs) {
    // Resolution goes through a temporary IGeneric built from this spec and the given arguments.
    return IGeneric.resolve(ref, IGeneric.fromSpecAndArgs(this, typeArgs));
  }// resolve
  
  /**
   * Тип допустимого позиции для параметра.
   */
  public static enum GenParamKind {
    IN_OUT, OUT, IN;
  }
}

package com.e1c.g5rt.types;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Set;

/**
 * Ретрансляция типа-параметра для {@link G5GenTypeSpec}.
 * 
 * <p>Позволяет разрешать значения параметров в контексте ссылок на параметры.</p>
 * 
 * @see IGenericSpec#resolve
 */
public interface IGeneric {
  
  /**
   * @return спецификация типа
   */
  public IGenericSpec getSpec();
  
  /**
   * @return {@link List} типов параметров, количество элементов соответствует
   *         {@link IGenericSpec#genParamsCount()}
   */
  public List<? extends Set<? extends IG5Type>> getTypeArgs();
  
  /**
   * @param i
   *          индекс параметра, в пределах {@code [0, typeArgCount)}
   * @return типов {@code type} параметров с индексом {@code i}
   */
  public default Set<? extends IG5Type> typeArg(int i) {
    return getTypeArgs().get(i);
  }
  
  /**
   * @return количество параметров типа
   */
  public default int getTypeArgCount() {
    return getTypeArgs().size();
  }
  
  /**
   * @param name
   *          название параметра
   * @return набор типов параметра
   * @throws IllegalArgumentException если параметра с таким именем нет
   */
  public default Set<? extends IG5Type> typeArg(String name) {
    return typeArg(getSpec().genParamIndx(name));
  }
  
  /**
   * Разрешит {@code ref} в соответствии с типом.
   * 
   * @param ref
   *          тип или тип-параметр, не {@code null}
   * @return набор типов, к которым можно привести данное значение
   * @see #resolve(IG5TypeRef, IGeneric...)
   */
  public default Set<? extends IG5Type> resolve(IG5TypeRef ref) {
    return resolve(ref, this);
  }

  /**
   * Generics are searched from last to first, so a later entry hides a same-named parameter of an
   * earlier one.
   */
  public static Set<? extends IG5Type> resolve(IG5TypeRef ref, IGeneric... generics) {
    if (ref instanceof IG5Type) {
      return ((IG5Type) ref).asTypeSet();
    } else if (ref instanceof G5ParameterizedType) {
      G5ParameterizedType parType = (G5ParameterizedType) ref;
      List<Set<? extends IG5Type>> paramsTypes = new ArrayList<>(parType.getSpec().genParamsCount());
      for (int i = 0; i < parType.getSpec().genParamsCount(); i++) {
        G5TypeSet.G5TypeSetBuilder paramTypes = G5TypeSet.builder();
        for (IG5TypeRef param : parType.typeParam(i)) {
          paramTypes.addAll(resolve(param, generics));
        }
        paramsTypes.add(paramTypes.build());
      }
      // Each parameter slot is resolved into its own set, and the resulting list is handed to
      // specialize in index order.
      return parType.getSpec().specialize(paramsTypes).asTypeSet();
    } else {
      // Any ref that is neither an IG5Type nor a G5ParameterizedType is assumed to be a type
      // variable, so another kind of ref makes the cast throw.
      int indx;
      G5TypeVariable param = (G5TypeVariable) ref;
      for (int i = generics.length - 1; i >= 0; i--) {
        IGeneric gen = generics[i];
        for (indx = 0; indx < gen.getSpec().genParamsCount(); indx++) {
          if (gen.getSpec().genParamName(indx).hasValue(param.getName())) break;
        }
        if (indx != gen.getSpec().genParamsCount()) {
          return gen.typeArg(indx);
        }
      }
      // No generic defines a parameter with this name.
      throw new IllegalArgumentException("" + ref);
    }
  }

  public static G5TypeSet resolve(Collection<? extends IG5TypeRef> refs, IGeneric... generics) {
    // An empty collection is checked before the G5TypeSet shortcut, so an empty input always
    // returns the shared empty set.
    if (refs.isEmpty()) return G5TypeSet.emptyTypeSet();
    // A G5TypeSet holds only concrete types and needs no resolution, so it is returned without
    // copying.
    if (refs instanceof G5TypeSet) return (G5TypeSet) refs;
    else {
      G5TypeSet.G5TypeSetBuilder result = G5TypeSet.builder();
      for (IG5TypeRef ref : refs) {
        Set<? extends IG5Type> resolved = resolve(ref, generics);
        // One unresolved ref makes the whole result unknown, even if the other refs resolved.
        if (resolved.isEmpty()) {
          return G5TypeSet.emptyTypeSet();
        } else {
          result.addAll(resolved);
        }
      }
      return result.build();
    }
  }

  /**
   * The anonymous view keeps args as passed, so later changes to that list show through it.
   */
  public static IGeneric fromSpecAndArgs(IGenericSpec spec, List<? extends Set<? extends IG5Type>> args) {
    return new IGeneric() {

      @Override
      public IGenericSpec getSpec() {
        return spec;
      }

      @Override
      public List<? extends Set<? extends IG5Type>> getTypeArgs() {
        return args;
      }
    };

  }
}

package com.e1c.g5rt.types;

import com.e1c.annotations.Nullable;
import com.e1c.g5rt.types.serv.ITypeSpecByIdProvider;
import com.e1c.g5rt.types.serv.ITypeSpecByNameProvider;
import com.e1c.g5rt.types.serv.ITypeSpecByQNameProvider;
import com.e1c.g5rt.types.utils.INamespaceContext;
import com.e1c.g5rt.types.vals.IG5TypeHolder;
import com.e1c.g5rt.utils.common.LangAlias;

import java.util.Collection;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Set;

/**
 * Общий интерфейс для всех существующих типов данных
 */
public interface IG5Type extends IG5TypeSpecRef, IG5TypeHolder, IG5TypeSetSource {

  /**
   * Raw cast reuses the formatter's comparator, which sorts types by name, so this ordering always
   * matches that formatter's ordering.
   */
  public static final Comparator<IG5Type> BY_NAME_COMPARATOR = (Comparator) G5TypesFormatter.BY_NAME_COMPARATOR;

  /**
   * Может ли быть значение данного типа присвоено переменной типа {@code other}.
   * 
   * @param other
   *          приёмник присваимого значения (верхняя граница промежуточного типа выражения), не
   *          {@code null}
   * @return {@code true} в случае если тип может быть трактовано как {@code other}.
   */
  public boolean canBeAssignedTo(IG5Type other);

  @Override
  public G5TypeSet asTypeSet();

  /**
   * @return прямые базовые типы данного тип (для классов это super класс и все интерфейсы)
   */
  public Set<? extends IG5Type> getBaseTypes();

  /**
   * Возвращает значение по умолчанию для типа
   * 
   * @return значение по умолчанию, в базовой реализации {@code null}
   */
  @Nullable
  default Object getDefaultValue() {
    return null;
  }

  /**
   * @param locale
   *          предпочтительный язык названий, см. {@link LangAlias}
   * @return сигнатуру типа: простое имя или конкатенацию простого имени, перечисления типов
   *         параметров и/или границ
   */
  @Override
  public String getSignature(LangAlias locale);

  /**
   * Сериализует значение по имени
   * 
   * @return сигнатура типа с английскими названиями
   */
  public default String serializeByName() {
    return getSignature(LangAlias.English);
  }

  /**
   * Сериализует значение по id типа
   * 
   * @return fq name или id типа
   */
  public String serializeById();

  /**
   * Может ли быть значение типа {@code value} присвоено переменной типа {@code this}.
   * 
   * @param value
   *          версия значения, не {@code null}
   * @return {@code true} в случае если значения типа {@code value} могут быть трактовано как
   *         значения {@code this}.
   */
  public default boolean canValueBeAssigned(Object value) {
    // A value that carries no G5 type is never assignable, whatever this type is.
    if (value instanceof IG5TypeHolder) {
      final IG5Type valueType = ((IG5TypeHolder) value).getG5Type();
      // The direction is reversed here: the value's type is checked as the source and this type as
      // the target.
      return valueType.canBeAssignedTo(this);
    }
    return false;
  }

  /**
   * Удобная версия {@link #canBeAssignedTo(IG5Type)}.
   *
   * @param types целевые типы
   * @return {@code true}, если набор пуст или данный тип может быть присвоен хотя бы одному из них
   */
  public default boolean canBeAssignedTo(Collection<? extends IG5Type> types) {
    // An empty target collection means the target is unknown or unconstrained, so any type is
    // accepted.
    if (types.isEmpty()) {
      return true;
    } else {
      for (IG5Type type : types) {
        if (canBeAssignedTo(type)) {
          return true;
        }
      }
    }
    return false;
  }

  /**
   * Извлечёт параметризуемый тип {@code def} из данного типа.
   * 
   * @param def
   *          спецификация параметризуемого типа, не {@code null}
   * @return {@code def} тип с инстанцированными параметрами в случае если он является базовым для
   *         данного типа, {@code null} в противном случае
   */
  @Nullable
  public default G5GenType getGenericBase(G5GenTypeSpec def) {
    // Depth-first search: this type itself is checked before its bases, and the first base that
    // matches wins, so the order of getBaseTypes decides which instantiation is returned when
    // several bases match.
    if (this instanceof G5GenType  && getSpec().equals(def)) {
      return (G5GenType) this;
    }
    for (final IG5Type superType : getBaseTypes()) {
      final G5GenType base = superType.getGenericBase(def);
      if (base != null) {
        return base;
      }
    }
    return null;
  }

  /**
   * Проверяет на совместимость типов {@link IG5Type#canBeAssignedTo(IG5Type)}.
   *
   * @param varType целевой тип
   * @param assignmentType типы, которые подлежат проверке на приводимость
   * @return true, если каждый тип из {@code assignmentType} может быть присвоен хотя бы одному
   *         типу из {@code varType} (или {@code varType} пуст)
   */
  public static boolean canHoldValue(Collection<? extends IG5Type> varType, Collection<? extends IG5Type> assignmentType) {
    // An empty assignmentType yields true, and an empty varType also yields true, because
    // canBeAssignedTo accepts an empty target collection.
    for (IG5Type type : assignmentType) {
      if (!type.canBeAssignedTo(varType)) {
        return false;
      }
    }
    return true;
  }

  /**
   * Фабрика для сырых типов, см. {@link G5GenType#makeRaw(G5GenTypeSpec )}
   */
  public static IG5Type makeRaw(G5TypeSpec spec) {
    // Simple types are their own spec, so the spec is returned as is; any other spec must be a
    // G5GenTypeSpec, otherwise the cast throws.
    if (spec instanceof G5SimpleType) {
      return (IG5Type) spec;
    }
    return G5GenType.makeRaw((G5GenTypeSpec) spec);
  }

  /**
   * Проверит что все параметры типа {@code t} и дочерних для каждого параметра будут сведены к типу.
   * 
   * <p>Например все типы вида {@code Коллекция{T}} или {@code Отображение{K, V}}, где V или K
   * неизвестны, будет приражено true</p>
   * 
   * @param t
   *          тип с возможными параметрами
   * @return {@code true} в случае если данный тип (или его дочерние) содержит хотя бы одно не
   *         разрешённое значение параметра
   */
  public static boolean hasUnknownParams(IG5Type t) {
    // Any non-simple type is assumed to be a G5GenType, so another kind of implementation makes
    // the cast throw.
    if (t instanceof G5SimpleType) {
      return false;
    }
    final G5GenType type = (G5GenType) t;
    for (int i = 0; i < type.getTypeArgCount(); i++) {
      // Присутствует незаполненный параметр
      final Set<? extends IG5Type> args = type.typeArg(i);
      // An empty argument set means the parameter is unresolved; for example, a collection whose
      // element set is empty counts as unknown.
      if(args.isEmpty()) return true;
      for (final IG5Type arg : args) {
        if (hasUnknownParams(arg)) {
          return true;
        }
      }
    }
    return false;
  }

  /**
   * Проанализирует тип на наличие неизвестных параметров.
   * 
   * @see #hasUnknownParams(IG5Type)
   */
  public static boolean hasNoUnknownParams(IG5Type type) {
    return !hasUnknownParams(type);
  }

  /**
   * Многотиповая версия {@link #hasUnknownParams(IG5Type)}.
   * 
   * @return {@code false} в случае если у всех типов все параметры разрешены, {@code true} в
   *         противном случае или если набор пуст
   */
  public static boolean hasUnknown(Collection<? extends IG5Type> types) {
    // An empty collection counts as unknown, matching the rule in IG5TypeSetSource that an empty
    // set means an unknown type; as a result hasNoUnknown is false for an empty collection.
    if (types.isEmpty()) {
      return true;
    }
    for (final IG5Type type : types) {
      if (hasUnknownParams(type)) {
        return true;
      }
    }
    return false;
  }

  /**
   * Многотиповая версия {@link #hasNoUnknownParams(IG5Type)}.
   * 
   * @return {@code true} в случае если набор не пуст и у всех типов все параметры разрешены,
   *         {@code false} в противном случае
   */
  public static boolean hasNoUnknown(Collection<? extends IG5Type> types) {
    return !hasUnknown(types);
  }

  /**
   * Полнота включения (в наборы типов) параметров и их дочерний всех типов из коллекции
   * 
   * @param types
   *          набор типов
   * @return набор определений типов задействованных в {@code types}
   */
  public static Set<G5TypeSpec> getInnerSpecs(Collection<? extends IG5Type> types) {
    // Specs are gathered into a hash set, so a spec shared by several types appears only once and
    // the order is not kept.
    Set<G5TypeSpec> specs = new HashSet<>();
    for (IG5Type type : types) {
      G5Types.addInnerSpecs(type, specs);
    }
    return specs;
  }
  
  public static IG5Type resolveBySignature(String signature, ITypeSpecByNameProvider provider, INamespaceContext nsContext) {
    return G5Types.resolveBySignature(signature, provider, nsContext);
  }
  
  /**
   * Десериализовать тип и все его входящие параметры по тегу полного имени
   * @param serialized FQN зависимого типа
   * @param provider поставщик типов
   * @return зависимый тип c разрешёнными параметрами и параметрами составных элементов
   */
  public static IG5Type deserializeByName(String serialized, ITypeSpecByQNameProvider provider) {
    return G5Types.deserializeByName(serialized, provider);
  }//deserializeByName
  
  /**
   * Десериализовать тип и все его входящие параметры по тегу идентификатора
   * @param serialized идентификатор сторонника
   * @param provider поставщик типов
   * @return зависимый тип c разрешёнными параметрами и параметрами составных элементов
   */
  public static IG5Type deserializeById(String serialized, ITypeSpecByIdProvider provider) {
    return G5Types.deserializeById(serialized, provider);
  }//deserializeById
}

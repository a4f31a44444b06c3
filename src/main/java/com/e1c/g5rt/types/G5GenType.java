package com.e1c.g5rt.types;

import com.e1c.annotations.Nullable;
import com.e1c.g5rt.types.base.TypeG5Type;
import com.e1c.g5rt.types.base.VoidG5Type;
import com.e1c.g5rt.utils.common.LangAlias;
import com.e1c.g5rt.utils.common.collections.Pair;
import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableSet;

import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import java8.util.Maps;

/*** Экземпляр конкретно-специализированного типа
 * @see G5GenTypeSpec */
public abstract class G5GenType implements IG5Type, IGeneric {

	/**
	 * Cache of specializations whose signature the formatter flags as standard, keyed by English
	 * signature, so each standard specialization exists once and isStd() can look it up.
	 */
	static final ConcurrentHashMap<String, G5GenType> STD_TYPES = new ConcurrentHashMap<>();

	/**
	 * A raw type has one empty type set per generic parameter, for example three empty sets for a
	 * spec with three parameters.
	 */
	public static G5GenType makeRaw(G5GenTypeSpec spec) {
		List<Set<? extends IG5Type>> typeArgs = Collections.nCopies(spec.genParamsCount(), G5TypeSet.emptyTypeSet());
		return genType(spec, typeArgs);
	}

	/**
	 * Throws IllegalArgumentException when the argument count differs from the spec's parameter
	 * count. Standard signatures go through the cache; other calls build a new instance every
	 * time, which is fine because equality is by signature.
	 */
	static G5GenType genType(final G5GenTypeSpec spec, List<? extends Set<? extends IG5Type>> typeArgs) {
		Preconditions.checkArgument(spec.genParamsCount() == typeArgs.size());
		Pair<String, Boolean> sign = getSignature(spec, typeArgs, LangAlias.English);
		String enSignature = sign.getFirst();

		if (sign.getSecond()) {
			return Maps.computeIfAbsent(STD_TYPES, enSignature, id -> genTypeInt(spec, enSignature, typeArgs));
		}

		return genTypeInt(spec, enSignature, typeArgs);
	}

	private static G5GenType genTypeInt(G5GenTypeSpec spec, String engSign, List<? extends Set<? extends IG5Type>> typeArgs) {
		// Bounds are checked before construction, so a G5GenType never exists with arguments
		// outside its bounds.
		if (!spec.checkBounds(typeArgs)) {
			throw new IGenericSpec.G5SpecializationException("Wrong bounds");
		}

		// One argument gets the compact single-argument class; two or more get the list-backed
		// class. Zero arguments would fail on get(0).
		if (typeArgs.size() > 1) {
			return new G5GenTypeM(spec, typeArgs, engSign);
		}

		return new G5GenTypeS(spec, typeArgs.get(0), engSign);
	}

	private G5GenType(G5GenTypeSpec spec, String engSign) {
		this.spec = spec;
		this.engSign = engSign;
	}

	protected final G5GenTypeSpec spec;

	private final String engSign;
	private volatile G5TypeSet typeSetInstance;
	private volatile Set<IG5Type> baseTypes = null;
	private volatile String ruSign; // lazy

	private String getRuSignature() {
		return getSignature(spec, getTypeArgs(), LangAlias.Russian).getFirst();
	}

	@Override
	public G5GenTypeSpec getSpec() {
		return spec;
	}

	/**
	 * Double-checked lazy init on a volatile field: base types are resolved at most once per
	 * instance.
	 */
	@Override
	public Set<? extends IG5Type> getBaseTypes() {
		if (baseTypes == null) {
			synchronized (this) {
				if (baseTypes == null) {
					baseTypes = computeBaseTypes();
				}
			}
		}
		return baseTypes;
	}

	@Override
	public final IG5Type getG5Type() {
		// это ваще небелая магия. По-проструному - оно так нафиг не надо
		return TypeG5Type.INSTANCE;
	}

	@Override
	public final boolean canBeAssignedTo(IG5Type type) {
		// Equal types and the void type always accept the value.
		if (this.equals(type) || type == VoidG5Type.INSTANCE) {
			return true;
		}

		// специализации различных типов считаются различными и несопоставимыми
		if (!type.getSpec().getUniqueId().equals(spec.getUniqueId())) {
			// класс не может быть присвоен к интерфейсу, который он не наследует
			// это проверяется дальше в обработке базовых типов, но мы сюда можем попадать для типов с разным qname,
			// для параметрезованных типов, например
			// но в общем случае, тут ничего не сломается, если поэти проверк снять
			if (type.getSpec().isFinal()) {
				return false;
			}

			// для каждого базового класса проверим его совместимость с целевым классом
			for (IG5Type superType : this.getBaseTypes()) {
				if (superType.canBeAssignedTo(type)) {
					return true;
				}
			}

			return false;
		}

		final G5GenType genType = (G5GenType) type;
		// для каждого типового аргумента выполним проверки по аналогии с тем, как это сделано для внутренние типов
		// через canHoldValue
		for (int i = 0; i < getTypeArgCount(); i++) {
			// все типы в категории IN_OUT проверяются по строго эквивалентности
			// все типы категории IN проверяются по совместимости аргумента типа, требуемого получателем с типом
			// результата
			// все типы категории OUT проверяются по совместимости аргумента типа результата и типом,
			// который позволительно хранить в получателе
			Set<? extends IG5Type> varType = genType.typeArg(i);
			Set<? extends IG5Type> assType = typeArg(i);

			// A void argument on the source side matches only a void argument on the target; the
			// later arguments are still checked.
			if (assType.contains(VoidG5Type.INSTANCE)) {
				if (!varType.contains(VoidG5Type.INSTANCE)) {
					return false;
				}
				continue;
			}

			// An empty set, as in a raw type, matches anything for that position.
			if (varType.isEmpty() || assType.isEmpty()) {
				continue;
			}

			IGenericSpec.GenParamKind kind = spec.genParamKind(i);

			// первый параметр - получатель, второй источник
			if (kind == IGenericSpec.GenParamKind.IN_OUT) {
				if (!varType.equals(assType)) {
					return false;
				}
			} else if (kind == IGenericSpec.GenParamKind.OUT) {
				// OUT - требуется, чтобы параметр асигнатора, получающий результат мог принять
				// результат от фактического параметра destination
				if (!IG5Type.canHoldValue(varType, assType)) {
					return false;
				}
			} else if (kind == IGenericSpec.GenParamKind.IN) {
				// t1 вызывает processor<t1> и процессор ему передает целочисленное значение. Аргумент в потребителе -
				// целочисленный, что подходит для получения. Но по семантике - от целочисленного значения дроное t1
				// ничего не ждет, ета неправильно
				// поэтому требуется, чтобы параметр в источнике мог принять сущности, на которые рассчитан
				// потребитель
				if (!IG5Type.canHoldValue(assType, varType)) {
					return false;
				}
			} else {
				throw new IllegalStateException(kind.toString());
			}
		}

		return true;
	}

	/**
	 * Hash and equality use only the English signature, so two instances built separately with the
	 * same arguments are equal.
	 */
	@Override
	public int hashCode() {
		return engSign.hashCode();
	}

	@Override
	public boolean equals(@Nullable Object obj) {
		if (obj == this) {
			return true;
		} else if (!(obj instanceof G5GenType)) {
			return false;
		}

		final G5GenType otherType = (G5GenType) obj;
		return engSign.equals(otherType.engSign); // специализации с одинаковыми аргументами считаются равными
	}

	@Override
	public final String getSignature(LangAlias alias) {
		if (alias == LangAlias.English) return engSign;

		// The Russian signature is formatted lazily and at most once, under the same
		// double-checked pattern.
		if (ruSign == null) {
			synchronized (this) {
				if (ruSign == null) {
					ruSign = getRuSignature();
				}
			}
		}

		return ruSign;
	}

	/**
	 * The Boolean from the formatter marks whether the signature is standard and may be cached in
	 * STD_TYPES.
	 */
	private static Pair<String, Boolean> getSignature(G5GenTypeSpec spec, List<? extends Set<? extends IG5Type>> typeArgs, LangAlias alias) {
		return G5TypesFormatter.getSignature(spec, false, typeArgs,
				typeSpec -> typeSpec.getQNames().getFullName(alias),
				alias,
				false);
	}

	/**
	 * True only for instances whose signature went into the standard cache, not for every
	 * instance.
	 */
	@Override
	public boolean isStd() {
		return STD_TYPES.containsKey(engSign);
	}

	/**
	 * The single-element type set is created lazily and at most once per instance.
	 */
	@Override
	public G5TypeSet asTypeSet() {
		if (typeSetInstance != null) {
			return typeSetInstance;
		}

		synchronized (this) {
			if (typeSetInstance != null) {
				return typeSetInstance;
			}

			typeSetInstance = new G5TypeSet.G5TypeSetS(this);
			return typeSetInstance;
		}
	}

	private Set<IG5Type> computeBaseTypes() {
		ImmutableSet.Builder<IG5Type> baseTypes = ImmutableSet.builderWithExpectedSize(spec.getBaseSpecs().size());

		for (IG5TypeSpecRef baseDef : spec.getBaseSpecs()) {
			baseTypes.addAll(resolve(baseDef));
		}

		return baseTypes.build();
	}

	private static final class G5GenTypeM extends G5GenType {

		private final List<? extends Set<? extends IG5Type>> typeArgs;

		private G5GenTypeM(G5GenTypeSpec spec, List<? extends Set<? extends IG5Type>> typeArgs, String engSign) {
			super(spec, engSign);
			this.typeArgs = typeArgs;
		}

		@Override
		public Set<? extends IG5Type> typeArg(int i) {
			return typeArgs.get(i);
		}

		@Override
		public Set<? extends IG5Type> typeArg(String name) {
			for (int i = 0; i < typeArgs.size(); ++i) {
				if (spec.genParamName(i).hasValue(name)) {
					return typeArg(i);
				}
			}
			throw new IllegalArgumentException(name);
		}

		@Override
		public List<? extends Set<? extends IG5Type>> getTypeArgs() {
			return typeArgs;
		}

		@Override
		public int getTypeArgCount() {
			return typeArgs.size();
		}
	}

	private static final class G5GenTypeS extends G5GenType {

		private final Set<? extends IG5Type> typeArg;

		private G5GenTypeS(G5GenTypeSpec spec, Set<? extends IG5Type> typeArg, String engSign) {
			super(spec, engSign);
			this.typeArg = typeArg;
		}

		@Override
		public List<? extends Set<? extends IG5Type>> getTypeArgs() {
			// Builds a fresh single-element list on each call.
			return Collections.singletonList(typeArg);
		}

		@Override
		public int getTypeArgCount() {
			return 1;
		}

		@Override
		public Set<? extends IG5Type> typeArg(int i) {
			if (i != 0) {
				throw new IllegalArgumentException();
			}
			return typeArg;
		}

		@Override
		public Set<? extends IG5Type> typeArg(String name) {
			if (!spec.genParamName(0).hasValue(name)) {
				throw new IllegalArgumentException(name);
			}
			return typeArg;
		}
	}

	@Override
	public final String toString() {
		return getSignature(LangAlias.English);
	}

	/**
	 * Same layout as the signature, but with unique ids instead of names, so it does not depend on
	 * language.
	 */
	@Override
	public String serializeById() {
		return G5TypesFormatter
				.getSignature(spec, false, getTypeArgs(), G5TypeSpec::getUniqueId, LangAlias.English, false)
				.getFirst();
	}
}

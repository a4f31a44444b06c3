/*
 * Describes a structural type as a layout: its ordered fields, a name index over them, its
 * constructors, its annotations and the runtime support to use with it. A Builder collects fields
 * one at a time, numbers each with a running counter and indexes it under both its en and ru
 * names. Constructors are then assembled through AddConstructorServices callbacks, which resolve
 * their arguments against the fields added so far. build() passes the collected state to the
 * private constructor, and the resulting layout only answers queries. A field holds its initial
 * value either as a fixed object or as a supplier that computes it when asked.
 */
package com.e1c.g5rt.types.struct.layout;

import com.e1c.g5rt.types.G5TypeSet;
import com.e1c.g5rt.types.IG5Type;
import com.e1c.g5rt.types.facets.IValueFacet;
import com.e1c.g5rt.types.struct.G5Structure;
import com.e1c.g5rt.types.struct.IG5StructuralType;
import com.e1c.g5rt.types.struct.exceptions.FieldNotFoundException;
import com.e1c.g5rt.types.utils.QName;
import com.e1c.g5rt.types.utils.QNames;
import com.e1c.g5rt.types.vals.G5Annotation;
import com.e1c.g5rt.utils.common.G5Preconditions;
import com.e1c.g5rt.utils.common.collections.G5Lists;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableSet;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import java8.util.function.Function;
import java8.util.function.Supplier;
import java8.util.stream.IntStreams;

public final class StructureLayoutEx implements IStructureLayoutEx
{
	private final IG5StructuralType type;
	private final List<? extends Field> fields;
	/**
	 * Maps every name of a field to it: the en name always, and the ru name too when it differs,
	 * so a lookup by either language finds the same field.
	 */
	private final Map<QName, Field> fieldIx;
	private final List<? extends Constructor> constructors;
	private final Set<G5Annotation> annotations;

	private final IStructuralTypeRuntimeSupport runtimeSupport;

	/**
	 * Only the Builder creates instances, so every layout comes from build() and its field
	 * numbering.
	 */
	private StructureLayoutEx(
			IG5StructuralType type,
			List<? extends Field> fields,
			Map<QName, Field> fieldIx,
			List<? extends Constructor> constructors,
			Set<G5Annotation> annotations,
			IStructuralTypeRuntimeSupport runtimeSupport)
	{
		this.type = type;
		this.fields = fields;
		this.fieldIx = fieldIx;
		this.constructors = constructors;
		this.annotations = annotations;
		this.runtimeSupport = runtimeSupport;
	}

	@Override
	public IG5StructuralType type()
	{
		return type;
	}

	@Override
	public List<? extends Field> fields()
	{
		return fields;
	}

	@Override
	public Field findField(QName fieldName)
	{
		// Returns null for an unknown name instead of throwing, unlike the builder's own lookups.
		return fieldIx.get(fieldName);
	}

	@Override
	public Collection<? extends Constructor> constructors()
	{
		return constructors;
	}

	@Override
	public IStructuralTypeRuntimeSupport runtimeSupport()
	{
		return runtimeSupport;
	}

	/**
	 * Compares type, fields, index, constructors and annotations; runtimeSupport is not compared,
	 * and hashCode matches that choice.
	 */
	@Override
	public boolean equals(Object o)
	{
		if (this == o) return true;
		if (o == null || getClass() != o.getClass()) return false;
		StructureLayoutEx that = (StructureLayoutEx) o;
		return type.equals(that.type) &&
				fields.equals(that.fields) &&
				fieldIx.equals(that.fieldIx) &&
				constructors.equals(that.constructors) &&
				annotations.equals(that.annotations);
	}

	@Override
	public int hashCode()
	{
		return Objects.hash(type, fields, fieldIx, constructors, annotations);
	}

	@Override
	public Set<G5Annotation> getAnnotations()
	{
		return annotations;
	}

	/**
	 * Shared state and behaviour of both field kinds; subclasses add only where the initial value
	 * comes from.
	 */
	private static abstract class FieldImplBase implements Field
	{
		/**
		 * The flags sit at bits 17 and 18, above the 16 bits that order() reads, so the order and
		 * the two booleans share one int.
		 */
		private static final int IS_READ_ONLY_MASK = 0x01 << 17;
		private static final int IS_OVERRIDE_MASK = 0x01 << 18;

		protected final int orderAndFlags;
		protected final QNames names;
		protected final G5TypeSet types;
		protected final Set<G5Annotation> annotations;
		private final ImmutableList<IValueFacet<?>> primaryFacets;
		private final ImmutableList<IValueFacet<?>> secondaryFacets;

		private FieldImplBase(
				int order,
				boolean isReadOnly,
				boolean isOverride,
				QNames names,
				G5TypeSet types,
				Set<G5Annotation> annotations,
				Collection<IValueFacet<?>> primaryFacets,
				Collection<IValueFacet<?>> secondaryFacets)
		{
			// Packs the order and flags into one int: order 3 with read-only set gives 3 | 0x20000
			// = 0x20003. For order() to return the value unchanged, it must fit in 16 bits.
			this.orderAndFlags = order
					| (isReadOnly ? IS_READ_ONLY_MASK : 0)
					| (isOverride ? IS_OVERRIDE_MASK : 0);
			this.names = names;
			this.types = types;
			this.annotations = ImmutableSet.copyOf(annotations);
			this.primaryFacets = ImmutableList.copyOf(primaryFacets);
			this.secondaryFacets = ImmutableList.copyOf(secondaryFacets);
		}

		@Override
		public int order()
		{
			// Masks off the flag bits: 0x20003 & 0xffff = 3.
			return orderAndFlags & 0xffff;
		}

		@Override
		public QNames names()
		{
			return names;
		}

		@Override
		public G5TypeSet types()
		{
			return types;
		}

		@Override
		public boolean isReadOnly()
		{
			// A set flag bit is positive because bits 17 and 18 never reach the sign bit.
			return (orderAndFlags & IS_READ_ONLY_MASK) > 0;
		}

		@Override
		public boolean isOverride()
		{
			return (orderAndFlags & IS_OVERRIDE_MASK) > 0;
		}

		@Override
		public Set<G5Annotation> getAnnotations()
		{
			return annotations;
		}

		@Override
		public Collection<IValueFacet<?>> primaryFacets()
		{
			return primaryFacets;
		}

		@Override
		public Collection<IValueFacet<?>> secondaryFacets()
		{
			return secondaryFacets;
		}

		@Override
		public boolean equals(Object o)
		{
			if (this == o) return true;
			// Uses instanceof, so the subclasses each add their own type check and then call this
			// before comparing their init data.
			if (!(o instanceof FieldImplBase)) return false;
			FieldImplBase that = (FieldImplBase) o;
			return orderAndFlags == that.orderAndFlags &&
					Objects.equals(names, that.names) &&
					Objects.equals(types, that.types) &&
					Objects.equals(annotations, that.annotations) &&
					Objects.equals(primaryFacets, that.primaryFacets) &&
					Objects.equals(secondaryFacets, that.secondaryFacets);
		}

		@Override
		public int hashCode()
		{
			return Objects.hash(orderAndFlags, names, types, annotations, primaryFacets, secondaryFacets);
		}

		@Override
		public String toString()
		{
			return names.toString();
		}
	}

	/**
	 * A field whose initial value is produced by calling a supplier; a null supplier means the
	 * field has no initial value.
	 */
	private static final class FieldWithInitSupplier extends FieldImplBase
	{
		private final Supplier<Object> initFn;

		private FieldWithInitSupplier(
				int order,
				QNames names,
				G5TypeSet types,
				boolean isReadOnly,
				boolean isOverride,
				Set<G5Annotation> annotations,
				Collection<IValueFacet<?>> primaryFacets,
				Collection<IValueFacet<?>> secondaryFacets,
				Supplier<Object> initFn)
		{
			super(order, isReadOnly, isOverride, names, types, annotations, primaryFacets, secondaryFacets);
			this.initFn = initFn;
		}

		@Override
		public boolean hasInitialValue()
		{
			return initFn != null;
		}

		@Override
		public Object computeInitValue()
		{
			// Calls the supplier each time, so a supplier that builds a new object gives each
			// caller a fresh value.
			return initFn.get();
		}

		@Override
		public boolean equals(Object o)
		{
			if (this == o) return true;
			if (!(o instanceof FieldWithInitSupplier)) return false;
			if (!super.equals(o)) return false;
			FieldWithInitSupplier that = (FieldWithInitSupplier) o;

			// Compares the values the two suppliers yield right now, calling each supplier, with
			// an absent supplier treated as a null value.
			return Objects.equals(initFn == null ? null : initFn.get(), that.initFn == null ? null : that.initFn.get());
		}

		@Override
		public int hashCode()
		{
			return Objects.hash(super.hashCode(), initFn == null ? null : initFn.get());
		}
	}

	/**
	 * A field whose initial value is one stored object; a null object means the field has no
	 * initial value.
	 */
	private static final class FieldWithInitValue extends FieldImplBase
	{
		private final Object initValue;

		private FieldWithInitValue(
				int order,
				QNames names,
				G5TypeSet types,
				boolean isReadOnly,
				boolean isOverride,
				Set<G5Annotation> annotations,
				Collection<IValueFacet<?>> primaryFacets,
				Collection<IValueFacet<?>> secondaryFacets,
				Object initValue)
		{
			super(order, isReadOnly, isOverride, names, types, annotations, primaryFacets, secondaryFacets);
			this.initValue = initValue;
		}

		@Override
		public boolean hasInitialValue()
		{
			return initValue != null;
		}

		@Override
		public Object computeInitValue()
		{
			return initValue;
		}

		@Override
		public boolean equals(Object o)
		{
			if (this == o) return true;
			if (!(o instanceof FieldWithInitValue)) return false;
			if (!super.equals(o)) return false;
			FieldWithInitValue that = (FieldWithInitValue) o;

			return Objects.equals(initValue, that.initValue);
		}

		@Override
		public int hashCode()
		{
			return Objects.hash(super.hashCode(), initValue);
		}
	}

	/**
	 * Holds a constructor's arguments in their given order; equality and hashCode look only at the
	 * arguments.
	 */
	private static final class ConstructorImpl implements Constructor
	{
		private final List<? extends ConstructorArg> args;
		private final Set<G5Annotation> annotations;

		private ConstructorImpl(Collection<? extends ConstructorArg> args,
							   Set<G5Annotation> annotations)
		{
			this.args = G5Lists.compact(args);
			this.annotations = annotations;
		}

		@Override
		public List<? extends ConstructorArg> args()
		{
			return args;
		}

		@Override
		public boolean equals(Object o)
		{
			if (this == o) return true;
			if (o == null || getClass() != o.getClass()) return false;
			ConstructorImpl that = (ConstructorImpl) o;
			return Objects.equals(args, that.args);
		}

		@Override
		public int hashCode()
		{
			return Objects.hash(args);
		}

		@Override
		public Set<G5Annotation> getAnnotations()
		{
			return annotations;
		}
	}

	/**
	 * Binds one constructor argument to a field, with a flag saying the field's own initial value
	 * serves as the argument's default.
	 */
	private static final class ConstructorArgImpl implements ConstructorArg
	{
		private final Field field;
		private final boolean useFieldInitAsDefaultValue;
		private final Set<G5Annotation> annotations;

		public ConstructorArgImpl(
				Field field,
				boolean useFieldInitAsDefaultValue,
				Set<G5Annotation> annotations)
		{
			this.field = field;
			this.useFieldInitAsDefaultValue = useFieldInitAsDefaultValue;
			this.annotations = annotations;
		}

		@Override
		public Field field()
		{
			return field;
		}

		@Override
		public boolean useFieldInitAsDefaultValue()
		{
			return useFieldInitAsDefaultValue;
		}

		@Override
		public boolean equals(Object o)
		{
			if (this == o) return true;
			if (o == null || getClass() != o.getClass()) return false;
			ConstructorArgImpl that = (ConstructorArgImpl) o;
			return useFieldInitAsDefaultValue == that.useFieldInitAsDefaultValue &&
					Objects.equals(field, that.field) &&
					Objects.equals(annotations, that.annotations);
		}

		@Override
		public int hashCode()
		{
			return Objects.hash(field, useFieldInitAsDefaultValue, annotations);
		}

		@Override
		public Set<G5Annotation> getAnnotations()
		{
			return annotations;
		}
	}

	/**
	 * Uses the given runtime support; it must not be null, which the Builder checks.
	 */
	public static Builder builder(IG5StructuralType type, IStructuralTypeRuntimeSupport runtimeSupport)
	{
		return new Builder(type, runtimeSupport);
	}

	/**
	 * Uses the default structural runtime support.
	 */
	public static Builder builder(IG5StructuralType type)
	{
		return new Builder(type, G5Structure.DefaultStructuralTypeRuntimeSupport.INSTANCE);
	}

	/**
	 * Collects fields and constructors in order and serves as the AddConstructorServices passed to
	 * constructor callbacks, so arguments resolve against its current fields.
	 */
	public static final class Builder implements AddConstructorServices
	{
		private final IG5StructuralType type;
		private final List<Field> fields = new ArrayList<>();
		private final Map<QName, Field> fieldIx = new HashMap<>();
		private final ImmutableList.Builder<Constructor> constructors = ImmutableList.builder();
		/**
		 * Starts empty so a layout built without setAnnotations has an empty, non-null set.
		 */
		private Set<G5Annotation> annotations = Collections.emptySet();

		/**
		 * Hands out 0, 1, 2 and so on, so each field's order equals its index in the fields list;
		 * createArg by index relies on that.
		 */
		private final Counter fieldsCounter = new Counter();

		private final IStructuralTypeRuntimeSupport runtimeSupport;

		private Builder(IG5StructuralType type, IStructuralTypeRuntimeSupport runtimeSupport)
		{
			G5Preconditions.checkArgumentNotNull(runtimeSupport);

			this.type = type;
			this.runtimeSupport = runtimeSupport;
		}

		public Builder setAnnotations(Set<G5Annotation> annotations)
		{
			this.annotations = annotations;
			return this;
		}

		public IG5StructuralType type()
		{
			return type;
		}

		public Builder addField(QNames fieldNames, IG5Type type, boolean isReadOnly, boolean isOverride)
		{
			// Without an init function, the field is a supplier field with a null supplier and so
			// has no initial value.
			return addField(fieldNames, type.asTypeSet(), isReadOnly, isOverride, ImmutableSet.of(), ImmutableList.of(), ImmutableList.of(), null);
		}

		public Builder addField(QNames fieldNames, IG5Type type, boolean isReadOnly)
		{
			return addField(fieldNames, type, isReadOnly, false);
		}

		public Builder addField(QNames fieldNames, Set<IG5Type> types, boolean isReadOnly)
		{
			// Passes a null value, so the field is a value-holding field with no initial value.
			return addFieldWithInitValue(fieldNames, types, isReadOnly, false, null);
		}

		public Builder addField(QNames fieldNames, IG5Type type, boolean isReadOnly, Supplier<Object> initFn)
		{
			return addField(fieldNames, type.asTypeSet(), isReadOnly, initFn);
		}

		public Builder addField(QNames fieldNames, Set<IG5Type> types, boolean isReadOnly, Supplier<Object> initFn)
		{
			return addField(fieldNames, types, isReadOnly, false, ImmutableSet.of(), ImmutableList.of(), ImmutableList.of(), initFn);
		}

		public Builder addField(QNames fieldNames, IG5Type type, boolean isReadOnly, boolean isOverride, Set<G5Annotation> annotations)
		{
			return addField(fieldNames, type.asTypeSet(), isReadOnly, isOverride, annotations);
		}

		public Builder addField(QNames fieldNames, Set<IG5Type> types, boolean isReadOnly, boolean isOverride, Set<G5Annotation> annotations)
		{
			return addField(fieldNames, types, isReadOnly, isOverride, annotations, ImmutableList.of(), ImmutableList.of(), null);
		}

		public Builder addField(QNames fieldNames, Set<IG5Type> types, boolean isReadOnly, Set<G5Annotation> annotations, Supplier<Object> initFn)
		{
			return addField(fieldNames, types, isReadOnly, false, annotations, initFn);
		}

		public Builder addField(QNames fieldNames, Set<IG5Type> types, boolean isReadOnly, boolean isOverride, Set<G5Annotation> annotations, Supplier<Object> initFn)
		{
			return addField(fieldNames, types, isReadOnly, isOverride, annotations, ImmutableList.of(), ImmutableList.of(), initFn);
		}

		public Builder addField(
				QNames fieldNames,
				Set<IG5Type> types,
				boolean isReadOnly,
				Collection<IValueFacet<?>> primaryFacets,
				Collection<IValueFacet<?>> secondaryFacets)
		{
			return addField(fieldNames, types, isReadOnly, false, ImmutableSet.of(), primaryFacets, secondaryFacets, null);
		}

		public Builder addField(
				QNames fieldNames,
				Set<IG5Type> types,
				boolean isReadOnly,
				boolean isOverride,
				Collection<IValueFacet<?>> primaryFacets,
				Collection<IValueFacet<?>> secondaryFacets)
		{
			return addField(fieldNames, types, isReadOnly, isOverride, ImmutableSet.of(), primaryFacets, secondaryFacets, null);
		}

		public Builder addField(
				QNames fieldNames,
				Set<IG5Type> types,
				boolean isReadOnly,
				boolean isOverride,
				Set<G5Annotation> annotations,
				Collection<IValueFacet<?>> primaryFacets,
				Collection<IValueFacet<?>> secondaryFacets,
				Supplier<Object> initFn)
		{
			// Every addField overload ends here and every addFieldWithInitValue overload ends in
			// its twin below; each takes the next order number, so call order fixes field order.
			Field field = new FieldWithInitSupplier(
					fieldsCounter.next(),
					fieldNames,
					G5TypeSet.typeSet(types),
					isReadOnly,
					isOverride,
					annotations,
					primaryFacets,
					secondaryFacets,
					initFn);
			return doAddField(field);
		}

		public Builder addFieldWithInitValue(QNames fieldNames, IG5Type type, boolean isReadOnly, Object initValue)
		{
			return addFieldWithInitValue(fieldNames, type.asTypeSet(), isReadOnly, false, ImmutableSet.of(), ImmutableList.of(), ImmutableList.of(), initValue);
		}

		public Builder addFieldWithInitValue(QNames fieldNames, Set<IG5Type> types, boolean isReadOnly, Object initValue)
		{
			return addFieldWithInitValue(fieldNames, types, isReadOnly, false, initValue);
		}

		public Builder addFieldWithInitValue(QNames fieldNames, Set<IG5Type> types, boolean isReadOnly, boolean isOverride, Object initValue)
		{
			return addFieldWithInitValue(fieldNames, types, isReadOnly, isOverride, ImmutableSet.of(), ImmutableList.of(), ImmutableList.of(), initValue);
		}

		public Builder addFieldWithInitValue(QNames fieldNames, Set<IG5Type> types, boolean isReadOnly, Set<G5Annotation> annotations, Object initValue)
		{
			return addFieldWithInitValue(fieldNames, types, isReadOnly, false, annotations, initValue);
		}

		public Builder addFieldWithInitValue(QNames fieldNames, Set<IG5Type> types, boolean isReadOnly, boolean isOverride, Set<G5Annotation> annotations, Object initValue)
		{
			return addFieldWithInitValue(fieldNames, types, isReadOnly, isOverride, annotations, ImmutableList.of(), ImmutableList.of(), initValue);
		}

		public Builder addFieldWithInitValue(QNames fieldNames, Set<IG5Type> types, boolean isReadOnly, boolean isOverride, Set<G5Annotation> annotations, Collection<IValueFacet<?>> primaryFacets, Collection<IValueFacet<?>> secondaryFacets, Object initValue)
		{
			Field field = new FieldWithInitValue(
					fieldsCounter.next(),
					fieldNames,
					G5TypeSet.typeSet(types),
					isReadOnly,
					isOverride,
					annotations,
					primaryFacets,
					secondaryFacets,
					initValue);
			return doAddField(field);
		}

		/**
		 * Appends the field and indexes it by name; the list keeps insertion order while the map
		 * serves lookups.
		 */
		private Builder doAddField(Field field)
		{
			// TODO - добавить проверку уникальности поля

			fields.add(field);

			QName fieldEnName = field.names().en();
			fieldIx.put(fieldEnName, field);

			// Adds the ru name only when it differs from the en name, since the en entry already
			// covers an identical name.
			QName fieldRuName = field.names().ru();
			if (!fieldRuName.equals(fieldEnName))
			{
				fieldIx.put(fieldRuName, field);
			}

			return this;
		}

		public List<Field> getFields()
		{
			return Collections.unmodifiableList(fields);
		}

		/**
		 * Adds a constructor with an empty argument list.
		 */
		public Builder addNoArgsConstructor()
		{
			return addConstructor(_b -> Collections.emptyList());
		}

		public Builder addAllArgsConstructor()
		{
			return addAllArgsConstructor(false);
		}

		public Builder addAllArgsConstructor(boolean useFieldInitAsDefaultValue)
		{
			// The callback runs at once inside addConstructor, so it covers only the fields added
			// before this call: with three fields it makes arguments for indexes 0, 1 and 2, and
			// later fields are left out.
			return addConstructor(b ->
					IntStreams.range(0, fields.size()).boxed()
							.map(i -> b.createArg(i, useFieldInitAsDefaultValue))
							.toList());
		}

		/**
		 * Makes a one-argument constructor; the name must already be indexed or
		 * FieldNotFoundException is thrown.
		 */
		public Builder addConstructor(QName fieldName)
		{
			return addConstructor(b -> ImmutableList.of(b.createArg(fieldName)));
		}

		public Builder addConstructor(
				Function<AddConstructorServices, Collection<? extends ConstructorArg>> args,
				Set<G5Annotation> annotations)
		{
			// Applies the callback immediately with this builder, so any argument lookup fails now
			// rather than at build() when a field is not yet added.
			constructors.add(new ConstructorImpl(args.apply(this), annotations));
			return this;
		}

		public Builder addConstructor(Function<AddConstructorServices, Collection<? extends ConstructorArg>> args)
		{
			return addConstructor(args, Collections.emptySet());
		}

		@Override
		public ConstructorArg createArg(QNames fieldNames, boolean useFieldInitAsDefaultValue, Set<G5Annotation> annotations)
		{
			return new ConstructorArgImpl(getField(fieldNames), useFieldInitAsDefaultValue, annotations);
		}

		@Override
		public ConstructorArg createArg(QName fieldName, boolean useFieldInitAsDefaultValue, Set<G5Annotation> annotations)
		{
			return new ConstructorArgImpl(getField(fieldName), useFieldInitAsDefaultValue, annotations);
		}

		@Override
		public ConstructorArg createArg(int fieldIndex, boolean useFieldInitAsDefaultValue, Set<G5Annotation> annotations)
		{
			// Indexes into the fields list, so the index must be below the current field count or
			// the list throws IndexOutOfBoundsException.
			return new ConstructorArgImpl(fields.get(fieldIndex), useFieldInitAsDefaultValue, annotations);
		}

		public StructureLayoutEx build()
		{
			// The index map is copied into an ImmutableMap, so fields added to the builder later
			// do not reach this layout's index.
			return new StructureLayoutEx(
					type,
					G5Lists.compact(fields),
					ImmutableMap.copyOf(fieldIx),
					constructors.build(),
					annotations,
					runtimeSupport);
		}

		/**
		 * Tries the en name first, then the ru name, and throws FieldNotFoundException with the
		 * formatted names when neither is indexed.
		 */
		private Field getField(QNames fieldQNames)
		{
			Field field = fieldIx.get(fieldQNames.en());
			if (field != null)
			{
				return field;
			}

			field = fieldIx.get(fieldQNames.ru());
			if (field != null)
			{
				return field;
			}

			throw new FieldNotFoundException(StructureLayout.formatFieldName(fieldQNames));
		}

		/**
		 * Needs an exact match on one indexed name; on failure the exception carries that name's
		 * full form.
		 */
		private Field getField(QName fieldQName)
		{
			Field field = fieldIx.get(fieldQName);
			if (field != null)
			{
				return field;
			}

			throw new FieldNotFoundException(fieldQName.getFullName());
		}

		/**
		 * Plain, unsynchronized counter owned by one builder.
		 */
		private static final class Counter
		{
			private int value;

			private int next()
			{
				return value++;
			}
		}
	}

	/**
	 * Ways a constructor callback can name its arguments: by both names, by one name or by field
	 * index. Each short overload defaults to no annotations and to not using the field's initial
	 * value as the default.
	 */
	public interface AddConstructorServices
	{
		ConstructorArg createArg(QNames fieldNames, boolean useFieldInitAsDefaultValue, Set<G5Annotation> annotations);

		default ConstructorArg createArg(QNames fieldName, boolean useFieldInitAsDefaultValue)
		{
			return createArg(fieldName, useFieldInitAsDefaultValue, Collections.emptySet());
		}

		default ConstructorArg createArg(QNames fieldName)
		{
			return createArg(fieldName, false);
		}

		ConstructorArg createArg(QName fieldName, boolean useFieldInitAsDefaultValue, Set<G5Annotation> annotations);

		default ConstructorArg createArg(QName fieldName, boolean useFieldInitAsDefaultValue)
		{
			return createArg(fieldName, useFieldInitAsDefaultValue, Collections.emptySet());
		}

		default ConstructorArg createArg(QName fieldName)
		{
			return createArg(fieldName, false);
		}

		ConstructorArg createArg(int fieldIndex, boolean useFieldInitAsDefaultValue, Set<G5Annotation> annotations);

		default ConstructorArg createArg(int fieldIndex, boolean useFieldInitAsDefaultValue)
		{
			return createArg(fieldIndex, useFieldInitAsDefaultValue, Collections.emptySet());
		}

		default ConstructorArg createArg(int fieldIndex)
		{
			return createArg(fieldIndex, false);
		}
	}
}

/*
 * Holds the fixed registry of built-in types and turns type reference strings into type objects.
 * When the class loads, every entry of G5TYPES is indexed by its unique id and by its name in each
 * cached language, and the shared singleton answers provider lookups from those two maps.
 * tryGetTypeFromObject maps a runtime Java value to a type by trying the built-in types'
 * assignability checks in a fixed order. The deserialize family pairs a per-name lookup function
 * with a TypeBuilder and hands both to G5TypeNameParserInt. The parser calls back into the builder
 * to resolve names, specialize generics and report each TypeResolveException to a caller-chosen
 * consumer.
 */
package com.e1c.g5rt.types;

import com.e1c.annotations.Nullable;
import com.e1c.g5rt.types.annotations.NamedParametersG5Type;
import com.e1c.g5rt.types.base.AnnotationG5Type;
import com.e1c.g5rt.types.base.BooleanG5Type;
import com.e1c.g5rt.types.base.BytesG5Type;
import com.e1c.g5rt.types.base.CloseableG5Type;
import com.e1c.g5rt.types.base.ClosedRangeG5Type;
import com.e1c.g5rt.types.base.ComparableG5Type;
import com.e1c.g5rt.types.base.ContextG5Type;
import com.e1c.g5rt.types.base.DateG5Type;
import com.e1c.g5rt.types.base.DateTimeG5Type;
import com.e1c.g5rt.types.base.DurationG5Type;
import com.e1c.g5rt.types.base.EnumG5Type;
import com.e1c.g5rt.types.base.EnumTypeG5Type;
import com.e1c.g5rt.types.base.ExceptionG5Type;
import com.e1c.g5rt.types.base.FormattableG5Type;
import com.e1c.g5rt.types.base.FuncG5Type;
import com.e1c.g5rt.types.base.InstantG5Type;
import com.e1c.g5rt.types.base.IterableG5Type;
import com.e1c.g5rt.types.base.KeyAndValueG5Type;
import com.e1c.g5rt.types.base.MatchG5Type;
import com.e1c.g5rt.types.base.NullG5Type;
import com.e1c.g5rt.types.base.NumberG5Type;
import com.e1c.g5rt.types.base.ObjectG5Type;
import com.e1c.g5rt.types.base.PatternG5Type;
import com.e1c.g5rt.types.base.PresentableG5Type;
import com.e1c.g5rt.types.base.RangeG5Type;
import com.e1c.g5rt.types.base.StringG5Type;
import com.e1c.g5rt.types.base.TimeG5Type;
import com.e1c.g5rt.types.base.TimeZoneG5Type;
import com.e1c.g5rt.types.base.TypeG5Type;
import com.e1c.g5rt.types.base.UndefinedG5Type;
import com.e1c.g5rt.types.base.UuidG5Type;
import com.e1c.g5rt.types.base.VersionG5Type;
import com.e1c.g5rt.types.base.VoidG5Type;
import com.e1c.g5rt.types.collections.ArrayG5Type;
import com.e1c.g5rt.types.collections.CollectionG5Type;
import com.e1c.g5rt.types.collections.MapG5Type;
import com.e1c.g5rt.types.collections.ReadableArrayG5Type;
import com.e1c.g5rt.types.collections.ReadableCollectionG5Type;
import com.e1c.g5rt.types.collections.ReadableMapG5Type;
import com.e1c.g5rt.types.collections.ReadableSetG5Type;
import com.e1c.g5rt.types.collections.SetG5Type;
import com.e1c.g5rt.types.enums.DayOfWeekG5Type;
import com.e1c.g5rt.types.enums.MonthG5Type;
import com.e1c.g5rt.types.enums.OrderEnumType;
import com.e1c.g5rt.types.enums.RoundingModeType;
import com.e1c.g5rt.types.enums.TimeUnitG5Type;
import com.e1c.g5rt.types.enums.WeekOfMonthType;
import com.e1c.g5rt.types.reflection.BilingualStringG5Type;
import com.e1c.g5rt.types.reflection.FullBilingualNameG5Type;
import com.e1c.g5rt.types.reflection.LanguageVariantG5EnumType;
import com.e1c.g5rt.types.serv.ITypeSpecByIdProvider;
import com.e1c.g5rt.types.serv.ITypeSpecByNameProvider;
import com.e1c.g5rt.types.serv.ITypeSpecByQNameProvider;
import com.e1c.g5rt.types.serv.TypeResolveException;
import com.e1c.g5rt.types.utils.INamespaceContext;
import com.e1c.g5rt.types.utils.Name;
import com.e1c.g5rt.types.utils.NameLookup;
import com.e1c.g5rt.types.utils.NamespaceUtils;
import com.e1c.g5rt.types.utils.QName;
import com.e1c.g5rt.types.vals.IG5TypeHolder;
import com.e1c.g5rt.utils.common.LangAlias;
import com.e1c.g5rt.utils.common.Term;
import com.google.common.collect.ImmutableSet;
import com.google.common.collect.ImmutableSortedSet;

import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import java8.util.function.BiFunction;
import java8.util.function.Consumer;

/**
 * Stateless apart from the static maps, so the single INSTANCE from provider() can serve every
 * caller; the private constructor keeps it the only instance.
 */
public final class G5Types implements ITypeSpecByNameProvider, ITypeSpecByIdProvider {

    private static final G5Types INSTANCE = new G5Types();

    /**
     * Error policy that rethrows the reported exception, so the first resolution error aborts
     * parsing. A Consumer lambda may only throw unchecked exceptions, so TypeResolveException is
     * unchecked. Single-type deserialize always uses this policy; the set variants use it unless
     * the caller passes another consumer.
     */
    static final Consumer<TypeResolveException> THROWING = e -> {
        throw e;
    };

    /**
     * Bilingual term with an English and a Russian form, exposed for other code to use.
     */
    public static final Term UNKNOWN = Term.term("unknown", "неизвестно");

    /**
     * Type set built by typeSetUndef from the Object type.
     */
    public static final G5TypeSet OBJ_UNDEF = G5TypeSet.typeSetUndef(ObjectG5Type.INSTANCE);

    /**
     * Shortcuts to the singleton instances, so callers can compare types by reference.
     */
    public static final ObjectG5Type OBJECT = ObjectG5Type.INSTANCE;
    public static final CloseableG5Type CLOSEABLE = CloseableG5Type.INSTANCE;
    public static final ComparableG5Type COMPARABLE = ComparableG5Type.INSTANCE;

    public static final EnumG5Type ENUMERATION = EnumG5Type.INSTANCE;
    public static final UndefinedG5Type UNDEFINED = UndefinedG5Type.INSTANCE;
    public static final UuidG5Type UUID = UuidG5Type.INSTANCE;
    public static final BooleanG5Type BOOLEAN = BooleanG5Type.INSTANCE;
    public static final NumberG5Type NUMBER = NumberG5Type.INSTANCE;
    public static final StringG5Type STRING = StringG5Type.INSTANCE;
    public static final PatternG5Type PATTERN = PatternG5Type.INSTANCE;
    public static final MatchG5Type MATCH = MatchG5Type.INSTANCE;

    public static final DateTimeG5Type DATE_TIME = DateTimeG5Type.INSTANCE;
    public static final TypeG5Type TYPE = TypeG5Type.INSTANCE;
    public static final BytesG5Type BYTES = BytesG5Type.INSTANCE;
    public static final KeyAndValueG5Type KEY_AND_VALUE = KeyAndValueG5Type.INSTANCE;
    public static final FormattableG5Type FORMATTABLE = FormattableG5Type.INSTANCE;

    public static final TimeZoneG5Type TIME_ZONE = TimeZoneG5Type.INSTANCE;
    public static final DurationG5Type DURATION = DurationG5Type.INSTANCE;
    public static final DateG5Type DATE = DateG5Type.INSTANCE;
    public static final TimeG5Type TIME = TimeG5Type.INSTANCE;

    public static final InstantG5Type INSTANT = InstantG5Type.INSTANCE;

    /**
     * ImmutableSet keeps insertion order, so the static block indexes types in this order. When
     * two types share a name in some language, the later one wins in TYPE_BY_NAME.
     */
    public static final Set<G5TypeSpec> G5TYPES = ImmutableSet.of(
            //object base first
            OBJECT, CLOSEABLE, COMPARABLE,

            //std_types
            ENUMERATION,
            UNDEFINED,
            UUID,
            BOOLEAN,
            NUMBER,
            STRING,
            PATTERN,
            MATCH,
            TYPE,
            BYTES,
            KEY_AND_VALUE,
            AnnotationG5Type.INSTANCE,
            OrderEnumType.INSTANCE,
            FORMATTABLE,
            PresentableG5Type.INSTANCE,

            DATE_TIME,
            TIME_ZONE,
            DURATION,
            DATE,
            TIME,
            INSTANT,
            EnumTypeG5Type.INSTANCE,
            VersionG5Type.INSTANCE,
            ExceptionG5Type.INSTANCE,
            ClosedRangeG5Type.INSTANCE,
            RangeG5Type.INSTANCE,

            IterableG5Type.INSTANCE,
            ReadableCollectionG5Type.INSTANCE,
            CollectionG5Type.INSTANCE,
            ReadableArrayG5Type.INSTANCE,
            ArrayG5Type.INSTANCE,
            ReadableSetG5Type.INSTANCE,
            SetG5Type.INSTANCE,
            ReadableMapG5Type.INSTANCE,
            MapG5Type.INSTANCE,

            DayOfWeekG5Type.INSTANCE,
            MonthG5Type.INSTANCE,
            WeekOfMonthType.INSTANCE,
            TimeUnitG5Type.INSTANCE,

            ContextG5Type.INSTANCE,
            RoundingModeType.INSTANCE,
            NamedParametersG5Type.INSTANCE,

            NullG5Type.INSTANCE,

            //reflection
            BilingualStringG5Type.INSTANCE,
            FullBilingualNameG5Type.INSTANCE,
            LanguageVariantG5EnumType.INSTANCE
    );

    /**
     * Capacity is the number of types for the id map. For the name map it is types times
     * languages, because each type adds one entry per cached LangAlias.
     */
    private static final Map<String, G5TypeSpec> TYPE_BY_ID = new HashMap<>(G5TYPES.size());
    private static final Map<String, G5TypeSpec> TYPE_BY_NAME = new HashMap<>(G5TYPES.size() * LangAlias.cachedValues().size());

    static {
        // Runs after G5TYPES and both maps are initialized, because static initializers run in
        // textual order. A type whose names match across languages leaves a single entry. A
        // duplicate id silently replaces the earlier type.
        for (G5TypeSpec t : G5TYPES) {
            TYPE_BY_ID.put(t.getUniqueId(), t);
            for (LangAlias lang : LangAlias.cachedValues()) {
                TYPE_BY_NAME.put(t.getQNames().getName(lang), t);
            }
        }
    }

    private G5Types() {
    }

    public static G5Types provider() {
        return INSTANCE;
    }

    /**
     * Delegates to the static id map; returns null for an unknown id.
     */
    @Override
    public G5TypeSpec findById(String typeId) {
        return G5Types.findTypeByIdentifier(typeId);
    }

    /**
     * Delegates to the namespace-checked QName lookup, so qualified names outside the std
     * namespaces give null.
     */
    @Override
    public G5TypeSpec findByQName(QName qname) {
        return G5Types.findType(qname);
    }

    /**
     * The name map holds one type per key, so the list has either no element or exactly one, never
     * several.
     */
    @Override
    public List<G5TypeSpec> findByName(Name name) {
        G5TypeSpec type = G5Types.findType(name);
        if (type == null)
            return Collections.emptyList();
        return Collections.singletonList(type);
    }

    public static Set<G5TypeSpec> getAllTypes() {
        return G5TYPES;
    }

    /**
     * Value holders are tested first so they report their own type rather than matching a built-in
     * check. Each later test asks a built-in type whether it accepts the value, and the first one
     * that accepts wins. Returns null when none accepts.
     */
    @Nullable
    public static IG5Type tryGetTypeFromObject(Object value) {
        if (value instanceof IG5TypeHolder)
            return ((IG5TypeHolder) value).getG5Type();
        else if (isNumber(value))
            return NUMBER;
        else if (isString(value))
            return STRING;
        else if (isPattern(value))
            return PATTERN;
        else if (isMatch(value))
            return MATCH;
        else if (isUUID(value))
            return UUID;
        else if (isBoolean(value))
            return BOOLEAN;
        else if (isDateTime(value))
            return DATE_TIME;
        else if (isBytes(value))
            return BYTES;
        else if (isInstant(value))
            return INSTANT;
        else if (isDate(value))
            return DATE;
        else if (isTime(value))
            return TIME;
        else if (isTimeZone(value))
            return TIME_ZONE;
        else if (isDuration(value))
            return DURATION;
        else if (isBilingualString(value))
            return BilingualStringG5Type.INSTANCE;
        else if (isQualifiedName(value))
            return FullBilingualNameG5Type.INSTANCE;

        return null;
    }

    /**
     * Same lookup as tryGetTypeFromObject, but a value with no matching type raises
     * IllegalArgumentException naming the value.
     */
    public static IG5Type getTypeFromObjectOrThrow(Object value) {
        IG5Type t = tryGetTypeFromObject(value);
        if (t == null)
            throw new IllegalArgumentException(String.format("No g5 type for value '%s'", value));
        return t;
    }

    /**
     * Exact match on the unique id; null when nothing is registered under it.
     */
    public static G5TypeSpec findTypeByIdentifier(final String typeId) {
        return TYPE_BY_ID.get(typeId);
    }

    /**
     * Names under three characters return null before any lookup. A qualified name goes to the
     * namespace-checked overload. A plain name is matched against the names of every language in
     * one map.
     */
    @Nullable
    public static G5TypeSpec findType(final Name name) {
        if (name == null || name.getName().length() < 3)
            return null;
        if (name instanceof QName)
            return findType((QName) name);
        return findType(name.getName());
    }

    /**
     * Three conditions must all hold. The namespace is nested in std, the bare name is registered,
     * and the found type lists the given namespace among its own. Example: a registered name under
     * a std-nested namespace the type does not declare yields null.
     */
    @Nullable
    static G5TypeSpec findType(final QName qname) {
        if (!NamespaceUtils.isNestedInStd(qname))
            return null;
        G5TypeSpec type = findType(qname.getName());
        if (type == null)
            return null;
        if (type.getQNames().hasNamespace(qname.getNamespace()))
            return type;
        return null;
    }

    /**
     * Bare lookup ignoring namespaces; keys are the per-language names stored in the static block.
     */
    private static G5TypeSpec findType(final String name) {
        return TYPE_BY_NAME.get(name);
    }

    /**
     * The is* checks each delegate to the matching singleton's canValueBeAssigned, the same tests
     * tryGetTypeFromObject chains.
     */
    public static boolean isUndefined(Object val) {
        return UNDEFINED.canValueBeAssigned(val);
    }

    public static boolean isUUID(Object val) {
        return UUID.canValueBeAssigned(val);
    }

    public static boolean isBoolean(Object val) {
        return BOOLEAN.canValueBeAssigned(val);
    }

    public static boolean isNumber(Object val) {
        return NUMBER.canValueBeAssigned(val);
    }

    public static boolean isString(Object val) {
        return STRING.canValueBeAssigned(val);
    }

    public static boolean isPattern(Object val) {
        return PATTERN.canValueBeAssigned(val);
    }

    public static boolean isMatch(Object val) {
        return MATCH.canValueBeAssigned(val);
    }

    public static boolean isDateTime(Object val) {
        return DATE_TIME.canValueBeAssigned(val);
    }

    public static boolean isType(Object val) {
        return TYPE.canValueBeAssigned(val);
    }

    public static boolean isBytes(Object val) {
        return BYTES.canValueBeAssigned(val);
    }

    public static boolean isInstant(Object val) {
        return INSTANT.canValueBeAssigned(val);
    }

    public static boolean isDate(Object val) {
        return DATE.canValueBeAssigned(val);
    }
    public static boolean isTime(Object val) {
        return TIME.canValueBeAssigned(val);
    }
    public static boolean isTimeZone(Object val) {
        return TIME_ZONE.canValueBeAssigned(val);
    }

    public static boolean isDuration(Object val) {
        return DURATION.canValueBeAssigned(val);
    }

    public static boolean isBilingualString(Object val) {
        return BilingualStringG5Type.INSTANCE.canValueBeAssigned(val);
    }

    public static boolean isQualifiedName(Object val) {
        return FullBilingualNameG5Type.INSTANCE.canValueBeAssigned(val);
    }

    /**
     * Sets that are already G5TypeSet instances are returned unchanged with no assignability work;
     * any other set goes through compactTypesInt.
     */
    public static Set<IG5Type> compactTypes(Set<IG5Type> types) {
        if (types instanceof G5TypeSet)
            return types;
        return compactTypesInt(types);
    }

    /**
     * Drops every type that can be assigned to another member, keeping only the widest types. Sets
     * of zero or one element come back as given. For two elements, if the first is assignable to
     * the second, only the second survives as its own type set. For example, if A can be assigned
     * to B, {A, B} becomes B's type set. If neither is assignable to the other, the original set
     * is returned as is.
     */
    static Set<IG5Type> compactTypesInt(Set<IG5Type> types) {
        if (types.size() < 2)
            return types;
        if (types.size() == 2) {
            Iterator<IG5Type> iter = types.iterator();
            IG5Type intended = iter.next();
            IG5Type base = iter.next();
            if (intended.canBeAssignedTo(base))
                return base.asTypeSet();
            if (base.canBeAssignedTo(intended))
                return intended.asTypeSet();
            return types;
        }

        // General case: a quadratic scan over every pair, collected into a set sorted by the name
        // comparator. Its order therefore differs from the input's.
        ImmutableSortedSet.Builder<IG5Type> result =
                ImmutableSortedSet.orderedBy(IG5Type.BY_NAME_COMPARATOR);
        for (IG5Type intended : types) {
            boolean canBeAssigned = false;
            for (IG5Type base : types) {
                // The identity check stops a type from removing itself, since it is trivially
                // assignable to itself.
                if (intended != base && intended.canBeAssignedTo(base)) {
                    canBeAssigned = true;
                    break;
                }
            }
            if (!canBeAssigned)
                result.add(intended);
        }
        return result.build();
    }

    /**
     * Parses one type reference, allowing spaces. Names are resolved against the provider, with
     * unqualified ones limited by what the namespace context exposes. Errors throw through
     * THROWING.
     */
    static IG5Type resolveBySignature(String ref, ITypeSpecByNameProvider provider, INamespaceContext context) {
        return deserialize(ref, deserializerByNameInContext(ref, provider, context), true);
    }

    /**
     * Compound variant: type parameter names are resolved from genericContext, and errors go to
     * the caller's onError instead of always throwing.
     */
    static G5TypeSet resolveSetBySignature(String s, ITypeSpecByNameProvider provider, INamespaceContext context,
                                           IGeneric genericContext, Consumer<TypeResolveException> onError) {
        return deserializeSet(s, deserializerByNameInContext(s, provider, context), genericContext, true, onError);
    }

    /**
     * Checks the whole reference string against G5GenType.STD_TYPES first and returns a hit
     * without parsing. Otherwise it parses without spaces, accepting qualified names only.
     */
    static IG5Type deserializeByName(String ref, ITypeSpecByQNameProvider provider) {
        IG5Type std = G5GenType.STD_TYPES.get(ref);
        if (std != null) {
            return std;
        }

        return deserialize(ref, deserializerById(ref, provider), false);
    }

    /**
     * Set variant of deserializeByName. It has no generic context, does not try STD_TYPES, and
     * throws on the first error.
     */
    static G5TypeSet deserializeSetByName(String ref, ITypeSpecByQNameProvider provider) {
        return deserializeSet(ref, deserializerById(ref, provider), null, false,
                THROWING);
    }

    /**
     * The lookup lambda ignores the builder and passes each parsed name straight to
     * provider.getById.
     */
    static IG5Type deserializeById(String ref, ITypeSpecByIdProvider provider) {
        return deserialize(ref, (s, tb) -> {
            return provider.getById(s);
        }, false);
    }

    /**
     * Set variant of deserializeById with the same id lookup; it throws on the first error and has
     * no generic context.
     */
    static G5TypeSet deserializeSetById(String ref, ITypeSpecByIdProvider provider) {
        return deserializeSet(ref, (s, tb) -> {
            return provider.getById(s);
        }, null, false, THROWING);
    }

    /**
     * No generic context is supplied, so tryGetContextType always returns null here and type
     * parameter names get no special resolution.
     */
    static IG5Type deserialize(String ref, final BiFunction<String, G5TypeNameParserInt.TypeBuilder,
            G5TypeSpec> deserializationFunction, boolean allowSpaces) {
        return G5TypeNameParserInt.parse(ref, allowSpaces, getBuilder(ref,
                deserializationFunction, null, THROWING));
    }

    /**
     * Parses a compound reference into a G5TypeSet through parseCompound. The builder below
     * collects each parsed member into a G5TypeSetBuilder.
     */
    static G5TypeSet deserializeSet(final String ref,
                                    final BiFunction<String, G5TypeNameParserInt.TypeBuilder, G5TypeSpec> deserializationFunction,
                                    @Nullable final IGeneric genericContext, boolean allowSpaces,
                                    final Consumer<TypeResolveException> onError) {
        return G5TypeNameParserInt.parseCompound(ref, allowSpaces, getBuilder(ref,
                deserializationFunction, genericContext, onError));
    }

    /**
     * Adapter the parser calls back into. It captures ref for error messages, plus the lookup
     * function, the optional generic context and the error consumer.
     */
    private static G5TypeNameParserInt.TypeBuilder <IG5Type, G5TypeSet, G5TypeSet.G5TypeSetBuilder> getBuilder(String ref,
                 final BiFunction<String, G5TypeNameParserInt.TypeBuilder, G5TypeSpec> deserializationFunction,
                 @Nullable final IGeneric genericContext, final Consumer<TypeResolveException> onError) {
        return new G5TypeNameParserInt.TypeBuilder<IG5Type, G5TypeSet, G5TypeSet.G5TypeSetBuilder>() {

            // Scans the context spec's generic parameters in order and returns the type argument
            // at the first index whose parameter name matches arg. For example, if parameter 1
            // matches, the result wraps typeArg(1). Returns null without a context or a match.
            @Override
            public G5TypeSet tryGetContextType(String arg) {
                if (genericContext == null)
                    return null;

                for (int i = 0; i < genericContext.getSpec().genParamsCount(); i++) {
                    if (genericContext.getSpec().genParamName(i).hasValue(arg)) {
                        return G5TypeSet.typeSet(genericContext.typeArg(i));
                    }
                }
                return null;
            }

            // Function types are built straight from their argument sets without any name lookup.
            // A failed lookup returns null, and any error was already reported by the lookup
            // function. Each later error is passed through this builder's onError to the captured
            // consumer: with THROWING it throws, otherwise null is returned.
            @Override
            public IG5Type apply(String argName, List<G5TypeSet> argVals, boolean isFunc) {
                if (isFunc)
                    return FuncG5Type.func(argVals);
                G5TypeSpec type = deserializationFunction.apply(argName, this);
                if (type == null)
                    return null;
                // Simple types take no generic arguments, so a null argVals is the only valid case
                // here.
                if (type instanceof G5SimpleType) {
                    if (argVals != null) {
                        onError(new TypeResolveException(ref, argName, TypeResolveException.ErrorKind.UNEXPECTED_GEN_ARGS));
                        return null;
                    }
                    return (G5SimpleType)type;
                }
                // Any spec that is not simple is treated as generic, and a generic needs an
                // argument list.
                if (argVals == null) {
                    onError(new TypeResolveException(ref, argName, TypeResolveException.ErrorKind.NO_GEN_ARGS));
                    return null;
                }

                G5GenTypeSpec genTypeSpec = (G5GenTypeSpec)type;
                // The argument count must equal the declared parameter count. For example, a
                // two-parameter spec given one argument reports GEN_ARGS_COUNT_ERROR.
                if (genTypeSpec.genParamsCount() != argVals.size()) {
                    onError(new TypeResolveException(ref, argName, TypeResolveException.ErrorKind.GEN_ARGS_COUNT_ERROR));
                    return null;
                }

                // Specialization can still fail when an argument breaks a parameter bound; the
                // original exception is kept as the cause.
                try {
                    return genTypeSpec.specialize(argVals);
                } catch (IGenericSpec.G5SpecializationException e) {
                    onError(new TypeResolveException(ref, argName, TypeResolveException.ErrorKind.GEN_ARG_BOUND, e));
                    return null;
                }
            }

            // Called by the parser for each compound it builds, so every set gets its own builder.
            @Override
            public G5TypeSet.G5TypeSetBuilder createBuilder() {
                return G5TypeSet.builder();
            }

            /** Добавляет тип в коллекцию. */
            @Override
            public void add(G5TypeSet.G5TypeSetBuilder builder, IG5Type type) {
                builder.add(type);

            }

            /** Добавляет все типы из набора в builder. */
            @Override
            public void addAll(G5TypeSet.G5TypeSetBuilder builder, G5TypeSet types) {
                builder.addAll(types);
            }

            @Override
            public G5TypeSet build(G5TypeSet.G5TypeSetBuilder builder) {
                return builder.build();
            }

            @Override
            public void onError(TypeResolveException e) {
                onError.accept(e);
            }

            @Override
            public IG5Type getUndefined() {
                return UndefinedG5Type.INSTANCE;
            }

            // An empty type set stands for the unrestricted type.
            @Override
            public G5TypeSet getAny() {
                return G5TypeSet.emptyTypeSet();
            }

            // Void is represented by VoidG5Type's own type set.
            @Override
            public G5TypeSet getVoid() {
                return VoidG5Type.typeSet();
            }
        };
    }

    /**
     * Collects the spec of the type and, recursively, of every type argument at every depth; any
     * non-simple type is cast to G5GenType. For example, a map type over string and array of
     * number adds the map, string, array and number specs. Duplicates collapse because result is a
     * Set.
     */
    static void addInnerSpecs(IG5Type type, Set<G5TypeSpec> result) {
        if (type instanceof G5SimpleType) {
            result.add(type.getSpec());
        } else {
            G5GenType gtype = (G5GenType) type;
            result.add(gtype.getSpec());
            for (Set<? extends IG5Type> typeArgs : gtype.getTypeArgs())
                for (IG5Type t : typeArgs) {
                    addInnerSpecs(t, result);
                }
        }
    }

    /**
     * A qualified name is looked up directly and reports NOT_FOUND when it is missing. An
     * unqualified name is filtered to the types usable without qualification in the context.
     * Exactly one match is returned; none gives NOT_FOUND and several give AMBIGUOUS. Errors go
     * through tb.onError, so a non-throwing policy yields null.
     */
    private static BiFunction<String, G5TypeNameParserInt.TypeBuilder,
            G5TypeSpec> deserializerByNameInContext(final String ref,
                                                    final ITypeSpecByNameProvider provider,
                                                    final INamespaceContext context) {
        return (s, tb) -> {
            Name name = NamespaceUtils.parseFullName(s);

            if (name instanceof QName) {
                G5TypeSpec g5TypeSpec = provider.findByQName((QName) name);
                if (g5TypeSpec == null) {
                    tb.onError(new TypeResolveException(ref, s, TypeResolveException.ErrorKind.NOT_FOUND));
                    return null;
                }

                return g5TypeSpec;
            } else {
                // unqualified name: keep only types available without qualification in the context
                Collection<G5TypeSpec> lookupResult = provider.findByName(name);
                List<G5TypeSpec> available = NameLookup.filter(lookupResult, INamespaceContext.NsAvailability.Unqualified,
                        context);
                if (available.isEmpty()) {
                    tb.onError(new TypeResolveException(ref, s, TypeResolveException.ErrorKind.NOT_FOUND));
                    return null;
                } else if (available.size() > 1) {
                    tb.onError(new TypeResolveException(ref, s, TypeResolveException.ErrorKind.AMBIGUOUS));
                    return null;
                } else {
                    return available.get(0);
                }
            }
        };
    }

    /**
     * Accepts qualified names only and resolves them through getByQName. A bare name is reported
     * as BROKEN_STRUCTURE rather than searched for.
     */
    private static BiFunction<String, G5TypeNameParserInt.TypeBuilder,
            G5TypeSpec> deserializerById(final String ref,
                                         final ITypeSpecByQNameProvider provider) {
        return (s, tb) -> {
            Name name = NamespaceUtils.parseFullName(s);

            if (name instanceof QName) {
                return provider.getByQName((QName) name);
            } else {
                tb.onError(new TypeResolveException(ref, s,
                        TypeResolveException.ErrorKind.BROKEN_STRUCTURE));
                return null;
            }
        };
    }
}

/*
 * Describes the data layout of a structural type as an immutable value: its fields in insertion
 * order, a lookup from either language form of a field's qualified name, its constructors and its
 * annotations. Callers obtain one through builder(type) and add fields before the constructors
 * that refer to them. Each constructor's arguments are resolved when the constructor is added,
 * against the fields present at that moment. build() then freezes the accumulated state into a
 * StructureLayout whose members are only read afterwards. FieldImpl packs a field's order and
 * three boolean flags into one int to keep each field small.
 */
package com.e1c.g5rt.types.struct.layout;

import com.e1c.g5rt.types.G5TypeSet;
import com.e1c.g5rt.types.IG5Type;
import com.e1c.g5rt.types.struct.IG5StructuralType;
import com.e1c.g5rt.types.struct.exceptions.FieldNotFoundException;
import com.e1c.g5rt.types.utils.QName;
import com.e1c.g5rt.types.utils.QNames;
import com.e1c.g5rt.types.vals.G5Annotation;
import com.e1c.g5rt.utils.common.Term;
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
import java8.util.stream.IntStreams;

/**
 * Описание структуры данных типа.<br>
 */
public final class StructureLayout implements IStructureLayout {
    private final IG5StructuralType type;
    /**
     * Holds the fields in the order the Builder added them, so list position and Field.order()
     * coincide.
     */
    private final List<? extends Field> fields;
    /**
     * Maps each field's English QName, and its Russian QName when different, to the field; a name
     * added twice maps to the later field.
     */
    private final Map<QName, Field> fieldIx;
    private final List<? extends Constructor> constructors;
    private final Set<G5Annotation> annotations;

    private StructureLayout(
            IG5StructuralType type,
            List<? extends Field> fields,
            Map<QName, Field> fieldsIx,
            List<? extends Constructor> constructors,
            Set<G5Annotation> annotations) {

        this.type = type;
        this.fields = fields;
        this.fieldIx = fieldsIx;
        this.constructors = constructors;
        this.annotations = annotations;
    }

    /**
     * Тип (контекст) в котором разворачивается описание.
     */
    public IG5StructuralType type() {
        return type;
    }

    /**
     * Набор полей структуры, в том порядке, в котором они были добавлены в Builder.
     */
    public List<? extends Field> fields() {
        return fields;
    }

    /**
     * Поиск поля структуры. Поддерживает обе языковые формы имени: например "Получить" или "Get".
     */
    public Field findField(QName fieldName) {
        // Accepts either language form because addField indexed both; returns null when no field
        // has that QName.
        return fieldIx.get(fieldName);
    }

    /**
     * Набор конструкторов.
     */
    public Collection<? extends Constructor> constructors() {
        return constructors;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        StructureLayout that = (StructureLayout) o;
        // Compares the index as well as the list, so two layouts with the same fields but
        // different duplicate-name resolution are not equal.
        return type.equals(that.type)
                && fields.equals(that.fields)
                && fieldIx.equals(that.fieldIx)
                && constructors.equals(that.constructors)
                && annotations.equals(that.annotations);
    }

    @Override
    public int hashCode() {
        // Hashes the same five members that equals compares, keeping the two consistent.
        return Objects.hash(type, fields, fieldIx, constructors, annotations);
    }

    @Override
    public Set<G5Annotation> getAnnotations() {
        return annotations;
    }

    /**
     * Название поля.
     */
    public static String formatFieldName(Field field) {
        return formatFieldName(field.names());
    }

    /**
     * Название поля.
     */
    public static String formatFieldName(QNames fieldNames) {
        // Shows a single English name when both forms coincide; otherwise shows both forms,
        // English first, joined by a slash, for example "Get/Получить".
        if (fieldNames.isNameSameInTwoLangs()) {
            return fieldNames.getFullNameEn();
        } else {
            return fieldNames.getFullNameEn() + '/' + fieldNames.getFullNameRu();
        }
    }

    /**
     * Stores one field; order and flags share the single int orderAndFlags, so equals and hashCode
     * compare all of them at once.
     */
    private static final class FieldImpl implements Field {
        // 1 << 0..15 - int order;
        private static final int IS_READ_ONLY_MASK = 1 << 17;
        /**
         * Bit 16 is left unused, and the three flags occupy bits 17, 18 and 19, above the order
         * bits.
         */
        private static final int HAS_INIT_MASK = 1 << 18;
        private static final int IS_OVERRIDE_MASK = 1 << 19;

        private final int orderAndFlags;
        private final QNames names;
        private final G5TypeSet types;
        private final Set<G5Annotation> annotations;

        private FieldImpl(int order, QNames names, G5TypeSet types, boolean isReadOnly, boolean isOverride, boolean hasInitValue, Set<G5Annotation> annotations) {
            // For order 5, read-only and override, this yields 5 | 0x20000 | 0x80000 = 0xA0005.
            this.orderAndFlags = order
                    | (isReadOnly ? IS_READ_ONLY_MASK : 0)
                    | (hasInitValue ? HAS_INIT_MASK : 0)
                    | (isOverride ? IS_OVERRIDE_MASK : 0);
            this.names = names;
            this.types = types;
            this.annotations = annotations;
        }

        @Override
        public int order() {
            // Keeps only the low 16 bits, so the stored order reads back correctly for values 0 to
            // 65535; 0xA0005 gives 5.
            return orderAndFlags & 0xFFFF;
        }

        @Override
        public QNames names() {
            return names;
        }

        @Override
        public G5TypeSet types() {
            return types;
        }


        @Override
        public boolean isReadOnly() {
            // Each mask is a single bit below the sign bit, so a non-zero result is always
            // positive and "> 0" is a bit test.
            return (orderAndFlags & IS_READ_ONLY_MASK) > 0;
        }

        @Override
        public boolean isOverride() {
            return (orderAndFlags & IS_OVERRIDE_MASK) > 0;
        }

        @Override
        public boolean hasInitialValue() {
            return (orderAndFlags & HAS_INIT_MASK) > 0;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            FieldImpl field = (FieldImpl) o;
            return orderAndFlags == field.orderAndFlags
                    && Objects.equals(names, field.names)
                    && Objects.equals(types, field.types)
                    && Objects.equals(annotations, field.annotations);
        }

        @Override
        public int hashCode() {
            return Objects.hash(orderAndFlags, names, types, annotations);
        }

        @Override
        public String toString() {
            return names.toString();
        }

        @Override
        public Set<G5Annotation> getAnnotations() {
            return annotations;
        }
    }

    private static final class ConstructorImpl implements Constructor {
        private final List<? extends ConstructorArg> args;

        private final Set<G5Annotation> annotations;

        private ConstructorImpl(Collection<? extends ConstructorArg> args, Set<G5Annotation> annotations) {
            // Arguments are stored as a List through G5Lists.compact, so their order is the order
            // the caller's function produced.
            this.args = G5Lists.compact(args);
            this.annotations = annotations;
        }

        @Override
        public List<? extends ConstructorArg> args() {
            return args;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            ConstructorImpl that = (ConstructorImpl) o;
            return Objects.equals(args, that.args)
                    && Objects.equals(annotations, that.annotations);
        }

        @Override
        public int hashCode() {
            return Objects.hash(args, annotations);
        }

        @Override
        public Set<G5Annotation> getAnnotations() {
            return annotations;
        }
    }

    private static class ConstructorArgImpl implements ConstructorArg {
        private final Field field;
        /**
         * Records whether the field's initial value serves as the argument's default when no value
         * is passed.
         */
        private final boolean useFieldInitAsDefaultValue;
        private final Set<G5Annotation> annotations;

        public ConstructorArgImpl(Field field, boolean useFieldInitAsDefaultValue, Set<G5Annotation> annotations) {
            this.field = field;
            this.useFieldInitAsDefaultValue = useFieldInitAsDefaultValue;
            this.annotations = annotations;
        }

        @Override
        public Field field() {
            return field;
        }

        @Override
        public boolean useFieldInitAsDefaultValue() {
            return useFieldInitAsDefaultValue;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            ConstructorArgImpl that = (ConstructorArgImpl) o;
            return useFieldInitAsDefaultValue == that.useFieldInitAsDefaultValue
                    && Objects.equals(field, that.field)
                    && Objects.equals(annotations, that.annotations);
        }

        @Override
        public int hashCode() {
            return Objects.hash(field, useFieldInitAsDefaultValue, annotations);
        }

        @Override
        public Set<G5Annotation> getAnnotations() {
            return annotations;
        }
    }

    /**
     * Starts an empty Builder bound to the type that the finished layout will report from type().
     */
    public static Builder builder(IG5StructuralType type) {
        return new Builder(type);
    }

    /**
     * Also serves as the AddConstructorServices handed to constructor functions, so arguments are
     * looked up in this builder's own fields.
     */
    public static final class Builder implements AddConstructorServices {
        private final IG5StructuralType type;
        private final List<Field> fields = new ArrayList<>();
        /**
         * Filled alongside fields in addField; build() copies it into an ImmutableMap.
         */
        private final Map<QName, Field> fieldIx = new HashMap<>();
        private final ImmutableList.Builder<Constructor> constructors = ImmutableList.builder();
        private final ImmutableSet.Builder<G5Annotation> annotations = ImmutableSet.builder();
        /**
         * Supplies the order of each new field, starting at 0 and growing by one per addField, so
         * a field's order equals its index in fields.
         */
        private final Counter fieldsCounter = new Counter();

        private Builder(IG5StructuralType type) {
            this.type = type;
        }

        public Builder addAnnotations(G5Annotation... annotations) {
            // Guava's ImmutableSet.Builder drops duplicate annotations while keeping
            // first-insertion order.
            this.annotations.add(annotations);
            return this;
        }

        public Builder addAnnotations(Collection<? extends G5Annotation> annotations) {
            this.annotations.addAll(annotations);
            return this;
        }

        public Builder addField(
                QNames fieldNames,
                Set<IG5Type> types,
                boolean isReadOnly,
                boolean isOverride,
                boolean hasInitValue) {

            // Delegates with an empty annotation set, so a field added this way has no
            // annotations.
            return addField(fieldNames, types, isReadOnly, isOverride, hasInitValue, Collections.emptySet());
        }

        public Builder addField(
                QNames fieldNames,
                Set<IG5Type> types,
                boolean isReadOnly,
                boolean isOverride,
                boolean hasInitValue,
                Set<G5Annotation> annotations) {

            // The raw type set is wrapped by G5TypeSet.typeSet before it is stored in the field.
            Field field = new FieldImpl(
                    fieldsCounter.next(),
                    fieldNames,
                    G5TypeSet.typeSet(types),
                    isReadOnly,
                    isOverride,
                    hasInitValue,
                    annotations);
            fields.add(field);

            QName fieldEnName = fieldNames.en();
            // The field stays in the list even when its name is already indexed; only the index
            // entry moves to the new field.
            fieldIx.put(fieldEnName, field);
            QName fieldRuName = fieldNames.ru();
            // When both language forms are equal, only one entry is added, because both forms
            // would be the same key.
            if (!fieldRuName.equals(fieldEnName)) {
                fieldIx.put(fieldRuName, field);
            }

            return this;
        }

        public Builder addNoArgsConstructor() {
            // Adds a constructor whose argument list is empty.
            return addConstructor(services -> Collections.emptyList());
        }

        public Builder addAllArgsConstructor() {
            // Uses fields.size() at call time, so only fields added before this call become
            // arguments, one per field in order, with no default from init values and no
            // annotations.
            return addConstructor(services -> IntStreams.range(0, fields.size()).boxed()
                    .map(index -> services.createArg(index))
                    .toList());
        }

        public Builder addConstructor(String fieldName) {
            // Throws FieldNotFoundException immediately if no field added so far has this name.
            return addConstructor(services -> ImmutableList.of(services.createArg(fieldName)));
        }

        public Builder addConstructor(Term fieldName) {
            return addConstructor(services -> ImmutableList.of(services.createArg(fieldName)));
        }

        public Builder addConstructor(Function<AddConstructorServices, Collection<? extends ConstructorArg>> args) {
            return addConstructor(args, Collections.emptySet());
        }

        public Builder addConstructor(
                Function<AddConstructorServices, Collection<? extends ConstructorArg>> args,
                Set<G5Annotation> annotations) {
            // The function runs now with this builder as its services, so any field it refers to
            // must already have been added; a failure to resolve leaves no constructor added.
            this.constructors.add(new ConstructorImpl(args.apply(this), annotations));

            return this;
        }

        @Override
        public ConstructorArg createArg(Term fieldName, boolean useFieldInitAsDefaultValue, Set<G5Annotation> annotations) {
            // Resolves by the English form of the term, through the name scan in getField.
            return new ConstructorArgImpl(getField(fieldName), useFieldInitAsDefaultValue, annotations);
        }

        @Override
        public ConstructorArg createArg(String fieldName, boolean useFieldInitAsDefaultValue, Set<G5Annotation> annotations) {
            return new ConstructorArgImpl(getField(fieldName), useFieldInitAsDefaultValue, annotations);
        }

        @Override
        public ConstructorArg createArg(int fieldIndex, boolean useFieldInitAsDefaultValue, Set<G5Annotation> annotations) {
            // Relies on list index equaling field order; an index outside 0..fields.size()-1 makes
            // List.get throw IndexOutOfBoundsException.
            return new ConstructorArgImpl(fields.get(fieldIndex), useFieldInitAsDefaultValue, annotations);
        }

        public StructureLayout build() {
            // Fields are compacted into a list and the index is copied, so fields added to this
            // builder afterwards do not change the returned layout.
            return new StructureLayout(
                    type, G5Lists.compact(fields), ImmutableMap.copyOf(fieldIx),
                    constructors.build(), annotations.build());
        }

        private Field getField(String fieldName) {
            // The index is keyed by QName, so the simple name is matched in either language; the
            // last field added under it wins, as in the index.
            for (int i = fields.size() - 1; i >= 0; i--) {
                Field field = fields.get(i);
                // The scan runs from the newest field down to the oldest, so when two fields share
                // a name the newer one is returned.
                if (field.names().hasName(fieldName)) {
                    return field;
                }
            }
            throw new FieldNotFoundException(fieldName);
        }

        private Field getField(Term fieldNames) {
            // Only the English form of the term is passed on, and getField(String) then matches it
            // by hasName.
            return getField(fieldNames.en());
        }

        private static final class Counter {
            private int value;

            private int next() {
                // Post-increment returns the current value first, so the first call yields 0, the
                // second 1, and so on.
                return value++;
            }
        }
    }

    /**
     * Для {@link Builder#addConstructor}.
     */
    public interface AddConstructorServices {

        /**
         * Implemented by Builder, which turns an unknown name into a FieldNotFoundException.
         */
        ConstructorArg createArg(Term fieldNames, boolean useFieldInitAsDefaultValue, Set<G5Annotation> annotations);

        /**
         * The shorter overloads fill in defaults: no annotations here, and
         * useFieldInitAsDefaultValue false one level down.
         */
        default ConstructorArg createArg(Term fieldNames, boolean useFieldInitAsDefaultValue) {
            return createArg(fieldNames, useFieldInitAsDefaultValue, Collections.emptySet());
        }

        default ConstructorArg createArg(Term fieldNames) {
            return createArg(fieldNames, false);
        }

        ConstructorArg createArg(String fieldName, boolean useFieldInitAsDefaultValue, Set<G5Annotation> annotations);

        default ConstructorArg createArg(String fieldName, boolean useFieldInitAsDefaultValue) {
            return createArg(fieldName, useFieldInitAsDefaultValue, Collections.emptySet());
        }

        default ConstructorArg createArg(String fieldName) {
            return createArg(fieldName, false);
        }

        ConstructorArg createArg(int fieldIndex, boolean useFieldInitAsDefaultValue, Set<G5Annotation> annotations);

        /**
         * Same defaults as the name-based overloads, applied to a zero-based position in the field
         * list.
         */
        default ConstructorArg createArg(int fieldIndex, boolean useFieldInitAsDefaultValue) {
            return createArg(fieldIndex, useFieldInitAsDefaultValue, Collections.emptySet());
        }

        default ConstructorArg createArg(int fieldIndex) {
            return createArg(fieldIndex, false);
        }
    }
}

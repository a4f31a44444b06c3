package com.e1c.g5rt.types;

import com.e1c.g5rt.types.base.AnnotationG5Type;
import com.e1c.g5rt.types.vals.G5Annotation;
import com.e1c.g5rt.utils.common.Term;
import com.google.common.collect.ImmutableSet;

import java.util.Collections;
import java.util.Set;

/*** Базовый класс для всех видов аннотаций, как пользовательских, так и встроенных. */
public abstract class G5AnnotationType extends G5SimpleType {

	/*** Цели, к которым применима аннотация */
	public abstract Set<G5AnnotationTarget> getTargets();

	/*** Повторяемость аннотации на одну сущность */
	public boolean isRepeatable() {
		return false;
	}

	/*** Время хранения аннотации. По-умолчанию рантайм. */
	public G5RetentionPolicy retentionPolicy() {
		return G5RetentionPolicy.RUNTIME;
	}

	/*** По умолчанию true. Можно переопределить - и сделать аннотацию неунаследуемой */
	public boolean isInherited() {
		return true;
	}

	/**
	 * Annotation types can never be subclassed; subclasses cannot change that because the method
	 * is final.
	 */
	@Override
	public final boolean isFinal() {
		return true;
	}

	public abstract G5Annotation createValue();

	@Override
	public final boolean isAbstract() {
		// аннотации не абстрактны
		return false;
	}

	@Override
	public final Set<? extends IG5Type> getBaseTypes() {
		// Extra bases are merged with the common annotation base set, so every annotation type
		// always has that base even when a subclass adds nothing.
		Set<? extends IG5Type> additional = getBaseTypesInt();
		if (additional.isEmpty()) {
			return AnnotationG5Type.typeSet();
		}
		return AnnotationG5Type.typeSet().union(additional);
	}

	/**
	 * Hook for subclasses to add base annotation types; an empty result leaves only the common
	 * annotation base.
	 */
	protected Set<? extends G5AnnotationType> getBaseTypesInt() {
		return Collections.emptySet();
	}

	/*** Цели аннотации */
	public enum G5AnnotationTarget {

		/*** К типу, очевидно */
		TYPE(Term.term("Type", "Тип")),

		/*** Динамическим методам */
		METHOD(Term.term("Method", "Метод")),

		/*** Статическим методам */
		STATIC_METHOD(Term.term("Static method", "Статический метод")),

		/*** Конструкторам типов (но не конструкторам анонимных объектов) */
		CTOR(Term.term("Constructor", "Конструктор")),

		/*** Полям - свойствам объектов и глобальных контекстов */
		FIELD(Term.term("Property", "Свойство")),

		/*** Константам */
		CONST(Term.term("Constant", "Константа")),

		/*** Параметрам функций - всех собранных функций и методов, включая конструнторы */
		PARAM(Term.term("Parameter", "Параметр")),
		;

		/**
		 * Immutable snapshot of every target in declaration order; adding a constant to the enum
		 * adds it here too.
		 */
		public static final Set<G5AnnotationTarget> ALL = ImmutableSet.copyOf(values());
		/*** Все цели, определенные на верхнем уровне, то есть не параметры, не локальные переменные... */
		public static final Set<G5AnnotationTarget> TOP_LEVEL = ImmutableSet.of(TYPE, CONST, METHOD, STATIC_METHOD);

		/**
		 * Targets that belong to callable members: methods, static methods and constructors.
		 */
		public static final Set<G5AnnotationTarget> EXECUTABLE_TARGETS = ImmutableSet.of(METHOD, STATIC_METHOD, CTOR);

		G5AnnotationTarget(Term name) {
			this.name = name;
		}

		private final Term name;

		public Term getName() {
			return name;
		}

	}

	/*** Время хранения аннотации */
	public enum G5RetentionPolicy {
		/*** Аннотация доступна только в AST, так что является относительно "ниочемной" для рантайма */
		SOURCE,
		/*** Аннотации хранятся в скомпилированном виде и доступны в рантайме, чтобы меняеть поведение. */
		RUNTIME
	}
}

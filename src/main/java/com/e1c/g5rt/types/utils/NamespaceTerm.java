/*
 * Pairs an English and a Russian Namespace into one term and hands out shared instances for equal
 * pairs. Every factory funnels into create(Namespace, Namespace), which picks the one-field
 * subclass when both languages are equal and the two-field one otherwise, then swaps the new
 * object for an equal cached one. Because the subclass is chosen from the values, equal pairs
 * always get the same class, which equals relies on through its getClass check. hasValue,
 * isNestedOrEquals and isParentOrEquals succeed when either language form matches.
 */
package com.e1c.g5rt.types.utils;

import com.e1c.g5rt.utils.common.G5Preconditions;
import com.e1c.g5rt.utils.common.LangAlias;
import com.e1c.g5rt.utils.common.Term;
import com.google.common.base.Preconditions;
import com.google.common.cache.Cache;
import com.google.common.cache.CacheBuilder;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutionException;

public abstract class NamespaceTerm implements Serializable {
	/**
	 * Holds at most 1000 terms; once one is evicted, a later equal term becomes a new instance, so
	 * callers must compare with equals, not identity.
	 */
	private static final Cache<NamespaceTerm, NamespaceTerm> DEDUPLICATE_CACHE = CacheBuilder.newBuilder().maximumSize(1000).build();

	public static NamespaceTerm create(Term namespace) {
		// Rejects the empty term before it reaches the list overload, which repeats the check for
		// each element.
		Preconditions.checkArgument(!namespace.equals(Term.EMPTY));
		return create(Collections.singletonList(namespace));
	}

	public static NamespaceTerm create(String enName, String ruName) {
		G5Preconditions.checkIsNotNullOrEmpty(enName);
		G5Preconditions.checkIsNotNullOrEmpty(ruName);
		return create(Namespace.create(enName), Namespace.create(ruName));
	}

	public static NamespaceTerm create(String namespace) {
		G5Preconditions.checkIsNotNullOrEmpty(namespace);
		return create(Namespace.create(namespace));
	}

	public static NamespaceTerm create(Namespace namespace) {
		// The same namespace is used for both languages, so this always produces a single-language
		// term.
		return create(namespace, namespace);
	}

	public static NamespaceTerm create(List<Term> namespaces) {
		Preconditions.checkArgument(!namespaces.isEmpty());
		for (Term namespace : namespaces) {
			Preconditions.checkArgument(!namespace.equals(Term.EMPTY));
		}
		// Each term adds its English text to one path and its Russian text to the other, in list
		// order; for example, terms [A, B] yield an English path A, B and a Russian path of their
		// Russian forms.
		List<String> partsEn = new ArrayList<>(namespaces.size());
		List<String> partsRu = new ArrayList<>(namespaces.size());
		for (Term ns : namespaces) {
			partsEn.add(ns.inLang(LangAlias.English));
			partsRu.add(ns.inLang(LangAlias.Russian));
		}
		return create(Namespace.create(partsEn), Namespace.create(partsRu));
	}

	/**
	 * Creates NamespaceTerm instance.
	 * Equal instances are deduplicated through a cache, so that equal namespaces share one instance.
	 */
	public static NamespaceTerm create(Namespace english, Namespace russian) {
		NamespaceTerm result;
		if (!russian.equals(english)) {
			result = new TwoLangNamespaceTerm(english, russian);
		} else {
			result = new SingleLangNamespaceTerm(english);
		}
		try {
			// The loader returns the candidate itself, so the first equal term stored wins and
			// later calls get that stored object; any ExecutionException is rethrown unchecked.
			return DEDUPLICATE_CACHE.get(result, () -> result);
		}
		catch (ExecutionException e) {
			throw new RuntimeException(e);
		}
	}

	public abstract Namespace en();

	public abstract Namespace ru();

	public abstract Namespace inLang(LangAlias lang);

	public abstract boolean hasValue(Namespace namespace);

	public abstract boolean isNestedOrEquals(Namespace namespace);
	
	public abstract boolean isParentOrEquals(Namespace namespace);
	
	public NamespaceTerm createInner(String enName, String ruName) {
		// The new names go back through create, so a result whose two languages match becomes a
		// single-language term and is deduplicated.
		return create(en().createInner(enName), ru().createInner(ruName));
	}

	public NamespaceTerm createInner(Term term) {
		return create(en().createInner(term.en()), ru().createInner(term.ru()));
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		// The class comparison, together with create's choice of subclass, means a single-language
		// term never compares equal to a two-language one.
		if (o == null || getClass() != o.getClass()) return false;
		final NamespaceTerm that = (NamespaceTerm) o;
		if (!en().equals(that.en())) return false;
		return ru().equals(that.ru());
	}

	@Override
	public String toString() {
		return en().asString();
	}

	public abstract boolean isSingleLanguage();

	@SuppressWarnings("EqualsAndHashcode")
	private static class TwoLangNamespaceTerm extends NamespaceTerm {
		private final Namespace english;
		private final Namespace russian;

		private TwoLangNamespaceTerm(Namespace english, Namespace russian) {
			this.english = english;
			this.russian = russian;
		}

		@Override
		public Namespace en() {
			return english;
		}

		@Override
		public Namespace ru() {
			return russian;
		}

		@Override
		public Namespace inLang(LangAlias lang) {
			switch (lang) {
			case English:
				return english;
			case Russian:
				return russian;
			default:
				// Only English and Russian are handled; any other LangAlias value throws.
				throw new IllegalArgumentException();
			}
		}

		@Override
		public boolean hasValue(Namespace namespace) {
			return namespace.equals(russian) || namespace.equals(english);
		}

		@Override
		public boolean isNestedOrEquals(Namespace namespace) {
			return russian.isNestedOrEquals(namespace) || english.isNestedOrEquals(namespace);
		}

		@Override
		public boolean isParentOrEquals(Namespace namespace) {
			return namespace.isNestedOrEquals(russian) || namespace.isNestedOrEquals(english);
		}

		@Override
		public int hashCode() {
			// Combines both languages as 31 * en + ru, matching equals, which compares en and ru.
			int result = english.hashCode();
			result = 31 * result + russian.hashCode();
			return result;
		}

		@Override
		public String toString() {
			return "{" +
					english +
					" / " + russian +
					'}';
		}

		@Override
		public boolean isSingleLanguage() {
			return false;
		}
	}

	private static final class SingleLangNamespaceTerm extends NamespaceTerm {
		private final Namespace namespace;

		SingleLangNamespaceTerm(Namespace namespace) {
			this.namespace = namespace;
		}

		@Override
		public Namespace en() {
			return namespace;
		}

		@Override
		public Namespace ru() {
			return namespace;
		}

		@Override
		public Namespace inLang(LangAlias lang) {
			// Every language maps to the one stored namespace.
			return namespace;
		}

		@Override
		public boolean hasValue(Namespace namespace) {
			return this.namespace.equals(namespace);
		}

		@Override
		public boolean isNestedOrEquals(Namespace namespace) {
			return this.namespace.isNestedOrEquals(namespace);
		}

		@Override
		public boolean isParentOrEquals(Namespace namespace) {
			return namespace.isNestedOrEquals(this.namespace);
		}

		@Override
		public int hashCode() {
			return namespace.hashCode();
		}

		@Override
		public String toString() {
			return "{" + namespace +
					'}';
		}

		@Override
		public boolean isSingleLanguage() {
			return true;
		}
	}
}

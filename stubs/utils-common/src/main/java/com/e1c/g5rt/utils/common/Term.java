/*
 * Stand-in for the maker's Term, which can't be had: a text in English and Russian.
 */
package com.e1c.g5rt.utils.common;

import java.io.Serializable;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

public final class Term implements Serializable {
	private static final long serialVersionUID = 1L;

	private static final ConcurrentMap<Term, Term> CACHE = new ConcurrentHashMap<>();

	public static final Term EMPTY = term("");

	private final String en;
	private final String ru;

	private Term(String en, String ru) {
		this.en = Objects.requireNonNull(en);
		this.ru = Objects.requireNonNull(ru);
	}

	public static Term term(String en, String ru) {
		Term term = new Term(en, ru);
		Term cached = CACHE.putIfAbsent(term, term);
		return cached == null ? term : cached;
	}

	public static Term term(String text) {
		return term(text, text);
	}

	public static Term termNoCache(String text) {
		return new Term(text, text);
	}

	public String en() {
		return en;
	}

	public String ru() {
		return ru;
	}

	public String inLang(LangAlias lang) {
		return lang == LangAlias.Russian ? ru : en;
	}

	public boolean hasValue(String text) {
		return en.equals(text) || ru.equals(text);
	}

	public boolean isSingleLanguage() {
		return en.equals(ru);
	}

	@Override
	public boolean equals(Object o) {
		if (this == o)
			return true;
		if (!(o instanceof Term))
			return false;
		Term other = (Term) o;
		return en.equals(other.en) && ru.equals(other.ru);
	}

	@Override
	public int hashCode() {
		return 31 * en.hashCode() + ru.hashCode();
	}

	@Override
	public String toString() {
		return isSingleLanguage() ? en : en + "/" + ru;
	}
}

/*
 * Builds and interns resolved names: each instance pairs a namespace term with a name term and
 * keeps an English and a Russian QName derived from their two language variants. The cached
 * factories build a candidate and pass it through CACHE, so an equal instance already held there
 * is returned instead of the new one. The NoCache factories bypass CACHE and also build their
 * terms and QNames through the no-cache variants. Equality and hashing use only the namespace and
 * name terms, and ordering compares the English parts before the Russian ones.
 */
package com.e1c.g5rt.types.utils;

import com.e1c.annotations.Nonnull;
import com.e1c.g5rt.types.base.StdBaseNs;
import com.e1c.g5rt.utils.common.G5Preconditions;
import com.e1c.g5rt.utils.common.LangAlias;
import com.e1c.g5rt.utils.common.Term;
import com.google.common.base.Preconditions;
import com.google.common.cache.CacheBuilder;
import com.google.common.cache.CacheLoader;
import com.google.common.cache.LoadingCache;

import java.io.Serializable;

/**
 * <p>Резолвированное имя в системе.
 * Всегда включает в себя пространство имён и само имя с помощью двух атомарных {@code QName} в разных
 * языках.
 * Если по имени пространство имён, или имя не определяется однозначно - то дополнительно нужно
 * указывать язык, из которого полное имя должно быть получено.
 * В случае двух атомарных {@code QName}, то приоритетным по умолчанию будет английский QName.</p>
 *
 * <p>Данный класс можно использовать как ключ.</p>
 */
public class QNames implements Serializable, Comparable<QNames> {
    /**
     * CACHE is static and therefore not serialized, so a deserialized instance is a separate
     * object that is not taken from CACHE.
     */
    private static final long serialVersionUID = -8987019916755619894L;

    /**
     * Bounded to 7000 entries, so Guava may evict an instance and a later equal request can then
     * return a different object; compare with equals, never with ==.
     */
    private static final LoadingCache<QNames, QNames> CACHE = CacheBuilder.newBuilder().
            maximumSize(7_000).
            concurrencyLevel(12).
            build(new CacheLoader<QNames, QNames>() {
                @Override
                public QNames load(QNames key) {
                    // Returning the key makes getUnchecked act as an interner: the first equal
                    // instance stored wins, and the freshly built candidate is dropped when one is
                    // already present.
                    return key;
                }
            });

    public static QNames inSys(String nameEn) {
        return CACHE.getUnchecked(new QNames(NamespaceUtils.SYS_NAMESPACE, Term.term(nameEn)));
    }

    public static QNames inStd(String nameEn) {
        return CACHE.getUnchecked(new QNames(StdBaseNs.STD, Term.term(nameEn)));
    }
    /**
     * The false flag makes the constructor use QName.createNoCache, and the result is never placed
     * in CACHE.
     */
    public static QNames inStdNoCache(String nameEn) {
        return new QNames(StdBaseNs.STD, Term.termNoCache(nameEn), false);
    }
    public static QNames inStd(String nameEn, String ruName) {
        return CACHE.getUnchecked(new QNames(StdBaseNs.STD, Term.term(nameEn, ruName)));
    }

    public static QNames inStd(Term name) {
        return CACHE.getUnchecked(new QNames(StdBaseNs.STD, name));
    }
    public static QNames inStdNoCache(Term name) {
        return new QNames(StdBaseNs.STD, name, false);
    }

    public static QNames create(NamespaceTerm namespace, Term name) {
        return CACHE.getUnchecked(new QNames(namespace, name));
    }
    public static QNames createNoCache(NamespaceTerm namespace, Term name) {
        return new QNames(namespace, name, false);
    }

    public static QNames create(NamespaceTerm namespace, String name) {
        return CACHE.getUnchecked(new QNames(namespace, Term.term(name)));
    }
    public static QNames createNoCache(NamespaceTerm namespace, String name) {
        return new QNames(namespace, Term.termNoCache(name), false);
    }

    public static QNames create(NamespaceTerm namespace, String enName, String ruName) {
        return CACHE.getUnchecked(new QNames(namespace, Term.term(enName, ruName)));
    }

    public static QNames create(Namespace namespace, Term name) {
        return CACHE.getUnchecked(new QNames(NamespaceTerm.create(namespace), name));
    }
    public static QNames createNoCache(Namespace namespace, Term name) {
        return new QNames(NamespaceTerm.create(namespace), name, false);
    }
    /**
     * Goes through the (NamespaceTerm, String) constructor, which wraps the string with the cached
     * Term.term.
     */
    public static QNames create(Namespace namespace, String name) {
        return CACHE.getUnchecked(new QNames(NamespaceTerm.create(namespace), name));
    }

    public static QNames create(Term namespace, Term name) {
        return CACHE.getUnchecked(new QNames(NamespaceTerm.create(namespace), name));
    }
    public static QNames createNoCache(Term namespace, Term name) {
        return new QNames(NamespaceTerm.create(namespace), name, false);
    }
    public static QNames create(Term namespace, String name) {
        return CACHE.getUnchecked(new QNames(NamespaceTerm.create(namespace), name));
    }

    public static QNames create(String namespace, String name) {
        return CACHE.getUnchecked(new QNames(NamespaceTerm.create(namespace), name));
    }

    /**
     * Builds a single-language instance in which en and ru are the same QName.
     */
    public static QNames create(QName singleQName) {
        return CACHE.getUnchecked(new QNames(singleQName));
    }

    /**
     * The namespace and name terms are the identity of the instance; en and ru are derived from
     * them.
     */
    private final NamespaceTerm namespace;
    private final Term name;

    // Связанные QName, полученные на основе полных названий в двух языках
    private final QName en;
    private final QName ru;

    /**
     * The namespace must be non-null and the name must not equal Term.EMPTY, otherwise
     * IllegalArgumentException; a null name fails earlier with NullPointerException from
     * name.equals.
     */
    private QNames(NamespaceTerm namespace, Term name, boolean useCache) {
        G5Preconditions.checkArgumentNotNull(namespace);
        Preconditions.checkArgument(!name.equals(Term.EMPTY));

        this.namespace = namespace;
        this.name = name;
        // useCache chooses, for each language separately, between the cached and the uncached
        // QName factory.
        this.en = useCache ? QName.create(namespace.en(), name.en()) : QName.createNoCache(namespace.en(), name.en());
        this.ru = useCache ? QName.create(namespace.ru(), name.ru()) : QName.createNoCache(namespace.ru(), name.ru());
    }
    private QNames(NamespaceTerm namespace, Term name) {
        this(namespace, name, true);
    }

    private QNames(NamespaceTerm namespace, String name) {
        this(namespace, Term.term(name), true);
    }

    /**
     * The namespace and name terms are rebuilt from the QName, and the same QName is stored as
     * both en and ru.
     */
    private QNames(@Nonnull QName singleQName) {
        G5Preconditions.checkArgumentNotNull(singleQName);
        this.namespace = NamespaceTerm.create(singleQName.getNamespace());
        this.name = Term.term(singleQName.getName());
        this.en = singleQName;
        this.ru = this.en;
    }

    @Nonnull
    public Namespace getNamespace(LangAlias alias) {
        return namespace.inLang(alias);
    }
    @Nonnull
    public NamespaceTerm getNamespace() {
        return namespace;
    }
    @Nonnull
    public String getName(LangAlias alias) {
        return name.inLang(alias);
    }
    @Nonnull
    public Term getName() {
        return name;
    }
    @Nonnull
    public String getFullName(LangAlias alias) {
        return createFullName(alias);
    }
    @Nonnull
    public String getFullNameEn() {
        return createFullName(LangAlias.English);
    }
    @Nonnull
    public String getFullNameRu() {
        return createFullName(LangAlias.Russian);
    }
    /**
     * Takes the namespace and the name in the same language and joins them with
     * NamespaceUtils.makeFullName.
     */
    private String createFullName(LangAlias alias) {
        return NamespaceUtils.makeFullName(this.getNamespace(alias).asString(), this.getName(alias));
    }
    /**
     * Uses English explicitly rather than LangAlias.DEFAULT; toString relies on this.
     */
    @Nonnull
    public String getFullNameInDefault() {
        return createFullName(LangAlias.English);
    }
    @Nonnull
    public QName ru() {
        return ru;
    }
    @Nonnull
    public QName en() {
        return en;
    }
    /**
     * True only when both the name term and the namespace term report a single language.
     */
    public boolean isNameSameInTwoLangs() {
        return name.isSingleLanguage() && namespace.isSingleLanguage();
    }
    @Nonnull
    public Namespace enNamespace() {
        return namespace.en();
    }
    @Nonnull
    public Namespace ruNamespace() {
        return namespace.ru();
    }
    @Nonnull
    public String enName() {
        return name.en();
    }
    public String ruName() {
        return name.ru();
    }
    /**
     * Only English and Russian are handled; any other alias throws IllegalArgumentException.
     */
    @Nonnull
    public QName inLang(LangAlias alias) {
        switch (alias) {
            case English:
                return en;
            case Russian:
                return ru;
            default:
                throw new IllegalArgumentException();
        }
    }
    @Nonnull
    public QName inDefault() {
        // LangAlias.DEFAULT must resolve to English or Russian, or inLang throws.
        return inLang(LangAlias.DEFAULT);
    }
    public boolean hasNamespace(Namespace namespace) {
        return this.namespace.hasValue(namespace);
    }
    public boolean sameNamespace(QNames qNames) {
        return namespace.equals(qNames.namespace);
    }
    public boolean hasName(String name) {
        return this.name.hasValue(name);
    }
    /**
     * A QName is checked by both name and namespace through hasQName; any other Name is checked by
     * its simple name only.
     */
    public boolean hasName(Name name) {
        if (name instanceof QName) {
            return hasQName((QName) name);
        }
        return hasName(name.getName());
    }
    public boolean hasQName(QName name) {
        return hasName(name.getName()) && hasNamespace(name.getNamespace());
    }
    /**
     * A full name written in either language is accepted.
     */
    public boolean hasFullName(String fullname) {
        return hasFullnameInLang(fullname, LangAlias.English) || hasFullnameInLang(fullname, LangAlias.Russian);
    }
    /**
     * Requires the full name as makeFullName writes it: "Std::Array" for namespace "Std" and name
     * "Array", and the name alone for an empty namespace.
     */
    private boolean hasFullnameInLang(String fullname, LangAlias alias) {
        return fullname.equals(createFullName(alias));
    }

    /**
     * Final and requires the exact same class; en and ru are left out because they follow from the
     * two terms.
     */
    @Override
    public final boolean equals(Object obj) {
        if (obj == this) return true;
        if (obj == null) return false;
        if (!obj.getClass().equals(this.getClass())) {
            return false;
        }
        QNames other = (QNames) obj;
        return name.equals(other.name) && namespace.equals(other.namespace);
    }

    @Override
    public int hashCode() {
        int result = namespace.hashCode();
        result = 31 * result + name.hashCode();
        return result;
    }

    @Override
    public String toString() {
        return getFullNameInDefault();
    }
    @Override
    public int compareTo(QNames o) {
        int currentResult = this.namespace.en().compareTo(o.namespace.en());
        if (currentResult != 0) return currentResult;
        currentResult = this.name.en().compareTo(o.name.en());
        if (currentResult != 0) return currentResult;
        currentResult = this.namespace.ru().compareTo(o.namespace.ru());
        if (currentResult != 0) return currentResult;
        return this.name.ru().compareTo(o.name.ru());
    }
}

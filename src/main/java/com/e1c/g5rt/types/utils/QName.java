/*
 * Name qualified by a Namespace, with equality and hashing over both parts and a text form joined
 * by "::". The static create methods intern instances through a bounded cache so that equal names
 * usually share one object, while the constructors and createNoCache always make a fresh one.
 * inStd, inStdRu and inSys bind a simple name to the fixed Std or _sys namespaces.
 */
package com.e1c.g5rt.types.utils;

import com.google.common.cache.CacheBuilder;
import com.google.common.cache.CacheLoader;
import com.google.common.cache.LoadingCache;

import java.util.List;

public final class QName extends Name
{
	/**
	 * The loader returns its key, so the first equal QName requested is stored and handed back for
	 * later equal requests; past 5000 entries, older ones may be evicted, so callers must compare
	 * with equals, not identity.
	 */
	private static final LoadingCache<QName, QName> CACHE = CacheBuilder.newBuilder().maximumSize(5000).concurrencyLevel(12).build(
			new CacheLoader<QName, QName>() {
				@Override
				public QName load(QName key) throws Exception {
					return key;
				}
			});
	
	private static final long serialVersionUID = 8171321618879382806L;
	
	private static final Namespace STD_EN 	= Namespace.create(NamespaceUtils.STD_NAMESPACE_TERM.en());
	private static final Namespace STD_RU 	= Namespace.create(NamespaceUtils.STD_NAMESPACE_TERM.ru());
	/**
	 * The _sys term has a single form, so its English value serves for both languages.
	 */
	private static final Namespace SYS 		= Namespace.create(NamespaceUtils.SYS_NAMESPACE_TERM.en());
	private final Namespace namespace;
	
	public QName(Namespace namespace, String name) {
		super(name);
		this.namespace = namespace;
	}

	public QName(List<String> namespace, String name) {
		this(Namespace.create(namespace), name);
	}

	public QName(String namespace, String name) {
		this(Namespace.create(namespace), name);
	}

	public static QName create(Namespace namespace, String name) {
		return CACHE.getUnchecked(new QName(namespace, name));
	}


	public static QName create(List<String> namespace, String name) {
		return CACHE.getUnchecked(new QName(namespace, name));
	}


	public static QName create(String namespace, String name) {
		return CACHE.getUnchecked(new QName(namespace, name));
	}

	public static QName inStd(String name) {
		return create(STD_EN, name);
	}

	public static QName inStdRu(String name) {
		return create(STD_RU, name);
	}

	public static QName inSys(String name) {
		return create(SYS, name);
	}

	public static QName inRu(NamespaceTerm ns, String name) {
		return create(ns.ru(), name);
	}

	public static QName inEn(NamespaceTerm ns, String name) {
		return create(ns.en(), name);
	}

	public static QName createNoCache(Namespace namespace, String name) {
		return new QName(namespace, name);
	}

	public Namespace getNamespace() {
		return namespace;
	}
	
	public String getFullName() {
		// For example, namespace "Std" and name "Array" give "Std::Array", and an empty namespace
		// string gives only the name.
		return NamespaceUtils.makeFullName(namespace.asString(), getName());
	}

	@Override
	public INamespaceContext.NsAvailability getNsAvailability() {
		return INamespaceContext.NsAvailability.Qualified;
	}

	@Override
	public int hashCode()
	{
		final int prime = 31;
		int result = namespace.hashCode();
		result = prime * result + getName().hashCode();
		return result;
	}

	@Override
	public boolean equals(Object obj)
	{
		if (this == obj) return true;
		if (obj == null) return false;
		// Requires an exact class match, so this returns false for a plain Name with the same
		// simple name.
		if (getClass() != obj.getClass()) return false;
		final QName other = (QName)obj;
		return getName().equals(other.getName()) && namespace.equals(other.namespace);
	}
	
	@Override
	public String toString() {
		return getFullName();
	}
}

/*
 * Static helpers for the built-in Std and _sys namespaces and for turning names into and out of
 * their "::"-joined text form. Membership tests go through NamespaceTerm.isParentOrEquals, so a
 * namespace counts as inside Std or _sys when it equals either language form or is nested below
 * one. makeFullName and parseFullName mirror each other: makeFullName("A::B", "x") gives
 * "A::B::x", and parsing that gives a QName with namespace [A, B] and name x.
 */
package com.e1c.g5rt.types.utils;

import com.e1c.g5rt.utils.common.Term;
import com.google.common.base.Splitter;

import java.util.List;

import java8.util.StringJoiner;

public final class NamespaceUtils {
	private NamespaceUtils() {}

	public static final Term STD_NAMESPACE_TERM = Term.term("Std", "Стд");
	/**
	 * Built through the Term overload, so both language forms are kept.
	 */
	public static final NamespaceTerm STD_NAMESPACE = NamespaceTerm.create(STD_NAMESPACE_TERM);

	public static final String SYS_NAMESPACE_NAME = "_sys";
	public static final Term SYS_NAMESPACE_TERM = Term.term(SYS_NAMESPACE_NAME);
	public static final NamespaceTerm SYS_NAMESPACE = NamespaceTerm.create(SYS_NAMESPACE_TERM);

	public static final String NAMESPACE_DELIMETER = "::";
	private static final Splitter NAMESPACE_DELIMETER_SPLITTER = Splitter.on(NAMESPACE_DELIMETER);

	public static boolean isNestedInStd(Namespace ns) {
		return STD_NAMESPACE.isParentOrEquals(ns);
	}

	public static boolean isNestedInStd(NamespaceTerm ns) {
		// Only the English form of the argument is tested, against both forms of Std.
		return isNestedInStd(ns.en());
	}

	public static boolean isNestedInStd(QName name) {
		return NamespaceUtils.isInEmptyOrStdNamespace(name);
	}

	public static boolean isNestedInStd(IQNamed named) {
		return isNestedInStd(named.getQNames().getNamespace());
	}
	
	public static boolean isNestedInSys(Namespace ns) {
		return SYS_NAMESPACE.isParentOrEquals(ns);
	}
	
	
	public static boolean isNestedInSys(NamespaceTerm ns) {
		return isNestedInSys(ns.en());
	}


	public static boolean isInEmptyOrStdNamespace(Name name) {
		return isInEmptyOrNamespace(name, STD_NAMESPACE);
	}
	
	

	public static boolean isInEmptyOrNamespace(Name name, NamespaceTerm namespace) {
        // A plain Name carries no namespace, so it always passes; a QName passes when its
        // namespace is nested in or equal to either language form of the given term.
        return (!(name instanceof QName)) || 
                ((QName) name).getNamespace().isNestedOrEquals(namespace.en()) ||
                ((QName) name).getNamespace().isNestedOrEquals(namespace.ru());
	}

	public static QNames createInStd(QNames name) {
		// Names already under Std or _sys come back unchanged; any other name keeps only its
		// simple name and is moved into Std.
		if (isNestedInStd(name.getNamespace()) || isNestedInSys(name.getNamespace())) return name;
		return QNames.inStd(name.getName());
	}
	
	public static QNames createInStd(QName name) {
		// Nested sub-namespaces are dropped: a name anywhere under Std becomes a direct Std name,
		// one under _sys becomes a direct _sys name, and any other namespace is mapped to Std.
		if (isNestedInStd(name.getNamespace())) return QNames.inStd(name.getName());
		if (isNestedInSys(name.getNamespace())) return QNames.inSys(name.getName());
		return QNames.inStd(name.getName());
	}
	
	

	public static String makeFullName(String namespace, String name) {
		// An empty namespace means no prefix and no delimiter, so ("", "x") gives "x".
		if (namespace.isEmpty()) {
			return name;
		}
		// The capacity is the exact result length, so the builder never grows.
		return new StringBuilder(namespace.length() + NAMESPACE_DELIMETER.length() + name.length())
				.append(namespace).append(NAMESPACE_DELIMETER).append(name).toString();
	}


	public static String makeFullName(List<String> namespaces, String name) {
		if (namespaces.isEmpty()) {
			return name;
		}
		if (namespaces.size() == 1) {
			return makeFullName(namespaces.get(0), name);
		}
		// Two or more parts are joined with "::", so ["A", "B"] with "x" gives "A::B::x".
		final StringJoiner nsBuilder = new StringJoiner(NAMESPACE_DELIMETER);
		for(String namespace : namespaces) {
			nsBuilder.add(namespace);
		}
		final String allNs = nsBuilder.toString();
		if (allNs.isEmpty()) {
			return name;
		} else {
			return makeFullName(allNs, name);
		}
	}


	public static String makeFullName(Namespace namespace, String name) {
		return makeFullName(namespace.asString(), name);
	}

	public static Name parseFullName(String fullName) {
		if (!fullName.contains(NAMESPACE_DELIMETER)) {
			return new Name(fullName);
		}
		List<String> parts = NAMESPACE_DELIMETER_SPLITTER.splitToList(fullName);
		Namespace namespace = Namespace.create(parts.subList(0, parts.size() - 1));
		return QName.create(namespace, parts.get(parts.size() - 1));
	}

	public static QName parseQName(String qName) {
		// The input must contain "::"; otherwise parseFullName returns a plain Name and this cast
		// throws ClassCastException.
		return (QName) parseFullName(qName);
	}

	
}

/*
 * Decides how namespaces relate to a lookup: whether a namespace is imported (usable unqualified),
 * only used (usable qualified) or unavailable, whether an item with a given visibility scope can
 * be seen, and what priority a namespace gets. Priorities are ranks where a lower number wins,
 * because NameLookup keeps only the candidates with the smallest value. The static factories
 * return ready-made contexts, and the default methods turn per-namespace answers into per-item
 * answers.
 */
package com.e1c.g5rt.types.utils;

public interface INamespaceContext {

	enum NsAvailability {
		None,
		Qualified,
		Unqualified
	}

	/**
	 * Lower value means higher preference: the current namespace is 0, the current project 5,
	 * other projects 10, and the standard namespace 20 always comes last.
	 */
	static final int CURRENT_NAMESPACE_PRIORITY = 0;
	static final int CURRENT_PROJECT_NAMESPACE_PRIORITY = 5;
	static final int OTHER_PROJECT_NAMESPACE_PRIORITY = 10;
	static final int STD_NAMESPACE_PRIORITY = 20;

	/**
	 * The standard check runs first, so a namespace nested in std gets 20 even when it is the
	 * current one. This overload never returns OTHER_PROJECT_NAMESPACE_PRIORITY; any namespace
	 * that is not current is treated as part of the current project.
	 */
	static int priority(NamespaceTerm currentNamespace, Namespace ns) {
		if (NamespaceUtils.isNestedInStd(ns)) {
			return STD_NAMESPACE_PRIORITY;
		}

		if (currentNamespace.hasValue(ns)) {
			return CURRENT_NAMESPACE_PRIORITY;
		}

		return CURRENT_PROJECT_NAMESPACE_PRIORITY;
	}

	/**
	 * GLOBAL and PROJECT are always visible, and LOCAL and TYPE never are here. Any other scope is
	 * visible when both namespaces share the same first segment, in either the English or the
	 * Russian spelling. For example, A::B sees an item in A::C, because both reduce to A.
	 */
	static boolean isVisibleInNsWithScope(NamespaceTerm currentNamespace, NamespaceTerm itemNs, VisibilityScope itemScope) {
		if (itemScope == VisibilityScope.GLOBAL || itemScope == VisibilityScope.PROJECT) {
			return true;
		}

		if (itemScope == VisibilityScope.LOCAL || itemScope == VisibilityScope.TYPE) {
			return false;
		}

		return Namespace.getSubsystemNamespace(currentNamespace.en()).equals(Namespace.getSubsystemNamespace(itemNs.en()))
				|| Namespace.getSubsystemNamespace(currentNamespace.ru()).equals(Namespace.getSubsystemNamespace(itemNs.ru()));
	}

	/**
	 * This overload has no notion of a current namespace, so every namespace outside std ranks as
	 * another project (10).
	 */
	static int priority(Namespace ns) {
		if (NamespaceUtils.isNestedInStd(ns)) {
			return STD_NAMESPACE_PRIORITY;
		}

		return OTHER_PROJECT_NAMESPACE_PRIORITY;
	}

	static INamespaceContext allImported(NamespaceTerm currentNamespace) {
		return new AllImportedNamespaceContext(currentNamespace, false);
	}

	static INamespaceContext allVisible(INamespaceContext context) {
		return new AllVisibleNamespaceContextWrapper(context);
	}

	static INamespaceContext allVisibleSamePriority() {
		return new SamePriorityNamespaceContext(false, true);
	}

	static INamespaceContext allVisibleSamePriorityExceptStd() {
		return new SamePriorityNamespaceContext(false, false);
	}

	static INamespaceContext allImportedVisibleSamePriority() {
		return new SamePriorityNamespaceContext(true, true);
	}

	static INamespaceContext allImportedVisibleSamePriorityExceptStd() {
		return new SamePriorityNamespaceContext(true, false);
	}

	static INamespaceContext allUsingSamePriorityExceptStd(NamespaceTerm currentNamespace) {
		return new SamePriorityNamespaceContext(currentNamespace, false, false);
	}

	int getPriority(Namespace namespace);

	boolean isNamespaceUsing(Namespace namespace);

	boolean isNamespaceImported(Namespace namespace);

	/**
	 * Imported is checked before using, so a namespace that is both imported and used reports
	 * Unqualified. A match in either language spelling is enough.
	 */
	default NsAvailability getAvailability(NamespaceTerm ns) {
		if (isNamespaceImported(ns.en()) || isNamespaceImported(ns.ru())) {
			return NsAvailability.Unqualified;
		}
		if (isNamespaceUsing(ns.en()) || isNamespaceUsing(ns.ru())) {
			return NsAvailability.Qualified;
		}

		return NsAvailability.None;
	}

	default NsAvailability getAvailability(IQNamed qn) {
		return getAvailability(qn.getQNames().getNamespace());
	}

	boolean isVisible(NamespaceTerm namespace, VisibilityScope scope);

	/**
	 * The item supplies its own namespace and scope.
	 */
	default <T extends IQNamed & IHaveVisibilityScope> boolean isVisible(T item) {
		return isVisible(item.getQNames().getNamespace(), item.getVisibilityScope());
	}

}

/*
 * A namespace context in which every namespace counts as both used and imported, so those two
 * checks always answer true. Priority is still ranked against the stored current namespace through
 * INamespaceContext.priority, and visibility goes to INamespaceContext.isVisibleInNsWithScope
 * unless the allVisible flag answers true first.
 */
package com.e1c.g5rt.types.utils;

/**
 * Специальный NamespaceContext, в котором все импортировано.
 */
final class AllImportedNamespaceContext implements INamespaceContext {

	private final NamespaceTerm currentNamespace;
	private final boolean allVisible;

	AllImportedNamespaceContext(NamespaceTerm currentNamespace, boolean allVisible) {
		this.currentNamespace = currentNamespace;
		this.allVisible = allVisible;
	}

	@Override
	public int getPriority(Namespace ns) {
		return INamespaceContext.priority(currentNamespace, ns);
	}

	@Override
	public boolean isNamespaceUsing(Namespace namespace) {
		return true;
	}

	@Override
	public boolean isNamespaceImported(Namespace namespace) {
		return true;
	}

	@Override
	public boolean isVisible(NamespaceTerm ns, VisibilityScope scope) {
		if (allVisible) {
			return true;
		}
		return INamespaceContext.isVisibleInNsWithScope(currentNamespace, ns, scope);
	}

}

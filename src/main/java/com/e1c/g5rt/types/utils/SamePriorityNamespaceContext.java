/*
 * Namespace context in which every namespace counts as used. One flag flattens all priorities to
 * zero, another makes every namespace count as imported, and an optional current namespace limits
 * visibility.
 */
package com.e1c.g5rt.types.utils;

import com.e1c.annotations.Nullable;

/**
 * Контекст пространств имён, в котором все пространства имён считаются используемыми;
 * равенство приоритетов и импорт всех пространств имён задаются флагами.
 */
final class SamePriorityNamespaceContext implements INamespaceContext {

    /**
     * Null means there is no current namespace, and then isVisible accepts every namespace.
     */
    @Nullable
    private final NamespaceTerm currentNamespace;
    private final boolean allImported;
    private final boolean allNamespacesEqual;

    SamePriorityNamespaceContext(boolean allImported, boolean allNamespacesEqual) {
        this.currentNamespace = null;
        this.allImported = allImported;
        this.allNamespacesEqual = allNamespacesEqual;
    }

    SamePriorityNamespaceContext(NamespaceTerm currentNamespace, boolean allImported, boolean allNamespacesEqual) {
        this.currentNamespace = currentNamespace;
        this.allImported = allImported;
        this.allNamespacesEqual = allNamespacesEqual;
    }

    @Override
    public int getPriority(Namespace ns) {
        // With the flag set every namespace gets priority 0, so none outranks another; otherwise
        // the shared INamespaceContext.priority rule applies.
        if (allNamespacesEqual) {
            return 0;
        }
        return INamespaceContext.priority(ns);
    }

    @Override
    public boolean isNamespaceUsing(Namespace ns) {
        return true;
    }

    @Override
    public boolean isNamespaceImported(Namespace ns) {
        // Without the flag, only namespaces for which NamespaceUtils.isNestedInStd returns true
        // count as imported.
        if (allImported) {
            return true;
        }
        return NamespaceUtils.isNestedInStd(ns);
    }

    @Override
    public boolean isVisible(NamespaceTerm ns, VisibilityScope visibilityScope) {
        if(currentNamespace == null) {
            return true;
        }

        // The visibility decision is delegated to the shared rule, using the stored current
        // namespace and the requested scope.
        return INamespaceContext.isVisibleInNsWithScope(currentNamespace, ns, visibilityScope);
    }

    @Override
    public String toString() {
        // currentNamespace is left out of the text, so contexts that differ only in it print the
        // same.
        return "SamePriorityNamespaceContext{" +
               "allImported=" + allImported +
               ", allNamespacesEqual=" + allNamespacesEqual +
               '}';
    }
}

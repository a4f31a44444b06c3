/*
 * Wraps another INamespaceContext. Priority and the using and imported checks are forwarded
 * unchanged to the wrapped context, while isVisible ignores its arguments and always answers true.
 * The wrapped context is kept as given for the wrapper's whole life.
 */
package com.e1c.g5rt.types.utils;

/**
 * Обертка для {@link INamespaceContext}, в которой все операции по видимости
 * просто возвращают <code>true</code>.
 */
final class AllVisibleNamespaceContextWrapper implements INamespaceContext {

	private final INamespaceContext context;

	AllVisibleNamespaceContextWrapper(INamespaceContext context) {
		this.context = context;
	}

	@Override
	public int getPriority(Namespace ns) {
		return context.getPriority(ns);
	}

	@Override
	public boolean isNamespaceUsing(Namespace namespace) {
		return context.isNamespaceUsing(namespace);
	}

	@Override
	public boolean isNamespaceImported(Namespace namespace) {
		return context.isNamespaceImported(namespace);
	}

	@Override
	public boolean isVisible(NamespaceTerm ns, VisibilityScope scope) {
		return true;
	}

}

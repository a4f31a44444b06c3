/*
 * Wraps a base context and widens its using and imported checks with one extra set of namespaces,
 * while priority and visibility pass through unchanged. A hit in the base context wins first; only
 * then is the extra set consulted.
 */
package com.e1c.g5rt.types.utils;

import com.e1c.annotations.Nullable;
import com.e1c.g5rt.utils.common.G5Preconditions;

public final class NamespaceContextWithImports implements INamespaceContext
{
	private final INamespaceContext subsystemContext;
	private final INamespaceSet contextPart;
	
	public static INamespaceContext of(
			INamespaceContext subsystemContext,
			@Nullable INamespaceSet contextPart) 
	{
		// A null extra set means nothing is added, so the base context itself is returned and no
		// wrapper is created.
		if (contextPart == null) return subsystemContext;
		return new NamespaceContextWithImports(subsystemContext, contextPart);
	}

	private NamespaceContextWithImports(
			INamespaceContext subsystemContext,
			INamespaceSet contextPart)
	{
		G5Preconditions.checkArgumentNotNull(contextPart);
		this.subsystemContext = subsystemContext;
		this.contextPart = contextPart;
	}

	@Override
	public int getPriority(Namespace ns)
	{
		return subsystemContext.getPriority(ns);
	}

	@Override
	public boolean isNamespaceUsing(Namespace namespace)
	{
		if (subsystemContext.isNamespaceUsing(namespace)) return true;
		// Unlike NamespaceContext, this lookup uses the namespace as given, not its subsystem
		// form.
		return contextPart.contains(namespace);
	}
	
	@Override
	public boolean isNamespaceImported(Namespace namespace)
	{
		if (subsystemContext.isNamespaceImported(namespace)) return true;
		return contextPart.contains(namespace);
	}

	@Override
	public boolean isVisible(NamespaceTerm ns, VisibilityScope scope) {
		return subsystemContext.isVisible(ns, scope);
	}
}

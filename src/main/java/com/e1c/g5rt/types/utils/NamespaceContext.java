/*
 * Answers namespace questions for code written inside one current namespace: which namespaces are
 * in use, which are imported, how a namespace ranks and whether a term is visible at a scope. The
 * static factories build both sets so that the imported set always holds the current namespace and
 * the using set always holds every import. createWithStd also adds StdBaseNs.STD to the using set.
 * Calling the public constructor directly skips these guarantees. Both sets are wrapped in
 * NamespaceSet, so membership tests match either language form of a term, and nothing changes
 * after construction.
 */
package com.e1c.g5rt.types.utils;

import com.e1c.g5rt.types.base.StdBaseNs;
import com.google.common.collect.ImmutableSet;

import java.util.Collection;

public final class NamespaceContext implements INamespaceContext
{
	private final NamespaceTerm currentNamespace;
	private final INamespaceSet usingNamespaces;
	private final INamespaceSet importedNamespaces;
	
	/**
	 * Duplicates across the arguments collapse in the builders, and insertion order is kept.
	 * Guava's builders reject null elements, so a null current namespace or a null entry throws.
	 * Example: current A, usings [B] and imports [C] give imports {A, C} and usings {B, A, C,
	 * STD}.
	 */
	public static INamespaceContext createWithStd(NamespaceTerm currentNamespace, Collection<NamespaceTerm> usingNamespaces, Collection<NamespaceTerm> importedNamespaces) {
		ImmutableSet.Builder<NamespaceTerm> importsBuilder = new ImmutableSet.Builder<NamespaceTerm>();
		importsBuilder.add(currentNamespace);
		importsBuilder.addAll(importedNamespaces);
		final ImmutableSet<NamespaceTerm> importedNS = importsBuilder.build();
		
		ImmutableSet.Builder<NamespaceTerm> usingsBuilder = new ImmutableSet.Builder<NamespaceTerm>();
		usingsBuilder.addAll(usingNamespaces);
		usingsBuilder.addAll(importedNS);
		usingsBuilder.add(StdBaseNs.STD);
		return new NamespaceContext(currentNamespace, usingsBuilder.build(), importedNS);
	}
	
	public static INamespaceContext createWithStd(NamespaceTerm currentNamespace, INamespaceSet usingNamespaces,
			Collection<NamespaceTerm> importedNamespaces) {
		// Unwraps the set to its terms and reuses the collection overload, so STD is added in the
		// same way.
		return createWithStd(currentNamespace, usingNamespaces.asSet(), importedNamespaces);
	}
	
	/**
	 * Same construction as createWithStd except that STD is not put into the using set; a
	 * Std-nested namespace still counts as imported through isNamespaceImported.
	 */
	public static INamespaceContext create(NamespaceTerm currentNamespace, Collection<NamespaceTerm> usingNamespaces, Collection<NamespaceTerm> importedNamespaces) {
		ImmutableSet.Builder<NamespaceTerm> importsBuilder = new ImmutableSet.Builder<NamespaceTerm>();
		importsBuilder.add(currentNamespace);
		importsBuilder.addAll(importedNamespaces);
		final ImmutableSet<NamespaceTerm> importedNS = importsBuilder.build();
		
		ImmutableSet.Builder<NamespaceTerm> usingsBuilder = new ImmutableSet.Builder<NamespaceTerm>();
		usingsBuilder.addAll(usingNamespaces);
		usingsBuilder.addAll(importedNS);
		return new NamespaceContext(currentNamespace, usingsBuilder.build(), importedNS);
	}

	public NamespaceContext(
			NamespaceTerm currentNamespace, 
			ImmutableSet<NamespaceTerm> usingNamespaces, 
			ImmutableSet<NamespaceTerm> importedNamespaces)
	{
		this.currentNamespace = currentNamespace;
		this.usingNamespaces = NamespaceSet.of(usingNamespaces);
		this.importedNamespaces = NamespaceSet.of(importedNamespaces);
	}

	@Override
	public int getPriority(Namespace ns)
	{
		// Ranking depends only on the current namespace; the using and imported sets play no part.
		return INamespaceContext.priority(currentNamespace, ns);
	}

	@Override
	public boolean isNamespaceUsing(Namespace namespace)
	{
		// The argument is first reduced with Namespace.getSubsystemNamespace, and only that
		// reduced form is looked up in the using set.
		return usingNamespaces.contains(Namespace.getSubsystemNamespace(namespace));
	}
	
	@Override
	public boolean isNamespaceImported(Namespace namespace)
	{
		if (!namespace.isSubsystem()) {
			// Поскольку "импорты" по "текущему пространству" распространяются "на все под-пространства в _модуле_"
			// то можно отбросить составляющую под-пространства в момента проверки
			// Таким образом импорты "на системный модуль" распространяются на все под системные модули и т.д.
			if (currentNamespace.hasValue(Namespace.getSubsystemNamespace(namespace))) {
				return true;
			}
		}
		// Anything nested in or equal to the Std namespace counts as imported even when no import
		// lists it.
		if (NamespaceUtils.isNestedInStd(namespace)) {
			return true;
		}
		// Falls through to the stored imports, which the factories seeded with the current
		// namespace.
		return importedNamespaces.contains(namespace);
	}

	@Override
	public boolean isVisible(NamespaceTerm ns, VisibilityScope scope)
	{
		// Visibility is judged from the current namespace and the scope alone.
		return INamespaceContext.isVisibleInNsWithScope(currentNamespace, ns, scope);
	}

	@Override
	public String toString()
	{
		return "NamespaceContext{" +
				"currentNamespace=" + currentNamespace +
				", usingNamespaces=" + usingNamespaces +
				", importedNamespaces=" + importedNamespaces +
				'}';
	}
}

/*
 * Resolves candidate items for a name. A predicate filters by visibility scope, namespace
 * availability and, optionally, the owning type. A priority function then ranks the survivors, and
 * only the best-ranked group is kept. The filter and priority builders are generic over suppliers
 * that extract a namespace, a scope or an owner from an item, so the same logic serves any item
 * type. The final filter overload combines them, and priorityNo switches ranking off.
 */
package com.e1c.g5rt.types.utils;

import com.e1c.annotations.Nullable;
import com.e1c.g5rt.types.G5TypeSpec;
import com.e1c.g5rt.types.utils.INamespaceContext.NsAvailability;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import java8.util.Maps;
import java8.util.function.Function;
import java8.util.function.Predicate;
import java8.util.function.Predicates;
import java8.util.stream.Collectors;
import java8.util.stream.StreamSupport;

public final class NameLookup {

	public static final Function<IHaveVisibilityScope, VisibilityScope> VISIBILITY_SUPPLIER = (IHaveVisibilityScope i) -> i.getVisibilityScope();
	private static final Function<IQNamed, NamespaceTerm> NAMED_NS_SUPPLIER = item -> item.getQNames().getNamespace();

	/**
	 * This is an identity sentinel: filter compares against this exact instance to skip ranking.
	 * It is raw so that priorityNo can hand it out for any T.
	 */
	@SuppressWarnings("rawtypes")
	private static final Function NO_PRIORITY = (Object o) -> 0;

	private NameLookup() {
	}

	/**
	 * The name is matched first, and the name's own availability (plain names are Unqualified)
	 * then decides which namespaces are acceptable.
	 */
	public static <T extends IQNamed & IHaveVisibilityScope> List<T> filter(Collection<? extends T> items, Name name,
			INamespaceContext nsContext) {
		List<T> named = IQNamed.filterByName(name, items);
		return filter(named, name.getNsAvailability(), nsContext);
	}

	public static <T extends IQNamed & IHaveVisibilityScope> List<T> filter(Collection<? extends T> items,
			NsAvailability availability, INamespaceContext nsContext) {
		return filter(items, priorityByNs(NAMED_NS_SUPPLIER::apply, nsContext), filterByVisibilityInNsAndAvailability(
				VISIBILITY_SUPPLIER::apply, NAMED_NS_SUPPLIER::apply, nsContext, availability));
	}

	public static <T> Predicate<T> filterNo() {
		return i -> true;
	}

	public static <T> Predicate<T> filterByAvailability(Function<T, NamespaceTerm> nsSupplier,
			INamespaceContext nsContext, NsAvailability availability) {
		// An item from an imported namespace satisfies any requested availability except None. Any
		// other item must match the request exactly. For example, a request for Qualified accepts
		// items from imported and from used namespaces, but a request for Unqualified rejects
		// items from namespaces that are only used.
		return item -> {
			NsAvailability itemVisibility = nsContext.getAvailability(nsSupplier.apply(item));
			if (itemVisibility == NsAvailability.Unqualified) {
				return !availability.equals(NsAvailability.None);
			}

			return availability.equals(itemVisibility);
		};
	}

	public static <T> Predicate<T> filterByVisibilityInNs(Function<T, VisibilityScope> visibilitySupplier,
			Function<T, NamespaceTerm> nsSupplier, INamespaceContext nsContext) {
		return item -> nsContext.isVisible(nsSupplier.apply(item), visibilitySupplier.apply(item));
	}

	public static <T> Predicate<T> filterByVisibilityInNsAndAvailability(Function<T, VisibilityScope> visibilitySupplier,
			Function<T, NamespaceTerm> nsSupplier, INamespaceContext nsContext, NsAvailability availability) {

		return Predicates.and(filterByVisibilityInNs(visibilitySupplier, nsSupplier, nsContext),
				filterByAvailability(nsSupplier, nsContext, availability));
	}

	public static <T> Predicate<T> filterByVisibilityInNsAndOwner(Function<T, G5TypeSpec> ownerSupplier,
			Function<T, VisibilityScope> visibilitySupplier, Function<T, NamespaceTerm> nsSupplier,
			INamespaceContext nsContext, @Nullable G5TypeSpec contextOwner) {

		Predicate<T> nsPredicate = filterByVisibilityInNs(visibilitySupplier, nsSupplier, nsContext);
		// Without an owner context, LOCAL and TYPE are left to the namespace context alone.
		if (contextOwner == null) {
			return nsPredicate;
		}

		return item -> {
			G5TypeSpec typeSpec = ownerSupplier.apply(item);
			VisibilityScope visibility = visibilitySupplier.apply(item);

			// A LOCAL item is visible only inside its own owner type. A TYPE item is visible from
			// the owner or from any type that has the owner as a base.
			if (visibility == VisibilityScope.LOCAL) {
				return typeSpec.equals(contextOwner);
			} else if (visibility == VisibilityScope.TYPE) {
				return contextOwner.hasBaseWithSpec(typeSpec);
			}

			return nsPredicate.test(item);
		};
	}

	public static <T> Function<T, Integer> priorityByNs(Function<T, NamespaceTerm> nsSupplier,
			INamespaceContext nsContext) {
		// Priority is derived from the English spelling of the item's namespace only.
		return item -> nsContext.getPriority(nsSupplier.apply(item).en());
	}

	@SuppressWarnings("unchecked")
	public static <T> Function<T, Integer> priorityNo() {
		return NO_PRIORITY;
	}

	/**
	 * The result contains only the items that pass the filter and share the lowest priority
	 * number. For example, passing items ranked 5, 0 and 0 return just the two ranked 0, in input
	 * order. The result is empty when nothing passes.
	 */
	public static <T> List<T> filter(Collection<? extends T> items, Function<T, Integer> priorityFunc,
			Predicate<T> filter) {
		if (items.isEmpty()) {
			return Collections.emptyList();
		}

		// Without ranking, every passing item is returned in input order.
		if (priorityFunc == NO_PRIORITY) {
			return StreamSupport.stream(items).filter(filter).collect(Collectors.toList());
		}

		// A TreeMap sorts priorities ascending, so its first entry is the winning group.
		Map<Integer, List<T>> res = new TreeMap<>();
		for (T item : items) {
			if (filter.test(item)) {
				Integer pr = priorityFunc.apply(item);
				Maps.computeIfAbsent(res, pr, k -> new ArrayList<>(1)).add(item);
			}
		}

		if (res.isEmpty()) {
			return Collections.emptyList();
		}

		// The group list itself is returned, not a copy.
		return res.entrySet().iterator().next().getValue();
	}
}

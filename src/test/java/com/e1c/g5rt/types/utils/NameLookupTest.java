/*
 * Tests NameLookup.filter, which narrows candidate items by name, by namespace availability or by
 * an owner-aware visibility rule, all judged against an INamespaceContext. The shared context CTX
 * is built with Std and has A as the current namespace, B as a using, and C and E as imports. When
 * matching by name, only the candidates in the nearest reachable namespaces are kept, and items
 * whose scope hides them are removed before that choice.
 */
package com.e1c.g5rt.types.utils;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.e1c.g5rt.types.G5TypeSpec;
import com.e1c.g5rt.types.base.FormattableG5Type;
import com.e1c.g5rt.types.base.NumberG5Type;
import com.e1c.g5rt.types.base.StringG5Type;

import com.e1c.g5rt.types.base.StdBaseNs;
import com.e1c.g5rt.types.utils.INamespaceContext.NsAvailability;

import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

class NameLookupTest {

	/**
	 * Components named getQNames and getVisibilityScope produce accessors with exactly those
	 * names, which is how the record implements both interfaces without written bodies.
	 */
	private record Item(QNames getQNames, VisibilityScope getVisibilityScope) implements IQNamed, IHaveVisibilityScope {
		/**
		 * Defaults the scope to GLOBAL so that only the namespace decides the lookup.
		 */
		Item(String ns, String name) {
			this(ns, name, VisibilityScope.GLOBAL);
		}

		Item(String ns, String name, VisibilityScope scope) {
			this(QNames.create(NamespaceTerm.create(ns), name), scope);
		}
	}

	private static final INamespaceContext CTX = NamespaceContext.createWithStd(NamespaceTerm.create("A"),
			List.of(NamespaceTerm.create("B")), List.of(NamespaceTerm.create("C"), NamespaceTerm.create("E")));

	private static final Item A = new Item("A", "Thing");
	private static final Item B = new Item("B", "Thing");
	private static final Item C = new Item("C", "Thing");
	private static final Item D = new Item("D", "Thing");
	private static final Item E = new Item("E", "Thing");
	/**
	 * STD carries an English and a Russian name, so it matches either "Thing" or "Вещь".
	 */
	private static final Item STD = new Item(QNames.create(StdBaseNs.STD, "Thing", "Вещь"), VisibilityScope.GLOBAL);
	private static final Item OTHER = new Item("A", "Other");

	@Test
	void filterByNameKeepsTheNearestVisibleNamespaces() {
		// The current namespace A wins outright. Without A, the imports E and C tie and are both
		// kept in input order. The using B is only qualified-reachable and the unrelated D is
		// unreachable, so neither counts for a plain name, and Std is left out whenever an import
		// matches.
		assertEquals(List.of(A), NameLookup.filter(List.of(STD, E, A, OTHER, C, B, D), new Name("Thing"), CTX));
		assertEquals(List.of(E, C), NameLookup.filter(List.of(STD, E, OTHER, C, B, D), new Name("Thing"), CTX));
		// Only STD has the Russian name; a parsed Стд::Вещь qualified name finds it too.
		assertEquals(List.of(STD), NameLookup.filter(List.of(STD, B, D), new Name("Вещь"), CTX));
		assertEquals(List.of(STD), NameLookup.filter(List.of(STD, B, D), NamespaceUtils.parseFullName("Стд::Вещь"), CTX));
		// A qualified name reaches the using B directly, but D gives nothing even with its exact
		// qualified name, since CTX does not reach it.
		assertEquals(List.of(B), NameLookup.filter(List.of(A, B, D), QName.create("B", "Thing"), CTX));
		assertEquals(List.of(), NameLookup.filter(List.of(A, B, D), QName.create("D", "Thing"), CTX));
		assertEquals(List.of(), NameLookup.filter(List.of(), new Name("Thing"), CTX));

		// Items hidden by their scope are dropped and do not hide farther namespaces.
		Item local = new Item("A", "Thing", VisibilityScope.LOCAL);
		// SUBSYSTEM scope hides an item in C, which lies outside A's subsystem, but not one in
		// A::Inner.
		Item subsystem = new Item("C", "Thing", VisibilityScope.SUBSYSTEM);
		Item inner = new Item("A::Inner", "Thing", VisibilityScope.SUBSYSTEM);
		assertEquals(List.of(STD), NameLookup.filter(List.of(local, subsystem, STD), new Name("Thing"), CTX));
		// inner sits under A, so it stays visible and outranks Std.
		assertEquals(List.of(inner), NameLookup.filter(List.of(local, subsystem, inner, STD), new Name("Thing"), CTX));
		// allVisible drops the scope checks, so the LOCAL item in the current namespace reappears
		// and alone wins.
		assertEquals(List.of(local),
				NameLookup.filter(List.of(local, subsystem, STD), new Name("Thing"), INamespaceContext.allVisible(CTX)));
		assertFalse(CTX.isVisible(subsystem));
		assertTrue(CTX.isVisible(inner));
		assertEquals(NsAvailability.Qualified, CTX.getAvailability(B));
	}

	@Test
	void filterByAvailabilityMatchesHowTheNamespaceIsReached() {
		// Under CTX, Unqualified keeps only C, Qualified also keeps the using B, and None keeps
		// only the unrelated D; Std is absent from all three.
		List<Item> items = List.of(C, B, D, STD);
		assertEquals(List.of(C), NameLookup.filter(items, NsAvailability.Unqualified, CTX));
		assertEquals(List.of(C, B), NameLookup.filter(items, NsAvailability.Qualified, CTX));
		assertEquals(List.of(D), NameLookup.filter(items, NsAvailability.None, CTX));
		// With every namespace qualified-reachable at one priority, all four items survive in
		// input order.
		assertEquals(List.of(C, B, D, STD),
				NameLookup.filter(items, NsAvailability.Qualified, INamespaceContext.allVisibleSamePriority()));
		// The ExceptStd variant still reaches every ordinary namespace unqualified but ranks Std
		// behind them, so STD drops out.
		assertEquals(List.of(C, B, D),
				NameLookup.filter(items, NsAvailability.Unqualified, INamespaceContext.allImportedVisibleSamePriorityExceptStd()));
		// priorityNo and filterNo together keep every item.
		assertEquals(List.of(C, B, D, STD),
				NameLookup.filter(items, NameLookup.priorityNo(), NameLookup.filterNo()));
	}

	@Test
	void ownerDecidesLocalAndTypeScopes() {
		Item ownLocal = new Item("D", "L1", VisibilityScope.LOCAL);
		Item baseLocal = new Item("D", "L2", VisibilityScope.LOCAL);
		Item baseType = new Item("D", "T1", VisibilityScope.TYPE);
		Item otherType = new Item("D", "T2", VisibilityScope.TYPE);
		Item subsystem = new Item("D", "S", VisibilityScope.SUBSYSTEM);
		Item project = new Item("D", "P", VisibilityScope.PROJECT);
		// Each item gets an owner type, which the owner-aware filter reads through owners::get.
		Map<Item, G5TypeSpec> owners = Map.of(ownLocal, NumberG5Type.INSTANCE, baseLocal, FormattableG5Type.INSTANCE,
				baseType, FormattableG5Type.INSTANCE, otherType, StringG5Type.INSTANCE, subsystem,
				NumberG5Type.INSTANCE, project, NumberG5Type.INSTANCE);
		List<Item> items = List.of(ownLocal, baseLocal, baseType, otherType, subsystem, project);

		// With NumberG5Type as the owner, the LOCAL item owned by Number is kept but the one owned
		// by Formattable is not. The TYPE item owned by Formattable is kept and the one owned by
		// String is not. The PROJECT item passes, and the SUBSYSTEM item fails because D is
		// outside A's subsystem.
		assertEquals(List.of(ownLocal, baseType, project), NameLookup.filter(items, NameLookup.priorityNo(),
				NameLookup.filterByVisibilityInNsAndOwner(owners::get, NameLookup.VISIBILITY_SUPPLIER::apply,
						i -> i.getQNames().getNamespace(), CTX, NumberG5Type.INSTANCE)));
		// With a null owner, no LOCAL or TYPE item survives, leaving only the PROJECT item.
		assertEquals(List.of(project), NameLookup.filter(items, NameLookup.priorityNo(),
				NameLookup.filterByVisibilityInNsAndOwner(owners::get, NameLookup.VISIBILITY_SUPPLIER::apply,
						i -> i.getQNames().getNamespace(), CTX, null)));
	}
}

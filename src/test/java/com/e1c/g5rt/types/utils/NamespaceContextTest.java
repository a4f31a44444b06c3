/*
 * Checks how an INamespaceContext ranks a namespace by three measures: availability (Unqualified,
 * Qualified or None), a numeric priority where lower means nearer, and visibility for each
 * VisibilityScope. NamespaceContext.createWithStd(current, usings, imports) builds the main
 * context. NamespaceContextWithImports and the static INamespaceContext factories derive variants
 * that change one or more of these measures.
 */
package com.e1c.g5rt.types.utils;

import static com.e1c.g5rt.types.utils.INamespaceContext.NsAvailability.None;
import static com.e1c.g5rt.types.utils.INamespaceContext.NsAvailability.Qualified;
import static com.e1c.g5rt.types.utils.INamespaceContext.NsAvailability.Unqualified;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.e1c.g5rt.types.base.StdBaseNs;

import java.util.List;

import org.junit.jupiter.api.Test;

class NamespaceContextTest {

	private static final NamespaceTerm A = NamespaceTerm.create("A");
	private static final NamespaceTerm A_INNER = A.createInner("Inner", "Inner");
	private static final NamespaceTerm B = NamespaceTerm.create("B", "Б");
	private static final NamespaceTerm C = NamespaceTerm.create("C");
	private static final NamespaceTerm D = NamespaceTerm.create("D");

	/**
	 * Priority is queried by the English form of the term.
	 */
	private static int priority(INamespaceContext ctx, NamespaceTerm ns) {
		return ctx.getPriority(ns.en());
	}

	@Test
	void contextRanksCurrentUsingsImportsAndStd() {
		INamespaceContext ctx = NamespaceContext.createWithStd(A, List.of(B), List.of(C));

		// The current namespace, namespaces nested in it, imports and Std are Unqualified; usings
		// and their inner namespaces are Qualified; the unrelated D is None.
		assertEquals(Unqualified, ctx.getAvailability(A));
		assertEquals(Unqualified, ctx.getAvailability(A_INNER));
		assertEquals(Unqualified, ctx.getAvailability(C));
		assertEquals(Unqualified, ctx.getAvailability(StdBaseNs.STD_TIME));
		assertEquals(Qualified, ctx.getAvailability(B));
		assertEquals(Qualified, ctx.getAvailability(B.createInner("X", "Икс")));
		// The using B is recognized by its Russian spelling Б as well.
		assertTrue(ctx.isNamespaceUsing(Namespace.create("Б")));
		assertEquals(None, ctx.getAvailability(D));
		// An inner namespace of an import is only Qualified, unlike an inner namespace of the
		// current one.
		assertEquals(Qualified, ctx.getAvailability(C.createInner("X", "X")));
		assertTrue(ctx.isNamespaceUsing(StdBaseNs.STD.ru()));
		// Built without Std, the context does not treat Std as a using.
		assertFalse(NamespaceContext.create(A, List.of(B), List.of(C)).isNamespaceUsing(StdBaseNs.STD.en()));

		// The current namespace gets 0; its nested namespaces, imports and even the unrelated D
		// get 5; Std and namespaces under it get 20.
		assertEquals(0, priority(ctx, A));
		assertEquals(5, priority(ctx, A_INNER));
		assertEquals(5, priority(ctx, C));
		assertEquals(5, priority(ctx, D));
		assertEquals(20, priority(ctx, StdBaseNs.STD));
		assertEquals(20, priority(ctx, StdBaseNs.STD_TIME));

		// SUBSYSTEM visibility holds only inside the current subsystem: A::Inner passes, C fails.
		// PROJECT and GLOBAL pass, while LOCAL and TYPE fail even for the current namespace A.
		assertTrue(ctx.isVisible(A_INNER, VisibilityScope.SUBSYSTEM));
		assertFalse(ctx.isVisible(C, VisibilityScope.SUBSYSTEM));
		assertTrue(ctx.isVisible(C, VisibilityScope.PROJECT) && ctx.isVisible(D, VisibilityScope.GLOBAL));
		assertFalse(ctx.isVisible(A, VisibilityScope.LOCAL) || ctx.isVisible(A, VisibilityScope.TYPE));

		// Adding D as an import makes it Unqualified with import priority 5, but it stays outside
		// the subsystem; passing null returns the wrapped context itself.
		INamespaceContext withD = NamespaceContextWithImports.of(ctx, NamespaceSet.of(List.of(D)));
		assertEquals(Unqualified, withD.getAvailability(D));
		assertEquals(Qualified, withD.getAvailability(B));
		assertEquals(5, priority(withD, D));
		assertFalse(withD.isVisible(D, VisibilityScope.SUBSYSTEM));
		assertSame(ctx, NamespaceContextWithImports.of(ctx, null));
		assertFalse(NamespaceSet.EMPTY.contains(A.en()));
		// A NamespaceSet in the usings position makes D only Qualified.
		assertEquals(Qualified, NamespaceContext.createWithStd(A, NamespaceSet.of(List.of(D)), List.of()).getAvailability(D));
	}

	@Test
	void allImportedAndAllVisibleContexts() {
		// allImported treats every namespace as imported: the unknown D is Unqualified with
		// priority 5, while A keeps 0 and Std keeps 20.
		INamespaceContext imported = INamespaceContext.allImported(A);
		assertEquals(Unqualified, imported.getAvailability(D));
		assertEquals(0, priority(imported, A));
		assertEquals(5, priority(imported, D));
		assertEquals(20, priority(imported, StdBaseNs.STD));
		assertTrue(StdBaseNs.STD_NS.contains(StdBaseNs.STD_DATABASE));
		assertFalse(imported.isVisible(D, VisibilityScope.SUBSYSTEM));
		assertTrue(imported.isVisible(A_INNER, VisibilityScope.SUBSYSTEM));

		// allVisible lifts the scope checks, so even LOCAL passes, but keeps the wrapped context's
		// availability and priority.
		INamespaceContext visible = INamespaceContext.allVisible(NamespaceContext.createWithStd(A, List.of(B), List.of()));
		assertTrue(visible.isVisible(D, VisibilityScope.LOCAL));
		assertEquals(Qualified, visible.getAvailability(B));
		assertEquals(None, visible.getAvailability(D));
		assertEquals(0, priority(visible, A));

		// Every namespace gets priority 0 and is at least Qualified, and Std is reachable
		// Unqualified.
		INamespaceContext samePriority = INamespaceContext.allVisibleSamePriority();
		assertEquals(0, priority(samePriority, StdBaseNs.STD));
		assertEquals(Qualified, samePriority.getAvailability(D));
		assertEquals(Unqualified, samePriority.getAvailability(StdBaseNs.STD_TIME));
		assertTrue(samePriority.isVisible(D, VisibilityScope.LOCAL));

		// Ordinary namespaces share 10 while Std keeps 20, so Std still ranks behind any other
		// namespace.
		INamespaceContext exceptStd = INamespaceContext.allVisibleSamePriorityExceptStd();
		assertEquals(10, priority(exceptStd, A));
		assertEquals(20, priority(exceptStd, StdBaseNs.STD));

		assertEquals(Unqualified, INamespaceContext.allImportedVisibleSamePriority().getAvailability(D));
		assertEquals(10, priority(INamespaceContext.allImportedVisibleSamePriorityExceptStd(), D));

		// Every namespace is Qualified, while SUBSYSTEM visibility is still judged against A.
		INamespaceContext using = INamespaceContext.allUsingSamePriorityExceptStd(A);
		assertEquals(Qualified, using.getAvailability(D));
		assertFalse(using.isVisible(D, VisibilityScope.SUBSYSTEM));
		assertTrue(using.isVisible(A_INNER, VisibilityScope.SUBSYSTEM));
	}
}

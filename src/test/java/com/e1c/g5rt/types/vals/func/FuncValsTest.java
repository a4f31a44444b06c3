/*
 * Checks the wrapped function and procedure values of one to four arguments. Each runs its lambda
 * with the arguments in order, reports a FuncG5Type built from its declared argument and return
 * types, and rejects a call with zero or five arguments through IllegalArgumentException.
 * Procedures return the Undefined value from call, and the seen list records their side effects in
 * call order.
 */
package com.e1c.g5rt.types.vals.func;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.e1c.g5rt.types.base.BooleanG5Type;
import com.e1c.g5rt.types.base.FuncG5Type;
import com.e1c.g5rt.types.base.NumberG5Type;
import com.e1c.g5rt.types.base.StringG5Type;
import com.e1c.g5rt.types.base.UndefinedG5Type;
import com.e1c.g5rt.types.vals.IG5FuncVal;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

@SuppressWarnings("deprecation")
class FuncValsTest {

	private static final StringG5Type S = StringG5Type.INSTANCE;

	@Test
	void wrappedFunctionEvaluatesAndCarriesItsType() {
		// Wraps a Java function together with its declared argument and result G5 types.
		IG5Func<BigDecimal, String> f = IG5Func.wrap(NumberG5Type.INSTANCE, S, BigDecimal::toPlainString);
		assertEquals("12.5", f.eval(new BigDecimal("12.5")));
		// call takes untyped arguments and gives the same result as eval.
		assertEquals("7", f.call(BigDecimal.valueOf(7)));
		assertEquals(FuncG5Type.func(NumberG5Type.INSTANCE, S), f.getG5Type());
	}

	@Test
	void functionsOfEachArityTakeArgumentsInOrderAndCheckTheirCount() {
		IG5Func2<String, String, String> f2 = IG5Func2.wrap(S, S, S, (a, b) -> a + b);
		IG5Func3<String, String, String, String> f3 = IG5Func3.wrap(S, S, S, S, (a, b, c) -> a + b + c);
		IG5Func4<String, String, String, String, Boolean> f4 = IG5Func4.wrap(S, S, S, S, BooleanG5Type.INSTANCE,
				(a, b, c, d) -> (a + b + c + d).equals("abcd"));
		assertEquals("ab", f2.eval("a", "b"));
		// Swapped arguments give swapped output, so call passes them on in order.
		assertEquals("ba", f2.call("b", "a"));
		assertEquals("abc", f3.call("a", "b", "c"));
		assertEquals(true, f4.call("a", "b", "c", "d"));
		// The return types of the four-argument function type reduce to the Boolean type set.
		assertEquals(BooleanG5Type.typeSet(), FuncG5Type.extractRetTypes(f4.getG5Type()));
		// Zero and five arguments are both wrong for each arity from one to four.
		for (IG5FuncVal f : new IG5FuncVal[] {IG5Func.wrap(S, S, a -> a), f2, f3, f4}) {
			assertThrows(IllegalArgumentException.class, () -> f.call());
			assertThrows(IllegalArgumentException.class, () -> f.call("a", "b", "c", "d", "e"));
		}
	}

	@Test
	void proceduresExecuteReturnUndefinedAndCheckTheirCount() {
		List<Object> seen = new ArrayList<>();
		IG5Proc<String> p1 = IG5Proc.wrap(S, seen::add);
		IG5Proc2<String, String> p2 = IG5Proc2.wrap(S, S, (a, b) -> seen.add(a + b));
		IG5Proc3<String, String, String> p3 = IG5Proc3.wrap(S, S, S, (a, b, c) -> seen.add(a + b + c));
		IG5Proc4<String, String, String, String> p4 = IG5Proc4.wrap(S, S, S, S, (a, b, c, d) -> seen.add(a + b + c + d));
		p1.execute("x");
		// assertSame shows that call returns the single Undefined value itself, not an equal copy.
		assertSame(UndefinedG5Type.VALUE_INSTANCE, p1.call("y"));
		assertSame(UndefinedG5Type.VALUE_INSTANCE, p2.call("a", "b"));
		assertSame(UndefinedG5Type.VALUE_INSTANCE, p3.call("a", "b", "c"));
		assertSame(UndefinedG5Type.VALUE_INSTANCE, p4.call("a", "b", "c", "d"));
		// A one-argument procedure has the consumer type, while four arguments give the proc type.
		assertEquals(FuncG5Type.consumer(S), p1.getG5Type());
		assertEquals(FuncG5Type.proc(S, S, S, S), p4.getG5Type());
		for (IG5FuncVal p : new IG5FuncVal[] {p1, p2, p3, p4}) {
			assertThrows(IllegalArgumentException.class, () -> p.call());
			assertThrows(IllegalArgumentException.class, () -> p.call("a", "b", "c", "d", "e"));
		}
		// execute and each call ran their lambda once, in the order they were made.
		assertEquals(List.of("x", "y", "ab", "abc", "abcd"), seen);
	}
}

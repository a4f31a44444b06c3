/*
 * Checks function types built by FuncG5Type: type arguments hold the parameter types first and the
 * result last, a procedure's result is void, and assignability treats parameters contravariantly
 * and the result covariantly.
 */
package com.e1c.g5rt.types.base;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.e1c.g5rt.types.G5GenType;
import com.e1c.g5rt.utils.common.LangAlias;

import java.util.Arrays;

import org.junit.jupiter.api.Test;

class FuncG5TypeTest {

	@Test
	void factoriesLayOutArgumentsFirstAndResultLast() {
		G5GenType f = FuncG5Type.func(NumberG5Type.INSTANCE, StringG5Type.INSTANCE, BooleanG5Type.INSTANCE);
		assertEquals("(Std::Number,Std::String)->Std::Boolean", f.getSignature(LangAlias.English));
		assertEquals(NumberG5Type.typeSet(), FuncG5Type.extractParamTypes(f, 0));
		assertEquals(StringG5Type.typeSet(), FuncG5Type.extractParamTypes(f, 1));
		assertEquals(BooleanG5Type.typeSet(), FuncG5Type.extractRetTypes(f));
		// The list overloads build the same type: one list with the result as its last element, or
		// the parameter list and the result given apart.
		assertEquals(f, FuncG5Type.func(Arrays.asList(NumberG5Type.typeSet(), StringG5Type.typeSet(), BooleanG5Type.typeSet())));
		assertEquals(f, FuncG5Type.func(Arrays.asList(NumberG5Type.typeSet(), StringG5Type.typeSet()), BooleanG5Type.typeSet()));

		G5GenType proc = FuncG5Type.proc(NumberG5Type.INSTANCE, StringG5Type.INSTANCE);
		// The type argument count includes the result slot, so two parameters give 3 arguments and
		// 3 - 1 = 2.
		assertEquals(2, proc.getTypeArgCount() - 1);
		assertEquals(StringG5Type.typeSet(), FuncG5Type.extractParamTypes(proc, 1));
		assertSame(VoidG5Type.INSTANCE, FuncG5Type.extractRetTypes(proc).iterator().next());

		assertEquals(FuncG5Type.proc(NumberG5Type.INSTANCE), FuncG5Type.consumer(NumberG5Type.INSTANCE));
		// A procedure with no parameters equals the action type, whose result is void.
		assertEquals(FuncG5Type.proc(), FuncG5Type.action());
		assertEquals(VoidG5Type.typeSet(), FuncG5Type.extractRetTypes(FuncG5Type.action()));
		G5GenType supplier = FuncG5Type.supplier(NumberG5Type.INSTANCE);
		// A supplier has no parameters, so its single type argument is the result.
		assertEquals(1, supplier.getTypeArgCount());
		assertEquals(NumberG5Type.typeSet(), FuncG5Type.extractRetTypes(supplier));
		G5GenType predicate = FuncG5Type.predicate(StringG5Type.INSTANCE);
		assertEquals(StringG5Type.typeSet(), FuncG5Type.extractParamTypes(predicate, 0));
		assertEquals(BooleanG5Type.typeSet(), FuncG5Type.extractRetTypes(predicate));
	}

	@Test
	void argumentsAreContravariantAndResultCovariant() {
		G5GenType objectToNumber = FuncG5Type.func(ObjectG5Type.INSTANCE, NumberG5Type.INSTANCE);
		G5GenType numberToObject = FuncG5Type.func(NumberG5Type.INSTANCE, ObjectG5Type.INSTANCE);
		// Object->Number fits where Number->Object is expected: it accepts every Number a caller
		// passes and returns a Number, which is an Object.
		assertTrue(objectToNumber.canBeAssignedTo(numberToObject));
		assertFalse(numberToObject.canBeAssignedTo(objectToNumber));
		// a function may stand where a procedure is wanted, a procedure never where a result is wanted
		G5GenType numberConsumer = FuncG5Type.consumer(NumberG5Type.INSTANCE);
		assertTrue(objectToNumber.canBeAssignedTo(numberConsumer));
		assertFalse(numberConsumer.canBeAssignedTo(numberToObject));
		// other argument counts are other types
		assertFalse(FuncG5Type.supplier(NumberG5Type.INSTANCE).canBeAssignedTo(numberToObject));
	}
}

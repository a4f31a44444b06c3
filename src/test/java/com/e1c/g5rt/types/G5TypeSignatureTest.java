/*
 * Tests how type signatures become types. Source signatures are resolved in either language
 * against the standard provider. The tests check each kind of error that TypeResolveException
 * reports, an ambiguity caused by a second provider, error collection through a callback, parsing
 * of syntax without a provider, and serialization by id and by name with round trips. A wrapping
 * provider adds a Date from another namespace, so that the plain name Date matches two visible
 * types. The helpers kind and resolveKind turn each failing call into its error kind.
 */
package com.e1c.g5rt.types;

import static com.e1c.g5rt.types.serv.TypeResolveException.ErrorKind.AMBIGUOUS;
import static com.e1c.g5rt.types.serv.TypeResolveException.ErrorKind.BROKEN_STRUCTURE;
import static com.e1c.g5rt.types.serv.TypeResolveException.ErrorKind.GEN_ARGS_COUNT_ERROR;
import static com.e1c.g5rt.types.serv.TypeResolveException.ErrorKind.GEN_ARG_BOUND;
import static com.e1c.g5rt.types.serv.TypeResolveException.ErrorKind.NOT_FOUND;
import static com.e1c.g5rt.types.serv.TypeResolveException.ErrorKind.NO_GEN_ARGS;
import static com.e1c.g5rt.types.serv.TypeResolveException.ErrorKind.UNEXPECTED_GEN_ARGS;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.e1c.g5rt.types.G5TypeNameParser.G5TypeName;
import com.e1c.g5rt.types.base.FuncG5Type;
import com.e1c.g5rt.types.collections.ArrayG5Type;
import com.e1c.g5rt.types.collections.MapG5Type;
import com.e1c.g5rt.types.serv.ITypeSpecByNameProvider;
import com.e1c.g5rt.types.serv.TypeResolveException;
import com.e1c.g5rt.types.serv.TypeResolveException.ErrorKind;
import com.e1c.g5rt.types.utils.INamespaceContext;
import com.e1c.g5rt.types.utils.Name;
import com.e1c.g5rt.types.utils.QName;
import com.e1c.g5rt.types.utils.QNames;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.function.Executable;

class G5TypeSignatureTest {

	private static final G5Types STD = G5Types.provider();
	/**
	 * The provider and the context that the standard resolution checks below use.
	 */
	private static final INamespaceContext CTX = INamespaceContext.allImportedVisibleSamePriority();

	/** A Date of another namespace, visible beside Std::Time::Date. */
	private static final G5SimpleType MY_DATE = new G5SimpleType() {
		@Override
		public QNames getQNames() {
			return QNames.create("My", "Date");
		}

		@Override
		public String getUniqueId() {
			return "My::Date";
		}
	};

	/**
	 * Answers My::Date first and otherwise hands over to the standard provider, so a by-name
	 * lookup of Date returns both the standard and the My date.
	 */
	private static final ITypeSpecByNameProvider WITH_MY_DATE = new ITypeSpecByNameProvider() {
		@Override
		public G5TypeSpec findByQName(QName qname) {
			return MY_DATE.getQNames().hasQName(qname) ? MY_DATE : STD.findByQName(qname);
		}

		@Override
		public Collection<G5TypeSpec> findByName(Name name) {
			// Copies the standard result into a new list before adding, so the standard provider's
			// collection is left unchanged.
			List<G5TypeSpec> found = new ArrayList<>(STD.findByName(name));
			if (MY_DATE.getQNames().hasName(name))
				found.add(MY_DATE);
			return found;
		}
	};

	/**
	 * Requires the call to throw TypeResolveException and returns its kind; any other outcome
	 * fails the test.
	 */
	private static ErrorKind kind(Executable call) {
		return assertThrows(TypeResolveException.class, call).getKind();
	}

	private static ErrorKind resolveKind(String signature) {
		return kind(() -> G5TypeSet.resolveBySignature(signature, STD, CTX));
	}

	@Test
	void resolvesSourceSignature() {
		// The '|?' belongs to the map's value argument, not to the outer set.
		assertEquals(MapG5Type.of(G5Types.STRING, G5TypeSet.typeSetUndef(G5Types.NUMBER)).asTypeSet(),
				G5TypeSet.resolveBySignature("Map<String, Number|?>", STD, CTX));
		// Russian names resolve to the same type as the English ones.
		assertEquals(ArrayG5Type.of(G5Types.NUMBER), IG5Type.resolveBySignature("Массив<Число>", STD, CTX));
		// A '?' after a qualified name adds undefined to the resolved set.
		assertEquals(G5TypeSet.typeSetUndef(G5Types.DATE), G5TypeSet.resolveBySignature("Std::Time::Date?", STD, CTX));
		// a parameter name of the generic context stands for its argument
		assertEquals(ArrayG5Type.of(G5Types.NUMBER).asTypeSet(),
				G5TypeSet.resolveBySignature("Array<ItemType>", STD, CTX, ArrayG5Type.of(G5Types.NUMBER)));
	}

	@Test
	void reportsEachResolveErrorKind() {
		// Each signature breaks one rule: Array without arguments, arguments on a non-generic
		// Number, one argument for the two-parameter Map, then an unknown simple name and an
		// unknown qualified name.
		assertEquals(NO_GEN_ARGS, resolveKind("Array"));
		assertEquals(UNEXPECTED_GEN_ARGS, resolveKind("Number<String>"));
		assertEquals(GEN_ARGS_COUNT_ERROR, resolveKind("Map<String>"));
		assertEquals(NOT_FOUND, resolveKind("Foo"));
		assertEquals(NOT_FOUND, resolveKind("Std::Foo"));
		assertEquals(GEN_ARG_BOUND, resolveKind("Range<Uuid>")); // Uuid is not Comparable<Uuid>
		assertEquals(BROKEN_STRUCTURE, resolveKind("Map<void, Number>")); // void only as a result
	}

	@Test
	void reportsAmbiguousNameOfTwoVisibleTypes() {
		// With only the standard provider Date is unique and resolves to the shared standard
		// instance.
		assertSame(G5Types.DATE, IG5Type.resolveBySignature("Date", STD, CTX));
		TypeResolveException e = assertThrows(TypeResolveException.class,
				() -> IG5Type.resolveBySignature("Array<Date>", WITH_MY_DATE, CTX));
		assertEquals(AMBIGUOUS, e.getKind());
		// The error names the failing part, Date, rather than the whole Array<Date>.
		assertEquals("Date", e.getPart());
		// A qualified name removes the ambiguity for either type.
		assertSame(MY_DATE, IG5Type.resolveBySignature("My::Date", WITH_MY_DATE, CTX));
		assertSame(G5Types.DATE, IG5Type.resolveBySignature("Std::Time::Date", WITH_MY_DATE, CTX));
	}

	@Test
	void collectsErrorsInsteadOfThrowing() {
		List<ErrorKind> errors = new ArrayList<>();
		// With a handler, resolution goes on past each bad member and keeps only Number, and the
		// errors come in member order: Foo, Array, Date, then Map<String>.
		G5TypeSet set = G5TypeSet.resolveBySignature("Foo|Number|Array|Date|Map<String>", WITH_MY_DATE, CTX,
				e -> errors.add(e.getKind()));
		assertEquals(G5Types.NUMBER.asTypeSet(), set);
		assertEquals(List.of(NOT_FOUND, NO_GEN_ARGS, AMBIGUOUS, GEN_ARGS_COUNT_ERROR), errors);
	}

	@Test
	void parsesSyntaxAlone() {
		// Parsing checks syntax only, so Foo::Bar need not exist.
		G5TypeName map = G5TypeNameParser.parse("Map<String, Foo::Bar|?>");
		assertEquals("Map", map.name.getName());
		assertEquals(2, map.args.size());
		// The printed form drops spaces and writes '?' as Std::Undefined.
		assertEquals("Map<String,Foo::Bar|Std::Undefined>", map.toString());
		// Each argument is a list of alternatives, so get(0).get(0) takes the first member of the
		// first argument.
		G5TypeName func = G5TypeNameParser.parse("Array<(Number, String)->void>").args.get(0).get(0);
		assertTrue(func.isFunc);
		assertEquals("(Number,String)->void", func.toString());
		// parseCompound splits on '|' and turns the trailing '?' into Std::Undefined.
		assertEquals("[A, B, Std::Undefined]", G5TypeNameParser.parseCompound("A|B?").toString());
		// The name unknown is expected to parse to an empty list.
		assertEquals(List.of(), G5TypeNameParser.parseCompound("unknown"));

		// Malformed inputs in order: an empty member after '|', an unclosed '<', void on its own,
		// and an unclosed parameter list.
		for (String bad : List.of("Array<Number|>", "Array<Number", "void", "Array<(Number>"))
			assertEquals(BROKEN_STRUCTURE, kind(() -> G5TypeNameParser.parse(bad)), bad);
		// Empty angle brackets are reported as missing arguments, not as a broken structure.
		assertEquals(NO_GEN_ARGS, kind(() -> G5TypeNameParser.parse("Array<>")));
	}

	@Test
	void serializedTypesSurviveTheRoundTrip() {
		G5GenType arrayOfProc = ArrayG5Type.of(FuncG5Type.consumer(G5Types.NUMBER));
		// The id form and the name form of one type differ, and each is read back by its own
		// deserializer.
		assertEquals("Array<(Number#)->void>", arrayOfProc.serializeById());
		assertEquals("Std::Collections::Array<(Std::Number)->void>", arrayOfProc.serializeByName());
		assertEquals(arrayOfProc, IG5Type.deserializeById(arrayOfProc.serializeById(), STD));
		assertEquals(arrayOfProc, IG5Type.deserializeByName(arrayOfProc.serializeByName(), STD));

		// A nested case, functions inside a map argument plus undefined in a set, which must
		// survive both round trips.
		G5TypeSet set = G5TypeSet.typeSet(G5Types.DATE, MapG5Type.of(FuncG5Type.func(G5Types.NUMBER, G5Types.STRING),
				G5TypeSet.typeSetUndef(FuncG5Type.action())));
		assertEquals(set, G5TypeSet.deserializeById(set.serializeById(), STD));
		assertEquals(set, G5TypeSet.deserializeByName(set.serializeByName(), STD));
		// Deserialization gives back the shared standard instance.
		assertSame(G5Types.NUMBER, IG5Type.deserializeByName("Std::Number", STD));

		// serialized names are always qualified, and ids must be known
		assertEquals(BROKEN_STRUCTURE, kind(() -> IG5Type.deserializeByName("Number", STD)));
		// An unknown qualified name and an unknown id both give NOT_FOUND.
		assertEquals(NOT_FOUND, kind(() -> G5TypeSet.deserializeByName("Std::Nope", STD)));
		assertEquals(NOT_FOUND, kind(() -> IG5Type.deserializeById("Array<Nope#>", STD)));
	}
}

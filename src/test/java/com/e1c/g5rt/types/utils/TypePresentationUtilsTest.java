/*
 * Tests TypePresentationUtils.typePres, which writes a type spec or a list of them in the chosen
 * language. The short name is used only where the ITypeSpecByNameProvider passed in can resolve
 * it; otherwise the full qualified name is written.
 */
package com.e1c.g5rt.types.utils;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.e1c.g5rt.types.G5TypeSpec;
import com.e1c.g5rt.types.G5Types;
import com.e1c.g5rt.types.collections.ArrayG5Type;
import com.e1c.g5rt.types.collections.MapG5Type;
import com.e1c.g5rt.types.serv.ITypeSpecByNameProvider;
import com.e1c.g5rt.utils.common.LangAlias;

import java.util.Collection;
import java.util.List;

import org.junit.jupiter.api.Test;

class TypePresentationUtilsTest {

	@Test
	void presentsTypesByShortNameWhereItIsUnambiguous() {
		// This provider finds nothing, so both the array and its element type are written with
		// full Std namespaces.
		ITypeSpecByNameProvider knowsNothing = new ITypeSpecByNameProvider() {
			@Override
			public G5TypeSpec findByQName(QName qname) {
				return null;
			}

			@Override
			public Collection<G5TypeSpec> findByName(Name name) {
				return List.of();
			}
		};
		assertEquals("Стд::Коллекции::Массив<Стд::Число>",
				TypePresentationUtils.typePres(ArrayG5Type.of(G5Types.NUMBER), LangAlias.Russian, knowsNothing));
		// The cast selects the single-spec overload. With the real provider the short Russian name
		// is used, and a map without arguments shows its parameter names.
		assertEquals("Соответствие<ТипКлюча, ТипЗначения>",
				TypePresentationUtils.typePres((G5TypeSpec) MapG5Type.INSTANCE, LangAlias.Russian, G5Types.provider()));
		// A list of specs is joined with "|" and written as Number|String although String was
		// listed first.
		assertEquals("Number|String", TypePresentationUtils.typePres(List.of(G5Types.STRING, G5Types.NUMBER),
				LangAlias.English, G5Types.provider()));
	}
}

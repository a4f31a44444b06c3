/*
 * Checks how G5 types and type sets are rendered as text: full signatures with namespaces in a
 * chosen language, reference forms built from a caller-supplied naming function, short names
 * resolved against a namespace context and type provider, and the toString of a raw generic type.
 */
package com.e1c.g5rt.types;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.e1c.g5rt.types.base.FuncG5Type;
import com.e1c.g5rt.types.collections.ArrayG5Type;
import com.e1c.g5rt.types.collections.MapG5Type;
import com.e1c.g5rt.types.utils.INamespaceContext;
import com.e1c.g5rt.utils.common.LangAlias;

import org.junit.jupiter.api.Test;

class G5TypesFormatterTest {

	@Test
	void formatsTypesAndTypeSets() {
		G5GenType map = MapG5Type.of(G5Types.STRING, G5TypeSet.typeSetUndef(G5Types.NUMBER));
		assertEquals("Стд::Коллекции::Массив<Стд::Число>", ArrayG5Type.of(G5Types.NUMBER).getSignature(LangAlias.Russian));
		assertEquals("Std::Collections::Map<Std::String,Std::Number?>", map.getSignature(LangAlias.English));
		// formatRef names each type argument through the given function, here the unique id, keeps
		// the ? of the nullable value type, and separates arguments with a comma and a space,
		// while getSignature above uses a bare comma.
		assertEquals("Map<String#, Number#?>", G5TypesFormatter.formatRef(map, G5TypeSpec::getUniqueId, LangAlias.English));
		assertEquals("Соответствие<Строка, Число?>",
				G5TypesFormatter.formatUnambiguous(map, LangAlias.Russian, INamespaceContext.allImportedVisibleSamePriority(),
						G5Types.provider()));

		// undefined last as "?" or "|?", a function in a union in brackets, an empty set as unknown
		G5TypeSet set = G5TypeSet.typeSetUndef(G5Types.NUMBER, G5Types.STRING, FuncG5Type.consumer(G5Types.DATE));
		assertEquals("Number|String|((Date)->void)|?",
				G5TypesFormatter.format(set, s -> s.getQNames().getName(LangAlias.English), LangAlias.English));
		assertEquals("Стд::Число|Стд::Строка|((Стд::Время::Дата)->ничто)|?", G5TypesFormatter.getSignature(set, LangAlias.Russian));
		assertEquals("Std::Collections::Array<unknown>", G5GenType.makeRaw(ArrayG5Type.INSTANCE).toString());
	}
}

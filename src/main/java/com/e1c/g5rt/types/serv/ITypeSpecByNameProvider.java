package com.e1c.g5rt.types.serv;

import com.e1c.g5rt.types.G5TypeSpec;
import com.e1c.g5rt.types.utils.Name;

import java.util.Collection;

/**
 * Поставщик спецификаций типов по имени, простому или полному.
 */
public interface ITypeSpecByNameProvider extends ITypeSpecByQNameProvider {

	/**
	 * @return все спецификации, которым подходит имя; пустая коллекция, если таких нет
	 */
	Collection<G5TypeSpec> findByName(Name name);
}

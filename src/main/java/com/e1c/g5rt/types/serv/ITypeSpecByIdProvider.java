package com.e1c.g5rt.types.serv;

import com.e1c.annotations.Nullable;
import com.e1c.g5rt.types.G5TypeSpec;

/**
 * Поставщик спецификаций типов по уникальному идентификатору.
 */
public interface ITypeSpecByIdProvider {

	/**
	 * @return спецификация типа или {@code null}, если её нет
	 */
	@Nullable
	G5TypeSpec findById(String id);

	/**
	 * @throws TypeResolveException вида {@link TypeResolveException.ErrorKind#NOT_FOUND}, если типа нет
	 */
	default G5TypeSpec getById(String id) {
		G5TypeSpec spec = findById(id);
		if (spec == null)
			throw new TypeResolveException(id, id, TypeResolveException.ErrorKind.NOT_FOUND);
		return spec;
	}
}

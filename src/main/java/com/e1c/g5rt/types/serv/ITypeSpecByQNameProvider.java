package com.e1c.g5rt.types.serv;

import com.e1c.annotations.Nullable;
import com.e1c.g5rt.types.G5TypeSpec;
import com.e1c.g5rt.types.utils.QName;

/**
 * Поставщик спецификаций типов по полному имени.
 */
public interface ITypeSpecByQNameProvider {

	/**
	 * @return спецификация типа или {@code null}, если её нет
	 */
	@Nullable
	G5TypeSpec findByQName(QName qname);

	/**
	 * @throws TypeResolveException вида {@link TypeResolveException.ErrorKind#NOT_FOUND}, если типа нет
	 */
	default G5TypeSpec getByQName(QName qname) {
		G5TypeSpec spec = findByQName(qname);
		if (spec == null)
			throw new TypeResolveException(qname.toString(), qname.toString(), TypeResolveException.ErrorKind.NOT_FOUND);
		return spec;
	}
}

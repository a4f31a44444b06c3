/*
 * Describes a generic type definition: specialize hands argument type sets to G5GenType.genType,
 * base specs are computed once and cached, and signatures print parameter names rather than
 * arguments. asParameterized binds each parameter to a type variable named after its English
 * parameter name.
 */
package com.e1c.g5rt.types;

import com.e1c.g5rt.types.base.FuncG5Type;
import com.e1c.g5rt.types.base.ObjectG5Type;
import com.e1c.g5rt.utils.common.LangAlias;
import com.google.common.base.Supplier;
import com.google.common.base.Suppliers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Set;

public abstract class G5GenTypeSpec extends G5TypeSpec implements IGenericSpec {

	@SafeVarargs
	public final G5GenType specialize(Set<? extends IG5Type>... typeArgs) {
		return G5GenType.genType(this, Arrays.asList(typeArgs));
	}

	public final G5GenType specialize(List<? extends Set<? extends IG5Type>> typeArgs) {
		return G5GenType.genType(this, typeArgs);
	}

	/**
	 * Suppliers.memoize calls getBaseSpecsInt only on the first getBaseSpecs call, so an
	 * override's result is fixed from then on.
	 */
	private final Supplier<Set<? extends IG5TypeSpecRef>> baseSpecs = Suppliers.memoize(this::getBaseSpecsInt);

	/*** Базовые спецификации, вычисляемые один раз через {@link #getBaseSpecsInt()}. */
	@Override
	public final Set<? extends IG5TypeSpecRef> getBaseSpecs() {
		return baseSpecs.get();
	}

	protected Set<? extends IG5TypeSpecRef> getBaseSpecsInt() {
		return ObjectG5Type.typeSet();
	}


	@Override
	public final String getSignature(LangAlias alias) {
		// Function types treat the last parameter as the result. For example, names A, B, R print
		// as (A,B)->R, and a single parameter R prints as ()->R.
		if (this instanceof FuncG5Type) {
			final StringBuilder sb = new StringBuilder();
			sb.append('(');
			for (int i = 0; i < genParamsCount() - 1; ++i) {
				if (i != 0) {
					sb.append(',');
				}
				sb.append(genParamName(i).inLang(alias));
			}
			sb.append(")->");
			sb.append(genParamName(genParamsCount() - 1).inLang(alias));
			return sb.toString();
		}

		// Other specs print their full name with the parameter names in angle brackets, for
		// example Map<K,V> for parameters K and V.
		final StringBuilder sb = new StringBuilder();
		sb.append(getQNames().getFullName(alias));
		sb.append('<');
		for (int i = 0; i < genParamsCount(); ++i) {
			if (i != 0) {
				sb.append(',');
			}
			sb.append(genParamName(i).inLang(alias));
		}
		sb.append('>');
		return sb.toString();
	}

	@Override
	public final String toString() {
		return getSignature(LangAlias.English);
	}

	public final G5ParameterizedType asParameterized() {
		List<Set<G5TypeVariable>> typeVars = new ArrayList<>(genParamsCount());
		for (int i = 0; i < genParamsCount(); i++) {
			typeVars.add(Collections.singleton(G5TypeVariable.typeVariable(genParamName(i).en())));
		}
		return G5ParameterizedType.parameterized(this, typeVars);
	}
}

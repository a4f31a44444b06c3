/*
 * Refers to a generic spec with one set of type references per parameter. The string factories
 * wrap each name in a singleton type-variable set. Every factory goes through the constructor,
 * which checks the argument count against the spec. Equality and hashing use both spec and
 * argument list.
 */
package com.e1c.g5rt.types;

import com.e1c.g5rt.utils.common.LangAlias;
import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableList;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Set;

import java8.util.stream.Collectors;
import java8.util.stream.RefStreams;

public final class G5ParameterizedType implements IG5TypeSpecRef {

	public static G5ParameterizedType parameterized(G5GenTypeSpec spec, String... typeVars) {
		// For example, parameterized(spec, "K", "V") yields [{K}, {V}]. The spec must declare
		// exactly two parameters, or the constructor throws IllegalArgumentException.
		final List<Set<G5TypeVariable>> typeVarsRef = RefStreams
				.of(typeVars)
				.map(typeVar -> Collections.singleton(G5TypeVariable.typeVariable(typeVar)))
				.collect(Collectors.toList());

		return new G5ParameterizedType(spec, typeVarsRef);
	}

	public static G5ParameterizedType parameterized(G5GenTypeSpec spec, String typeVar) {
		return new G5ParameterizedType(spec, Collections.singletonList(Collections.singleton(G5TypeVariable.typeVariable(typeVar))));
	}

	public static G5ParameterizedType parameterized(G5GenTypeSpec spec, String typeVar1, String typeVar2) {
		final ImmutableList<Set<G5TypeVariable>> typeVars = ImmutableList.of(
				Collections.singleton(G5TypeVariable.typeVariable(typeVar1)),
				Collections.singleton(G5TypeVariable.typeVariable(typeVar2)));

		return new G5ParameterizedType(spec, typeVars);
	}

	public static G5ParameterizedType parameterized(G5GenTypeSpec def, Set<? extends IG5TypeRef>... typeParams) {
		// Arrays.asList wraps the varargs array without copying, so later writes to that array
		// show through typeParams.
		return new G5ParameterizedType(def, Arrays.asList(typeParams));
	}

	public static G5ParameterizedType parameterized(G5GenTypeSpec def, List<? extends Set<? extends IG5TypeRef>> typeParams) {
		return new G5ParameterizedType(def, typeParams);
	}

	private G5ParameterizedType(G5GenTypeSpec spec, List<? extends Set<? extends IG5TypeRef>> typeParams) {
		// The list is stored as given, not copied.
		Preconditions.checkArgument(spec.genParamsCount() == typeParams.size());
		this.spec = spec;
		this.typeParams = typeParams;
	}

	private final G5GenTypeSpec spec;

	private final List<? extends Set<? extends IG5TypeRef>> typeParams;

	public List<? extends Set<? extends IG5TypeRef>> typeParams() {
		return typeParams;
	}

	public Set<? extends IG5TypeRef> typeParam(int i) {
		return typeParams.get(i);
	}

	public Set<? extends IG5TypeRef> typeParam(String name) {
		// The first position whose declared name matches wins. An unknown name throws
		// IllegalArgumentException carrying that name.
		for (int i = 0; i < typeParams.size(); ++i) {
			if (spec.genParamName(i).hasValue(name)) {
				return typeParam(i);
			}
		}
		throw new IllegalArgumentException(name);
	}

	@Override
	public G5GenTypeSpec getSpec() {
		return spec;
	}

	@Override
	public String getSignature(LangAlias alias) {
		return G5TypesFormatter
				.getSignature(spec, true, typeParams, (typeSpec -> typeSpec.getQNames().getFullName(alias)), alias, false)
				.getFirst();
	}

	@Override
	public String toString() {
		return getSignature(LangAlias.English);
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		} else if (!(o instanceof G5ParameterizedType)) {
			return false;
		}
		G5ParameterizedType that = (G5ParameterizedType) o;
		// Lists compare element by element and sets by content, so two separately built references
		// to the same spec and arguments are equal.
		return this.spec.equals(that.spec) && this.typeParams.equals(that.typeParams);
	}

	@Override
	public int hashCode() {
		int result = getSpec().hashCode();
		result = 31 * result + typeParams.hashCode();
		return result;
	}
}

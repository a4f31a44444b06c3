/*
 * Parses type-name strings into plain G5TypeName trees without resolving them against any context.
 * The shared tokenizer and grammar in G5TypeNameParserInt do the work, and TN_BUILDER tells them
 * how to build names, unions and function types. A union is a list of names, and an empty list
 * stands for the unknown type. Malformed input throws TypeResolveException, because the builder
 * rethrows each reported error.
 */
package com.e1c.g5rt.types;

import com.e1c.g5rt.types.base.FuncG5Type;
import com.e1c.g5rt.types.base.UndefinedG5Type;
import com.e1c.g5rt.types.base.VoidG5Type;
import com.e1c.g5rt.types.serv.TypeResolveException;
import com.e1c.g5rt.types.utils.Name;
import com.e1c.g5rt.types.utils.NamespaceUtils;
import com.e1c.g5rt.types.utils.QName;
import com.google.common.collect.ImmutableList;

import java.util.Collections;
import java.util.List;
import java.util.Objects;

import java8.util.stream.Collectors;
import java8.util.stream.StreamSupport;

public final class G5TypeNameParser {
	public static final class G5TypeName {
		public final Name name;
		/**
		 * Each entry is a union of alternatives; for a function the last entry is the return type.
		 */
		public final List<List<G5TypeName>> args;
		public final boolean isFunc;

		public G5TypeName(QName name) {
			this.name = name;
			this.args = Collections.emptyList();
			this.isFunc = false;
		}

		public G5TypeName(final String name) {
			this.name = NamespaceUtils.parseFullName(name);
			this.args = Collections.emptyList();
			this.isFunc = false;
		}

		public G5TypeName(final String name, final List<List<G5TypeName>> typeArgs) {
			this.name = NamespaceUtils.parseFullName(name);
			this.args = typeArgs;
			this.isFunc = false;
		}

		/**
		 * The name comes from the function spec for funcArgs.size() entries with the return type
		 * included, so (A,B)->C calls funcSpecTotal(3).
		 */
		public G5TypeName(final List<List<G5TypeName>> funcArgs) {
			this.name = FuncG5Type.funcSpecTotal(funcArgs.size()).getQNames().en();
			this.args = funcArgs;
			this.isFunc = true;
		}

		@Override
		public boolean equals(final Object other) {
			if (this == other) return true;
			if (!(other instanceof G5TypeName)) return false;
			final G5TypeName o = (G5TypeName) other;
			return name.equals(o.name) && isFunc == o.isFunc && args.equals(o.args);
		}

		@Override
		public int hashCode() {
			return Objects.hash(name, args);
		}

		@Override
		public String toString() {
			if (args.isEmpty()) {
				return name.toString();
			}
			// Rebuilds the source form: for a function, args [[A],[B],[C]] print as (A,B)->C, and
			// a generic prints as Name<A|B,C>.
			if (isFunc) {
				final int last = args.size() - 1;
				return "(" + StreamSupport.stream(args.subList(0, last)).map(this::toString).collect(Collectors.joining(",")) + ")->"
						+ toString(args.get(last));
			} else {
				return name.toString() + "<"
						+ StreamSupport.stream(args).map(this::toString).collect(Collectors.joining(",")) + ">";
			}
		}

		private String toString(List<G5TypeName> tns) {
			// An empty union is the unknown type, matching getAny below.
			if (tns.isEmpty()) return G5Types.UNKNOWN.en();
			return StreamSupport.stream(tns).map(G5TypeName::toString).collect(Collectors.joining("|"));
		}
	}

	private static final G5TypeName UNDEF = new G5TypeName(UndefinedG5Type.TYPE_NAME.en());
	private static final List<G5TypeName> VOID =
			Collections.singletonList(new G5TypeName(VoidG5Type.VOID_TERM.en()));

	private static final G5TypeNameParserInt.TypeBuilder<G5TypeName, List<G5TypeName>, ImmutableList.Builder<G5TypeName>> TN_BUILDER =
			new G5TypeNameParserInt.TypeBuilder<G5TypeName, List<G5TypeName>, ImmutableList.Builder<G5TypeName>>() {
				@Override
				public List<G5TypeName> tryGetContextType(String s) {
					return null;
				}

				@Override
				public G5TypeName apply(String name, List<List<G5TypeName>> args, boolean isFunc) {
					// null args means a bare name with no generic or function part.
					if (args == null) return new G5TypeName(name);
					return isFunc ? new G5TypeName(args) : new G5TypeName(name, args);
				}

				@Override
				public ImmutableList.Builder<G5TypeName> createBuilder() {
					return ImmutableList.builder();
				}

				@Override
				public void add(ImmutableList.Builder<G5TypeName> builder, G5TypeName s) {
					builder.add(s);
				}

				@Override
				public void addAll(ImmutableList.Builder<G5TypeName> builder, List<G5TypeName> s) {
					builder.addAll(s);
				}

				@Override
				public List<G5TypeName> build(ImmutableList.Builder<G5TypeName> builder) {
					return builder.build();
				}

				@Override
				public void onError(TypeResolveException e) {
					// Rethrowing turns every grammar error into an exception for the caller
					// instead of a fallback value.
					throw e;
				}

				@Override
				public G5TypeName getUndefined() {
					return UNDEF;
				}

				@Override
				public List<G5TypeName> getAny() {
					// The empty list denotes the unknown, or any, type.
					return Collections.emptyList();
				}

				@Override
				public List<G5TypeName> getVoid() {
					return VOID;
				}
			};

	public static G5TypeName parse(final String s) {
		// Whitespace around tokens is trimmed, so Map< K , V > parses like Map<K,V>.
		return G5TypeNameParserInt.parse(s, true, TN_BUILDER);
	}

	public static List<G5TypeName> parseCompound(final String s) {
		// Parses a top-level union such as A|B|? into its member names.
		return G5TypeNameParserInt.parseCompound(s, true, TN_BUILDER);
	}
}

/*
 * Tokenizer and recursive-descent parser for type signatures, shared by callers that supply their
 * own TypeBuilder for the result types. split breaks the string into tokens. parseCompound reads a
 * union of alternatives separated by | or marked optional by ?. parseInt reads one type (a plain
 * name, a generic Name<...> or a function (args)->result) and recurses into parseCompound for each
 * argument. Errors go to TypeBuilder.onError; if that returns, the parser substitutes null or the
 * any set and carries on.
 */
package com.e1c.g5rt.types;

import com.e1c.annotations.Nonnull;
import com.e1c.annotations.Nullable;
import com.e1c.g5rt.types.base.VoidG5Type;
import com.e1c.g5rt.types.serv.TypeResolveException;
import com.e1c.g5rt.types.serv.TypeResolveException.ErrorKind;

import java.util.ArrayList;
import java.util.List;

import java8.util.stream.Collectors;
import java8.util.stream.StreamSupport;

final class G5TypeNameParserInt {
	/**
	 * Callbacks that let the parser build any representation; tryGetContextType may expand one
	 * name into a whole set, and apply receives null args for a bare name.
	 */
	interface TypeBuilder<Type, TypeSet, TypeSetBuilder> {
		@Nullable
		TypeSet tryGetContextType(String s);

		@Nullable
		Type apply(String name, @Nullable List<TypeSet> args, boolean isFunc);

		TypeSetBuilder createBuilder();

		void add(TypeSetBuilder builder, Type s);

		void addAll(TypeSetBuilder builder, TypeSet s);

		TypeSet build(TypeSetBuilder builder);

		void onError(TypeResolveException e);

		Type getUndefined();

		TypeSet getAny();

		TypeSet getVoid();
	}

	static <Type, TypeSet, TypeSetBuilder> Type parse(final String signature,
													  boolean removeWS,
													  final TypeBuilder<Type, TypeSet, TypeSetBuilder> tb) {
		final List<String> parts = split(signature, removeWS);
		return parseInt(signature, parts, 0, parts.size(), tb);
	}

	static <Type, TypeSet, TypeSetBuilder> TypeSet parseCompound(final String signature,
																 boolean removeWS,
																 final TypeBuilder<Type, TypeSet, TypeSetBuilder> tb) {
		final List<String> parts = split(signature, removeWS);
		return parseCompound(signature, parts, 0, parts.size(), tb, false);
	}

	@Nullable
	private static <Type, TypeSet, TypeSetBuilder> Type parseInt(final String signature,
																 final List<String> parts,
																 int from, int to,
																 final TypeBuilder<Type, TypeSet, TypeSetBuilder> tb) {
		if (from == to) {
			// all this right as long as we pass at least 1 non-empty type
			tb.onError(new TypeResolveException(signature, signature, ErrorKind.BROKEN_STRUCTURE));
			return null;
		}
		// Unknown and void are valid only as whole union members, handled in parseCompound, so
		// they cannot start a single type.
		if (G5Types.UNKNOWN.hasValue(parts.get(from)) || VoidG5Type.VOID_TERM.hasValue(parts.get(from))) {
			tb.onError(new TypeResolveException(signature, toStr(parts, from, to), ErrorKind.BROKEN_STRUCTURE));
			return null;
		}
		if (from == to - 1) {
			if (!checkSignature(signature, parts.get(from), tb)) return null;
			return tb.apply(parts.get(from), null, false);
		}

		boolean isFunc = false;

		// A leading ( marks a function. The framed form ((A)->B) has its outer parentheses
		// stripped and is then parsed like (A)->B, while (A) with a single leading ( is rejected.
		if (parts.get(from).equals("(")) {
			isFunc = true;
			if (parts.get(to - 1).equals(")")) {
				if (!parts.get(from+1).equals("(")) {
					tb.onError(new TypeResolveException(signature, toStr(parts, from, to), ErrorKind.BROKEN_STRUCTURE));
					return null;
				}
				from = from + 1;
				to = to - 1;
			}
		} else if(!parts.get(from + 1).equals("<") || !parts.get(to - 1).equals(">")) {
			tb.onError(new TypeResolveException(signature, toStr(parts, from, to), ErrorKind.BROKEN_STRUCTURE));
			return null;
		}

		// For a generic, three tokens can only be Name < >, which has no arguments.
		if (!isFunc && to - from == 3) {
			tb.onError(new TypeResolveException(signature, toStr(parts, from, to), ErrorKind.NO_GEN_ARGS));
			return null;
		}

		final List<TypeSet> typeArgs = new ArrayList<>(2);
		int depthGen = 0;
		int depthFunc = 0;

		// The loop starts at from+2, so the token at from+1 is counted here; an immediate ) gives
		// -1 for an empty argument list, as in ()->R.
		if (isFunc) {
			if (parts.get(from + 1).equals(")")) {
				--depthFunc;
			} else if (parts.get(from + 1).equals("(")) {
				++depthFunc;
			}
		}

		// Function arguments start right after (, generic arguments after Name <.
		int typeStart = isFunc ? from + 1 : from + 2;

		boolean ok = false;

		// Inside a function's argument list, depthFunc 0 is the top level; the closing ) drops it
		// to -1, and only then does -> mark the return type. Example: (A,B)->C adds [A] at the
		// comma and [B] at ), then breaks at -> with typeStart on C.
		for (int i = from + 2; i < to; ++i) {
			final String part = parts.get(i);
			if (part.equals("<")) ++depthGen;
			else if (part.equals(">")) {
				if (parts.get(i - 1).equals("|")) {
					tb.onError(new TypeResolveException(signature, toStr(parts, i - 1, i + 1), ErrorKind.BROKEN_STRUCTURE));
					return null;
				}
				--depthGen;
			}
			if (part.equals("(")) {
				++depthFunc;
			} else if (part.equals(")")) {
				// A ) directly after ( closes an empty list and adds no argument.
				if (depthGen == 0 && depthFunc == 0 && !parts.get(i - 1).equals("(")) {
					final TypeSet arg = parseCompound(signature, parts, typeStart, i, tb, false);
					typeStart = i + 1;
					typeArgs.add(arg);
				}
				--depthFunc;
			} else if (depthGen == 0 && depthFunc == 0 && ",".equals(part)) {
				final TypeSet arg = parseCompound(signature, parts, typeStart, i, tb, false);
				typeStart = i + 1;
				typeArgs.add(arg);
			} else if (depthGen == 0 && depthFunc == -1 && "->".equals(part)) {
				ok = true;
				typeStart = i + 1;
				break;
			}
		}
		// A function must have closed its argument list and reached ->; a generic must end with
		// the closing > that brings depthGen to -1.
		if (isFunc && (depthFunc != -1 || depthGen != 0 || !ok)) {
			tb.onError(new TypeResolveException(signature, toStr(parts, from, to), ErrorKind.BROKEN_STRUCTURE));
			return null;
		}
		if (!isFunc && (depthFunc != 0 || depthGen != -1)) {
			tb.onError(new TypeResolveException(signature, toStr(parts, from, to), ErrorKind.BROKEN_STRUCTURE));
			return null;
		}

		// The final segment is either a function's return type, read up to to and allowed to be
		// void, or the last generic argument, read before the closing >. Example: Map<K,V> gets
		// [K] at the comma and [V] here.
		final int last = isFunc ? to : to - 1;
		{
			final TypeSet arg = parseCompound(signature, parts, typeStart, last,
					tb, isFunc);
			typeArgs.add(arg);
		}
		if (isFunc) {
			return tb.apply("", typeArgs, true);
		}
		if (!checkSignature(signature, parts.get(from), tb)) {
			return null;
		}
		return tb.apply(parts.get(from), typeArgs, false);

	}

	/**
	 * Rejects tokens that are bare punctuation, and names with an empty segment at either end of
	 * ::.
	 */
	private static <Type, TypeSet, TypeSetBuilder> boolean checkSignature(final String signature, String type,
																			 final TypeBuilder<Type, TypeSet, TypeSetBuilder> tb) {
		if (type.equals("<") || type.equals(">") || type.equals(",") || type.equals("|")
				|| type.startsWith("::") || type.endsWith("::")) {
			tb.onError(new TypeResolveException(signature, type, ErrorKind.BROKEN_STRUCTURE));
			return false;
		}
		return true;
	}

	private static <Type, TypeSet, TypeSetBuilder> TypeSet parseCompound(String signature, List<String> parts,
																		 int from, int to,
															   final TypeBuilder<Type, TypeSet, TypeSetBuilder> tb,
															   boolean canBeVoid) {
		if (from == to) {
			tb.onError(new TypeResolveException(signature, signature, ErrorKind.BROKEN_STRUCTURE));
			return tb.getAny();
		}
		// A lone unknown token means any type; a lone void is accepted only where a function
		// return type is parsed.
		if (from + 1 == to) {
			if (G5Types.UNKNOWN.hasValue(parts.get(from))) {
				return tb.getAny();
			} else if (VoidG5Type.VOID_TERM.hasValue(parts.get(from))) {
				if (canBeVoid) {
					return tb.getVoid();
				} else {
					tb.onError(new TypeResolveException(signature, parts.get(from), ErrorKind.BROKEN_STRUCTURE));
					return tb.getAny();
				}
			}
		}

		final TypeSetBuilder arg = tb.createBuilder();
		int typeStart = from;
		int depthGen = 0;
		int depthFunc = 0;

		// An unframed function such as (A)->B|C cannot be split on |, because its return type may
		// itself be a union, so the whole range is taken as one type.
		if (nextIsUnframedFunc(parts, typeStart)) {
			// unframed function must be alone
		} else {
			for (int i = from; i < to; ++i) {
				final String part = parts.get(i);
				if (part.equals("<"))
					++depthGen;
				else if (part.equals(">"))
					--depthGen;
				else if (part.equals("("))
					++depthFunc;
				else if (part.equals(")"))
					--depthFunc;
				else if (depthGen == 0 && depthFunc == 0) {
					switch (part) {
						case "|": {
							deserializeRaw(arg, signature, parts, typeStart, i, tb);
							typeStart = i + 1;
							// After |, a following unframed function takes the rest of the range:
							// in A|(B)->C|D the second member is (B)->C|D, with return type C|D.
							if (nextIsUnframedFunc(parts, typeStart)) {
								i = to;
							}
							break;
						}
						// ? adds the undefined type to the union; when it directly follows |,
						// there is no pending member to parse first.
						case "?": {
							if (!parts.get(i - 1).equals("|")) {
								deserializeRaw(arg, signature, parts, typeStart, i, tb);
							}
							tb.add(arg, tb.getUndefined());
							typeStart = i + 1;
							if (nextIsUnframedFunc(parts, typeStart)) {
								i = to;
							}
							break;
						}
						default: {
							break;
						}
					}
				}
			}
		}

		if (depthGen != 0 || depthFunc != 0) {
			tb.onError(new TypeResolveException(signature, signature, ErrorKind.BROKEN_STRUCTURE));
			return tb.getAny();
		}

		if (typeStart != to) { // it's ok for intersection of one typename
			deserializeRaw(arg, signature, parts, typeStart, to, tb);
		}
		return tb.build(arg);
	}

	/**
	 * True for ( followed by anything but (, as in (A)->B or ()->B, rather than the framed
	 * ((A)->B); needs at least two tokens starting at from.
	 */
	private static boolean nextIsUnframedFunc(List<String> parts, int from) {
		if (parts.size() < from + 2) return false;
		return parts.get(from).equals("(") && !parts.get(from+1).equals("(");
	}

	private static <Type, TypeSet, TypeSetBuilder> void deserializeRaw(TypeSetBuilder builder, String signature,
																	   List<String> parts,
																	   int from, int to,
																	   final TypeBuilder<Type, TypeSet, TypeSetBuilder> tb) {
		// A single token may be ?, a stray comma, or a name the builder resolves from context
		// before the full grammar is tried.
		if (to - from == 1) {
			String part = parts.get(from);
			if (part.equals("?")) {
				tb.add(builder, tb.getUndefined());
				return;
			}
			if (part.equals(",")) {
				tb.onError(new TypeResolveException(signature, part, ErrorKind.BROKEN_STRUCTURE));
				return;
			}
			final TypeSet contextType = tb.tryGetContextType(part);
			if (contextType != null) {
				tb.addAll(builder, contextType);
				return;
			}
		}
		final Type type = parseInt(signature, parts, from, to, tb);
		// null means parseInt already reported an error, so nothing is added.
		if (type != null) {
			tb.add(builder, type);
		}
	}

	static String toStr(List<String> parts, int from, int to) {
		// Joins tokens with no separator; used only to quote the faulty fragment in errors.
		return StreamSupport.stream(parts.subList(from, to)).collect(Collectors.joining(""));
	}

	/**
	 * Tokens are the delimiters < > ( ) , ? | and ->, plus the text between them; a - not followed
	 * by > stays inside a name. Example: Map<K,V|?> splits into Map < K , V | ? >.
	 */
	static List<String> split(final String signature, boolean removeWS) {
		final List<String> parts = new ArrayList<>();
		int from = 0;
		for (int i = 0; i < signature.length(); ++i) {
			char c = signature.charAt(i);
			switch (c) {
				case '<':
				case '>':
				case '(':
				case ')':
				case ',':
				case '?':
				case '|': {
					String partStr = signature.substring(from, i);
					addPart(parts, partStr, removeWS);
					parts.add(charToStr(c));
					from = i + 1;
					break;
				}
				case '-': {
					if (i + 1 < signature.length() && signature.charAt(i + 1) == '>') {
						final String partStr = signature.substring(from, i);
						addPart(parts, partStr, removeWS);
						parts.add("->");
						from = i + 2;
						++i;
					}
					break;
				}
			}
		}
		if (from != signature.length()) {
			final String partStr = signature.substring(from);
			addPart(parts, partStr, removeWS);
		}
		return parts;
	}

	@Nonnull
	private static String charToStr(char c) {
		switch (c) {
			case '<':
				return "<";
			case '>':
				return ">";
			case '(':
				return "(";
			case ')':
				return ")";
			case ',':
				return ",";
			case '?':
				return "?";
			case '|':
				return "|";
			default:
				break;
		}
		return Character.toString(c);
	}

	/**
	 * Empty text between adjacent delimiters is dropped; with removeWS, whitespace-only text is
	 * dropped as well.
	 */
	private static void addPart(List<String> parts, String partStr, boolean removeWS) {
		if (partStr.isEmpty()) return;
		if (!removeWS) {
			parts.add(partStr);
			return;
		}
		partStr = partStr.trim();
		if (!partStr.isEmpty()) {
			parts.add(partStr);
		}
	}
}

/*
 * Renders collections of type references as signature strings. format first puts the refs into a
 * stable order, then appendRefsSet joins the alternatives with '|'. getSignature recurses into
 * generic arguments, and functional types render as "(params)->result". A coder function chooses
 * how each spec is named: full name, unique id, or the shortest unambiguous name. Each step also
 * reports whether every part is nested in the std namespace.
 */
package com.e1c.g5rt.types;

import com.e1c.g5rt.types.base.FuncG5Type;
import com.e1c.g5rt.types.base.UndefinedG5Type;
import com.e1c.g5rt.types.base.VoidG5Type;
import com.e1c.g5rt.types.serv.ITypeSpecByNameProvider;
import com.e1c.g5rt.types.utils.INamespaceContext;
import com.e1c.g5rt.types.utils.Name;
import com.e1c.g5rt.types.utils.NameLookup;
import com.e1c.g5rt.types.utils.NamespaceUtils;
import com.e1c.g5rt.utils.common.LangAlias;
import com.e1c.g5rt.utils.common.collections.Pair;
import com.google.common.collect.ImmutableSortedSet;
import com.google.common.collect.Iterables;

import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import java8.util.function.Function;
import java8.util.stream.Collectors;
import java8.util.stream.StreamSupport;

public final class G5TypesFormatter {
	
	/**
	 * Functional types sort last, type variables and simple types sort first, and ties within each
	 * group fall back to comparing English signatures.
	 */
	static final Comparator<IG5TypeRef> BY_NAME_COMPARATOR = (ref1, ref2) -> {
        if( ref1 == ref2){ return 0; }
        //pushing functional type to the end
        boolean isFunc1 = ( ref1 instanceof IG5TypeSpecRef && ((IG5TypeSpecRef)ref1).getSpec() instanceof FuncG5Type);
        boolean isFunc2 = ( ref2 instanceof IG5TypeSpecRef && ((IG5TypeSpecRef)ref2).getSpec() instanceof FuncG5Type);
        if( isFunc1 && !isFunc2 ){
        	return 1;
        } else if( !isFunc1 && isFunc2 ){
        	return -1;
        }
        //pushing variable and simple types to the start
        //these types have unique names in its bases and its nested,
        //so its worth placing them at the start
        boolean isSimple1 = ( ref1 instanceof G5TypeVariable || ref1 instanceof G5SimpleType);
        boolean isSimple2 = ( ref2 instanceof G5TypeVariable || ref2 instanceof G5SimpleType);
        if( isSimple1 && !isSimple2 ){
        	return -1;
        } else if( !isSimple1 && isSimple2 ){
        	return 1;
        }
        return ref1.getSignature(LangAlias.English).compareTo(ref2.getSignature(LangAlias.English));
	};

	public static String getSignature(Collection<? extends IG5TypeRef> refs, LangAlias alias) {
		return format(
				refs,
				spec -> spec.getQNames().getFullName(alias),
				alias,
				false
				);	
	}
	
	public static String format(Collection<? extends IG5TypeRef> refs, Function<G5TypeSpec, String> coder, LangAlias alias) {
		return format(refs, coder, alias, true);
	}
	
	/**
	 * Top-level refs are ordered as if parameterized, so plain collections stay in their own order
	 * unless the size rules in toStableOrder sort them. addSpaces chooses between ", " and "," as
	 * the argument separator.
	 */
	static String format(Collection<? extends IG5TypeRef> refs, Function<G5TypeSpec, String> coder, LangAlias alias, boolean addSpaces) {
		StringBuilder sb = new StringBuilder();
		Collection<? extends IG5TypeRef> stable = toStableOrder(true, refs);
		appendRefsSet(sb, stable, coder, alias, addSpaces);
		return sb.toString();
	}
	
	public static String formatUnambiguous(
			IG5TypeRef ref,
			LangAlias alias,
			INamespaceContext context,
			ITypeSpecByNameProvider provider
			) {
		Function<G5TypeSpec, String> coder = getUnambiguousCoder(alias, context, provider);
		return getSignature(ref, coder, alias, true).getFirst();
	}

	public static String formatUnambiguous(
			Collection<? extends IG5TypeRef> refs,
			LangAlias alias,
			INamespaceContext context,
			ITypeSpecByNameProvider provider
			) {
		Function<G5TypeSpec, String> coder = getUnambiguousCoder(alias, context, provider);
		return format(refs, coder, alias, true);
	}
	
	public static String formatRef(IG5TypeRef ref, Function<G5TypeSpec, String> coder, LangAlias alias) {
		return getSignature(ref, coder, alias, true).getFirst();
	}

	private static Function<G5TypeSpec, String> getUnambiguousCoder(
			LangAlias alias,
			INamespaceContext context,
			ITypeSpecByNameProvider provider
			) {
		// The short name is used only when the provider's candidates, once filtered to the same
		// name in this alias and to those available unqualified in the context, leave exactly this
		// spec. Any other outcome, including zero matches, yields the full name.
		return spec -> {
			// firstly, try to find Unqualified resolve (ie unqualified)
			String nameStr = spec.getQNames().getName(alias);
			Name name = new Name(nameStr);
			Collection<G5TypeSpec> candidates = provider.findByName(name);
			
			// filter out candidates with name different from one we want to lookup
			// (eg. if lang==Russian and candidate has russian name AND english alias)
			candidates = StreamSupport.stream(candidates)
					.filter( t -> {
						return t.getQNames().getName(alias).equals(nameStr);
					} )
					.collect( Collectors.toSet() );
			
			List<G5TypeSpec> available =
					NameLookup.filter( candidates, INamespaceContext.NsAvailability.Unqualified, context );
			if (available.contains(spec) && available.size() == 1) {
				// spec is unique in his unqualified name
				return spec.getQNames().getName(alias);
			}
			// spec is ambiguous, return qualified name
			return spec.getQNames().getFullName(alias);
		};
	}

	private static Pair<String,Boolean> getSignature(IG5TypeRef ref, Function<G5TypeSpec , String> coder, LangAlias alias, boolean addSpaces) {
		// Type variables render as their bare name and report false for the std flag, so any
		// signature containing one is never fully std.
		if( ref instanceof G5TypeVariable ){
			return new Pair<String, Boolean>( ((G5TypeVariable)ref).getName(), false);
		}
		G5TypeSpec spec = ((IG5TypeSpecRef)ref).getSpec();
		// Simple types carry no arguments; gen and parameterized refs take their argument sets
		// from getTypeArgs.
		List<? extends Set<? extends IG5TypeRef>> args =
			(ref instanceof G5SimpleType) ?
					Collections.emptyList() :
					getTypeArgs(ref);
		return getSignature(spec, (ref instanceof G5ParameterizedType), args, coder, alias, addSpaces);
	}

	static Pair<String,Boolean> getSignature(
			G5TypeSpec spec,
			boolean isParametrized,
			List<? extends Set<? extends IG5TypeRef>> args,
			Function<G5TypeSpec , String> coder,
			LangAlias alias,
			boolean addSpaces
			) {
		final boolean isInternal;
		isInternal = NamespaceUtils.isNestedInStd(spec);
		if( spec instanceof G5SimpleType ){
			return new Pair<String,Boolean>( coder.apply(spec), isInternal );
		} else{
			FuncG5Type func = null;
			if( spec instanceof FuncG5Type ){
				func = (FuncG5Type)spec;
			}
			StringBuilder sb = new StringBuilder();
			if( func != null ){
				sb.append('(');
			} else {
				sb.append(coder.apply(spec));
				sb.append('<');
			}
			// The spec's own std flag is ANDed with the flag of each argument set, so a single
			// non-std argument makes the whole signature non-std.
			boolean fullStd = isInternal; 
			G5GenTypeSpec genSpec = (G5GenTypeSpec)spec;
			// For a functional type the last generic parameter is the result, so the loop covers
			// only the parameters; with three params A, B, C the output is "(A, B)->C".
			int to = (func != null) ? genSpec.genParamsCount()-1 : genSpec.genParamsCount();
			for( int i = 0; i < to; i++ ){
				if( i != 0 ){
					if( addSpaces ){
						sb.append(", ");
					} else {
						sb.append(",");
					}
				}
				// isParametrized decides whether a plain argument collection keeps its given order
				// or is rebuilt as a G5TypeSet.
				Collection<? extends IG5TypeRef> stable = toStableOrder(isParametrized, args.get(i));
				fullStd &= appendRefsSet(sb, stable, coder, alias, addSpaces);
			}
			if( func != null ){
				sb.append(")->");
				Collection<? extends IG5TypeRef> stable = toStableOrder(isParametrized, args.get(to));
				fullStd &= appendRefsSet(sb, stable, coder, alias, addSpaces);
			} else {
				sb.append('>');
			}
			return new Pair<String,Boolean>( sb.toString(), fullStd );
		}
	}

	private static boolean appendRefsSet(StringBuilder sb, Collection<? extends IG5TypeRef> refs, Function<G5TypeSpec , String> coder, LangAlias alias, boolean addSpaces) {
		// An empty set renders the UNKNOWN term and a lone void instance renders the void term;
		// both report true. The void check compares by reference.
		if( refs.isEmpty() ){
			sb.append(G5Types.UNKNOWN.inLang(alias));
			return true;
		}
		if( refs.size() == 1 && Iterables.getOnlyElement(refs) == VoidG5Type.INSTANCE ){
			sb.append(VoidG5Type.VOID_TERM.inLang(alias));
			return true;
		}
		boolean isStd = true;
		boolean first = true;
		boolean hasUndefined = false;
		Iterator<? extends IG5TypeRef> iter = refs.iterator();
		while( iter.hasNext() ){
			IG5TypeRef arg = iter.next();
			// Undefined is skipped only when it sits beside other types, and is then emitted once
			// as a suffix after the loop; on its own it renders normally.
			if( arg == UndefinedG5Type.INSTANCE && refs.size() > 1 ){
				hasUndefined = true;
				continue;
			}
			if( !first ){
				sb.append('|');
			} else {
				first = false;
			}
			Pair<String,Boolean> argSign = getSignature(arg, coder, alias, addSpaces);
			if( isStd ){
				isStd = argSign.getSecond().booleanValue();
			}
			// A functional alternative is parenthesised when another alternative or the undefined
			// suffix follows it, so the arrow's result cannot swallow what comes after.
			if( arg instanceof IG5TypeSpecRef && ((IG5TypeSpecRef)arg).getSpec() instanceof FuncG5Type && ( iter.hasNext() || hasUndefined ) ) {
				sb.append('(').append(argSign.getFirst()).append(')');
			} else {
				sb.append(argSign.getFirst());
			}
		}
		if( hasUndefined ){
			// With exactly two refs, one of them undefined, the output is "T?". With more refs it
			// becomes "A|B|?".
			if( refs.size() == 2 ){
				//cocking several special cases to emit Type? instead Type|?
				sb.append('?');
			} else {
				sb.append("|?");
			}
		}
		return isStd;
	}
	
	private static List<? extends Set<? extends IG5TypeRef>> getTypeArgs( IG5TypeRef ref ){
		if( ref instanceof G5GenType ){
			return ((G5GenType)ref).getTypeArgs();
		} else {
			return (((G5ParameterizedType)ref).typeParams());
		}
	}
	
	/**
	 * G5TypeSet input is already ordered and is returned as is. Non-parameterized input goes
	 * through typeSet, which compacts and sorts it. Parameterized input keeps its order when it
	 * has fewer than two refs or is one type plus undefined; otherwise it is sorted by
	 * BY_NAME_COMPARATOR.
	 */
	private static Collection<? extends IG5TypeRef> toStableOrder( boolean isParametrized, Collection<? extends IG5TypeRef> args ){
		if( args instanceof G5TypeSet ){
			return args;
		} else if( !isParametrized ){
			return G5TypeSet.typeSet((Collection) args);
		} else {
			if( args.size() < 2 || (args.size() == 2 && args.contains(UndefinedG5Type.INSTANCE))){
				return args;
			}
			return ImmutableSortedSet
					.orderedBy(BY_NAME_COMPARATOR)
					.addAll(args)
					.build();
		}
	}
	
}

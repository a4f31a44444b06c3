package com.e1c.g5rt.types;

import com.e1c.annotations.Nullable;
import com.e1c.g5rt.types.base.UndefinedG5Type;
import com.e1c.g5rt.types.serv.ITypeSpecByIdProvider;
import com.e1c.g5rt.types.serv.ITypeSpecByNameProvider;
import com.e1c.g5rt.types.serv.ITypeSpecByQNameProvider;
import com.e1c.g5rt.types.serv.TypeResolveException;
import com.e1c.g5rt.types.utils.INamespaceContext;
import com.e1c.g5rt.utils.common.LangAlias;
import com.e1c.g5rt.utils.common.collections.G5Collections;
import com.google.common.collect.ImmutableSortedSet;
import com.google.common.collect.Iterators;

import java.util.AbstractSet;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;
import java.util.SortedSet;

import java8.util.function.Consumer;

import net.jcip.annotations.Immutable;
import net.jcip.annotations.ThreadSafe;

/**
 * Base class for immutable sorted sets of types. Besides the general
 * {@link G5TypeSetM}, there is the single-element {@link G5TypeSetS}.
 */
@Immutable
@ThreadSafe
public abstract class G5TypeSet extends AbstractSet<IG5Type>
	implements SortedSet<IG5Type>, IG5TypeSetSource {

	/**
	 * Shared empty instance; the builder and the factories return this same object for every empty
	 * result.
	 */
	public static G5TypeSet emptyTypeSet(){
		return G5TypeSetM.EMPTY;
	}
	
	/**
	 * Returns the argument itself when it is already a G5TypeSet; anything else goes through the
	 * builder, which removes duplicates and compacts.
	 */
	public static G5TypeSet typeSet(Iterable<? extends IG5Type> types) {
		if( types instanceof G5TypeSet ){
			return (G5TypeSet) types;
		} else {
			return builder().addAll(types).build();
		}
	}
	
	/**
	 * Short-circuits the empty and single-element cases so that they need no builder or sorted
	 * copy. A single element yields that type's own asTypeSet().
	 */
	public static G5TypeSet typeSet(Collection<? extends IG5Type> types ){
		if( types instanceof G5TypeSet ){
			return  (G5TypeSet) types;
		} else {
			if( types.isEmpty() ){
				return G5TypeSetM.EMPTY;
			} else if ( types.size() == 1 ){
				return types.iterator().next().asTypeSet();
			} else {
				return builder().addAll( types ).build();
			}
		}
	}
	
	/**
	 * An empty array gives EMPTY, and a single type gives its asTypeSet(). Two or more go through
	 * the builder, so duplicates are dropped.
	 */
	public static G5TypeSet typeSet( IG5Type... types ){
		if( types.length == 0 ){
			return G5TypeSetM.EMPTY;
		}
		if( types.length == 1 ){
			return types[0].asTypeSet();
		} else {
			return builder().add(types).build();
		}
	}
	
	/**
	 * With no inputs the result is just the undefined type set. Otherwise the undefined type is
	 * added to the given types before compaction.
	 */
	public static G5TypeSet typeSetUndef( IG5Type ... inputTypes ){
		if( inputTypes.length == 0 ){
			return UndefinedG5Type.typeSet();
		}else{
			return builder().add(inputTypes).add(UndefinedG5Type.INSTANCE).build();
		}
	}
	
	/**
	 * The undefined type is added by union, so it passes through the same compaction as any other
	 * union.
	 */
	public static G5TypeSet typeSetUndef( IG5TypeSetSource typeset ){
		return typeset.asTypeSet().union( UndefinedG5Type.typeSet() );
	}

	public static G5TypeSetBuilder builder(){
		return new G5TypeSetBuilder();
	}
	
    /**
     * Convenience interface to the {@link G5Types#resolveSetBySignature}.
     * Basically, it immediately throws {@link TypeResolveException} if something goes wrong.
     * @param signature signature to be resolved
     * @param provider provider to be used for lookup
     * @param nsContext namespace context to be used for lookup
     * @throws TypeResolveException if something goes wrong
     * @return resolved types
     */
    public static G5TypeSet resolveBySignature(
    		String signature,
    		ITypeSpecByNameProvider provider,
    		INamespaceContext nsContext
    		){
		return G5Types.resolveSetBySignature(
				signature, provider, nsContext, null, G5Types.THROWING
				);
    }

    /**
     * Convenience interface to the {@link G5Types#resolveSetBySignature}.
     * @param signature signature to be resolved
     * @param provider provider to be used for lookup
     * @param nsContext namespace context to be used for lookup
     * @param onError if exception occured while resolving, we will pass it to this handler
     * @return resolved types
     */
    public static G5TypeSet resolveBySignature(
    		String signature,
    		ITypeSpecByNameProvider provider,
    		INamespaceContext nsContext,
    		Consumer<TypeResolveException> onError
    		){
		return G5Types.resolveSetBySignature(
 signature, provider, nsContext, null, onError);
    }

    /**
     * Convenience interface to the {@link G5Types#resolveSetBySignature}.
     * Basically, it immediately throws {@link TypeResolveException} if something goes wrong.
     * @param signature signature to be resolved
     * @param provider provider to be used for lookup
     * @param nsContext namespace context to be used for lookup
     * @param typeContext context to be used for resolving generic variables
     * @throws TypeResolveException if something goes wrong
     * @return resolved types
     */
    public static G5TypeSet resolveBySignature(
    		String signature,
    		ITypeSpecByNameProvider provider,
    		INamespaceContext nsContext,
    		IGeneric typeContext
    		){
		return G5Types.resolveSetBySignature(
				signature, provider, nsContext, typeContext, G5Types.THROWING
				);
    }

    /**
     * Convenience interface to the {@link G5Types#resolveSetBySignature}.
     * @param signature signature to be resolved
     * @param provider provider to be used for lookup
     * @param nsContext namespace context to be used for lookup
     * @param typeContext context to be used for resolving generic variables
     * @param onError if exception occured while resolving, we will pass it to this handler
     * @return resolved types
     */
    public static G5TypeSet resolveBySignature(
    		String signature,
    		ITypeSpecByNameProvider provider,
    		INamespaceContext nsContext,
    		IGeneric typeContext,
    		Consumer<TypeResolveException> onError
    		){
		return G5Types.resolveSetBySignature(
 signature, provider, nsContext, typeContext, onError);
    }

    /**
     * Convenience interface to the {@link G5Types#deserializeSetByName}.
     * @param serialized serialized form to be deserialized
     * @param provider provider to be used for lookup
     * @return resolved serialized type set
     */
    public static G5TypeSet deserializeByName(
    		String serialized,
    		ITypeSpecByQNameProvider provider
    		){
		return G5Types.deserializeSetByName(serialized, provider);
    }

    /**
     * Convenience interface to the {@link G5Types#deserializeSetById}.
     * @param serialized serialized form to be deserialized
     * @param provider provider to be used for lookup
     * @return resolved serialized type set
     */
    public static G5TypeSet deserializeById(
    		String serialized,
    		ITypeSpecByIdProvider provider
    		){
		return G5Types.deserializeSetById(serialized, provider);
    }
		
	@Override
	public G5TypeSet asTypeSet(){
		return this;
	}

	/**
	 * Concatenates both sides and rebuilds through typeSet. The result is compacted again, so it
	 * may be smaller than the sum of both sizes.
	 */
	public G5TypeSet union( Collection<? extends IG5Type> types ){
		return typeSet(G5Collections.concat(this, types));
	}
	
	/**
	 * The cast chooses the Collection overload; without it the call would resolve back to this
	 * method and recurse.
	 */
	public G5TypeSet union( IG5TypeSetSource types ){
		return this.union( (Collection<? extends IG5Type>) types.asTypeSet() );
	}

	public G5TypeSet union( G5TypeSet types ){
		return typeSet(G5Collections.concat(this, types));
	}
	
	/**
	 * Null for no types, and a lone type's own default for one type. With several types the
	 * default is the undefined value only if the undefined type is among them, otherwise null. For
	 * example, {Number, ?} gives VALUE_INSTANCE and {Number, String} gives null.
	 */
	@Nullable
	public static Object computeDefaultValue( Iterable<? extends IG5Type> inputTypes ){
		Iterator<? extends IG5Type> iterator = inputTypes.iterator();
		if( !iterator.hasNext() ){
			return null;
		}
		IG5Type type = iterator.next();
		if( !iterator.hasNext() ){
			return type.getDefaultValue();
		}
		// Scans the remaining elements for the undefined type; the first element was already read
		// above.
		while( !type.equals(UndefinedG5Type.INSTANCE) ){
			if( iterator.hasNext() ){
				type = iterator.next();
			} else {
				return null;
			}
		}
		return UndefinedG5Type.VALUE_INSTANCE;
	}

	@Override
	public String toString(){
		return getSignature(LangAlias.English);
	}
	
	public String getSignature(LangAlias alias) {
		return G5TypesFormatter.getSignature(this, alias);
	}
	
	/**
	 * True if any member type accepts the value; an empty set accepts nothing.
	 */
	public boolean canValueBeAssigned(Object value) {
		for( IG5Type type : this ){
			if( type.canValueBeAssigned(value)){
				return true;
			}
		}
		return false;
	}
	
	@Nullable
	public Object getDefaultValue(){
		return computeDefaultValue(this);
	}
	
	public boolean containsAny( Collection<? extends IG5Type> inputTypes ){
		for( IG5Type inputType : inputTypes ){
			if( this.contains(inputType) ){
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Throws when the set holds more than one type. On an empty set iterator().next() fails
	 * instead.
	 */
	public IG5Type getSingleType(){
		if( hasMultipleTypes() ){
			throw new IllegalStateException();
		} else {
			return iterator().next();
		}
	}
	
	public boolean hasMultipleTypes(){
		return size() > 1;
	}
	
    /**
     * Returns unambiguous name-based serialization of this type set.
     * Unambiguous name-based serialization may be deserialized by any
     * provider of {@link ITypeSpecByQNameProvider} interface.
     * @return unambiguous name-based serialized form
     */
    public String serializeByName(){
    	// Uses the English signature, so the output does not depend on the caller's language.
    	return getSignature(LangAlias.English);
    }
    
    /**
     * Returns id-based serialization of this type set.
     * Serialization is unambiguous and may be deserialized by any
     * provider of {@link ITypeSpecByIdProvider} interface.
     * @return unambiguous id-based serialized form
     */
    public String serializeById(){
    	// Each spec is written as its unique id in compact form, with no spaces after commas.
    	return G5TypesFormatter.format(this, G5TypeSpec::getUniqueId, LangAlias.English, false);
    }
	
    /**
     * Returns the name-based comparator used to order the elements in this set.
     *
     * @return {@link IG5Type#BY_NAME_COMPARATOR}
     */
	@Override
	public Comparator<? super IG5Type> comparator() {
		// Must stay the same comparator the builder uses to sort G5TypeSetM, or the SortedSet
		// contract would not hold.
		return IG5Type.BY_NAME_COMPARATOR;
	}
	
	//UNMODIFIABLE COLLECTION
	
	@Override
	@Deprecated
	public boolean add(IG5Type ig5Type) {
		throw new UnsupportedOperationException();
	}

	@Override
	@Deprecated
	public boolean remove(Object o) {
		throw new UnsupportedOperationException();
	}

	@Override
	@Deprecated
	public boolean addAll(Collection<? extends IG5Type> c) {
		throw new UnsupportedOperationException();
	}

	@Override
	@Deprecated
	public boolean retainAll(Collection<?> c) {
		throw new UnsupportedOperationException();
	}

	@Override
	@Deprecated
	public boolean removeAll(Collection<?> c) {
		throw new UnsupportedOperationException();
	}

	@Override
	@Deprecated
	public void clear() {
		throw new UnsupportedOperationException();
	}
	
	/**
	 * Mutable collector that is not thread-safe; build() produces the immutable set. It keeps
	 * elements in a HashSet, so duplicates collapse and order is set only in build().
	 */
	public static final class G5TypeSetBuilder {
		
		private final Set<IG5Type> building = new HashSet<>();
		
		private G5TypeSetBuilder(){}
		
		public int size(){
			return building.size();
		}
		
		public boolean contains(IG5Type type){
			return building.contains(type);
		}
		
		public G5TypeSetBuilder add(IG5Type... types){
			for( IG5Type type : types ){
				building.add(type);
			}
			return this;
		}
		
		public G5TypeSetBuilder addAll(Iterable<? extends IG5Type> types){
			for( IG5Type type : types ){
				building.add(type);
			}
			return this;
		}
		
		public G5TypeSet build(){
			// Compaction may shrink the set, so the size checks below apply to the compacted
			// result, not to what was added.
			Set<IG5Type> compact = G5Types.compactTypesInt(building);
			if( compact.size() == 0 ){
				return G5TypeSetM.EMPTY;
			} else if( compact.size() == 1 ){
				return compact.iterator().next().asTypeSet();
			} else {
				// Two or more types are sorted by name into an immutable copy, so later changes to
				// the builder do not affect this set.
				return new G5TypeSetM(ImmutableSortedSet.copyOf(IG5Type.BY_NAME_COMPARATOR, compact));
			}
		}
	}
	
	/**
	 * Immutable type set backed by a name-sorted set.
	 */
	private final static class G5TypeSetM extends G5TypeSet {
		
		private final static G5TypeSet EMPTY  = new G5TypeSetM( ImmutableSortedSet.of() );
		
		private final ImmutableSortedSet<IG5Type> types;
		
		private G5TypeSetM(ImmutableSortedSet<IG5Type> types){
			this.types = types;
		}
		
		@Override
		public int size() {
			return types.size();
		}

		@Override
		public Iterator<IG5Type> iterator() {
			return types.iterator();
		}
		
		@Override
		public G5TypeSet subSet(IG5Type fromElement, IG5Type toElement) {
			// Views are rebuilt through typeSet, so they come back as immutable G5TypeSets and not
			// as views of the backing set.
			return typeSet(types.subSet(fromElement,toElement));
		}

		@Override
		public G5TypeSet headSet(IG5Type toElement) {
			return typeSet(types.headSet(toElement));
		}

		@Override
		public G5TypeSet tailSet(IG5Type fromElement) {
			return typeSet(types.tailSet(fromElement));
		}

		@Override
		public IG5Type first() {
			return types.first();
		}

		@Override
		public IG5Type last() {
			return types.last();
		}
	}
	
	/**
	 * A set of exactly one type.
	 */
	static final class G5TypeSetS extends G5TypeSet {
		
		private final IG5Type type;
		
		G5TypeSetS(IG5Type type){ this.type = type; }

		@Override
		public Iterator<IG5Type> iterator() {
			return Iterators.singletonIterator(type);
		}

		@Override
		public int size() {
			return 1;
		}
		
		@Override
		public boolean contains( Object o ){
			return type.equals(o);
		}
		
		/**
		 * Returns this set when its one element lies in the half-open range [from, to), else EMPTY.
		 */
		@Override
		public SortedSet<IG5Type> subSet(IG5Type fromElement, IG5Type toElement) {
			return comparator().compare(fromElement, type) <= 0 ? headSet(toElement) : G5TypeSetM.EMPTY;
		}

		@Override
		public SortedSet<IG5Type> headSet(IG5Type toElement) {
			return comparator().compare(type, toElement) < 0 ? this : G5TypeSetM.EMPTY;
		}

		@Override
		public SortedSet<IG5Type> tailSet(IG5Type fromElement) {
			// The tail includes fromElement, so the set returns itself when its element sorts at or
			// after fromElement.
			if( comparator().compare(fromElement, type) <= 0 ){ return this; } else { return G5TypeSetM.EMPTY; }
		}

		@Override
		public IG5Type first() {
			return type;
		}

		@Override
		public IG5Type last() {
			return type;
		}
	}
}

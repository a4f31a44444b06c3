/*
 * Backs an array value of the runtime type system with a java.util.List plus the IG5Type that
 * describes it. Some static factories wrap a caller's list without copying (wrap, wrapItems,
 * empty, emptyOf), while others copy the elements into a fresh ArrayList (copy, copyItems). The
 * G5GenType variants require a fully resolved readable-array type, and the items variants build
 * that type from the element type source. Every query delegates to innerList. Range searches and
 * subArray share the subList helper, which returns the whole list for a full range, and subclasses
 * reach innerList directly through the protected field.
 */
package com.e1c.g5rt.types.collections.impl;

import com.e1c.annotations.Nullable;
import com.e1c.g5rt.types.G5GenType;
import com.e1c.g5rt.types.IG5Type;
import com.e1c.g5rt.types.IG5TypeSetSource;
import com.e1c.g5rt.types.collections.ReadableArrayG5Type;
import com.e1c.g5rt.types.collections.iface.IG5Iterable;
import com.e1c.g5rt.types.collections.iface.IG5ReadableArray;
import com.e1c.g5rt.types.collections.iface.IG5ReadableCollection;
import com.google.common.base.Preconditions;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class G5ReadableArray<T> implements IG5ReadableArray<T> {

	/**
	 * Holds the elements; after a wrap factory it is the caller's own list, so later changes to
	 * that list show through here.
	 */
	protected final List<T> innerList;
	private final IG5Type type;

	/** Instantiates with empty inner list */
	protected G5ReadableArray(IG5Type type) {
		this.type = type;
		this.innerList = new ArrayList<>();
	}

	protected G5ReadableArray(IG5Type type, int size) {
		this.type = type;
		this.innerList = new ArrayList<>(size);
	}

	/**
	 * NOTE: This constructor doesn't copy - the passed list is used as the inner list.
	 */
	protected G5ReadableArray(IG5Type type, List<T> inner, boolean noCopy) {
		this.type = type;
		this.innerList = inner;
	}

	/** Instantiates based on passed collection - by copying passed elements to internal storage */
	protected G5ReadableArray(IG5Type type, Iterable<? extends T> from) {
		this.type = type;
		// A Collection is copied in one step by the ArrayList copy constructor; any other Iterable
		// is handed to IG5Iterable.doOr with both the bulk and the per-element add of the new
		// list.
		if (from instanceof Collection) {
			this.innerList = new ArrayList<>((Collection<? extends T>) from);
		} else {
			this.innerList = new ArrayList<>();
			IG5Iterable.doOr(from, this.innerList::addAll, this.innerList::add, false);
		}
	}

	public static <T> G5ReadableArray<T> emptyOf(IG5TypeSetSource itemsType) {
		// Goes through wrapItems, so the element type must be known and the backing list is the
		// shared immutable empty list.
		return G5ReadableArray.wrapItems(itemsType, Collections.<T>emptyList());
	}

	public static <V> G5ReadableArray<V> empty(G5GenType type) {
		return G5ReadableArray.<V>wrap(type, Collections.<V>emptyList());
	}

	public static <V> G5ReadableArray<V> wrap(G5GenType type, List<V> from) {
		// Both checks throw IllegalArgumentException: the type must have no unknown parameters and
		// must be a specialization of the readable-array type itself.
		Preconditions.checkArgument(IG5Type.hasNoUnknownParams(type));
		Preconditions.checkArgument(type.getSpec() == ReadableArrayG5Type.INSTANCE);
		return new G5ReadableArray<>(type, from, true);
	}

	@SuppressWarnings("unchecked")
	public static <V> G5ReadableArray<V> wrapItems(IG5TypeSetSource itemsType, List<? extends V> from) {
		Preconditions.checkArgument(!IG5TypeSetSource.isUnknown(itemsType));
		// the wrapper only reads from the list, so viewing it as List<V> is safe
		return new G5ReadableArray<>(ReadableArrayG5Type.of(itemsType), (List<V>) from, true);
	}

	public static <V> G5ReadableArray<V> copy(G5GenType type, Iterable<? extends V> from) {
		Preconditions.checkArgument(type.getSpec() == ReadableArrayG5Type.INSTANCE);
		Preconditions.checkArgument(IG5Type.hasNoUnknownParams(type));
		return new G5ReadableArray<V>(type, from);
	}

	public static <V> G5ReadableArray<V> copyItems(IG5TypeSetSource itemsType, Iterable<? extends V> from) {
		Preconditions.checkArgument(!IG5TypeSetSource.isUnknown(itemsType));
		return new G5ReadableArray<V>(ReadableArrayG5Type.of(itemsType), from);
	}

	@Override
	public final IG5Type getG5Type() {
		return this.type;
	}

	@Override
	public int size() {
		return this.innerList.size();
	}

	@Override
	public T get(int index) {
		return this.innerList.get(index);
	}

	@Override
	public G5Array<T> subArray(int start, int endExclusive) {
		// The range goes through subList, so a full range passes innerList itself and a start
		// greater than the end throws IllegalArgumentException; the new G5Array keeps this array's
		// type.
		return new G5Array<T>(this.type, this.subList(start, endExclusive));
	}

	@Override
	public T single() {
		// Zero elements and more than one element both throw IllegalStateException.
		if (this.innerList.size() != 1) {
			throw new IllegalStateException();
		}
		return this.innerList.get(0);
	}

	@Override
	public T first() {
		checkNotEmpty();
		return this.innerList.get(0);
	}

	@Override
	public T last() {
		checkNotEmpty();
		return this.innerList.get(this.innerList.size() - 1);
	}

	@Override
	public boolean isEmpty() {
		return this.innerList.isEmpty();
	}

	@Override
	public int bound() {
		// Highest valid index, so an empty array gives -1 and a three-element array gives 2.
		return this.innerList.size() - 1;
	}

	@Override
	@Nullable
	public Integer findFromEnd(Object item, int startFromInclude, int endExclusive) {
		// The search runs on the sub-range, so the found index is relative and is shifted back by
		// the start: with start 2, end 6 and the last match at relative index 1, the result is 3.
		// No match yields null rather than -1.
		int i = subList(startFromInclude, endExclusive).lastIndexOf(item);
		return i == -1 ? null : startFromInclude + i;
	}

	@Override
	@Nullable
	public Integer find(Object item, int startFromInclude, int endExclusive) {
		// Same offset rule as findFromEnd, but the first match in the range is taken.
		int i = subList(startFromInclude, endExclusive).indexOf(item);
		return i == -1 ? null : startFromInclude + i;
	}

	/**
	 * @return {@code true} if and only if {@code this} contains all elements of {@code other}, taking
	 *     into account the element multiplicities (i.e. comparison is strict and should meet the same number of times)
	 */
	@Override
	public boolean containsAll(IG5Iterable<?> other, boolean strict) {
		// Non-strict mode ignores how often elements repeat.
		if (!strict) {
			return containsAll(other);
		}
		// Only known-size collections get these shortcuts; a plain iterable always goes through
		// counting.
		if (other instanceof IG5ReadableCollection && ((IG5ReadableCollection<?>) other).size() == 0) {
			return true;
		}
		if (other instanceof IG5ReadableCollection && size() < ((IG5ReadableCollection<?>) other).size()) { // other contains more elements than this
			return false;
		}
		// Counts each element of other, and the next loop spends those counts. With other [a, a]
		// and this [a, b, a], the count for a goes 2, 1, 0 and b is skipped as unseen, so the
		// final check sees only zeros and returns true. With this [a, a, a], the third a meets
		// count 0 and the method returns false.
		HashMap<Object, Integer> mapCnt = new HashMap<>();
		for (Object el : other) { // count elements of other
			Integer cnt = mapCnt.get(el);
			if (cnt == null) {
				cnt = 0;
			}
			mapCnt.put(el, cnt + 1);
		}
		for (Object el : this.innerList) {
			Integer cnt = mapCnt.get(el);
			if (cnt == null) { // skip unseen elements
				continue;
			}
			if (cnt == 0) { // element occurs more often in this than in other
				return false;
			}
			mapCnt.put(el, cnt - 1);
		}
		// map should contain only 0 values
		Collection<Integer> remainedCounts = mapCnt.values();
		Set<Integer> uniqueCounts = new HashSet<>(remainedCounts.size());
		uniqueCounts.addAll(remainedCounts);
		// True only when every remaining count is zero, or other had no elements.
		return uniqueCounts.isEmpty() || uniqueCounts.size() == 1 && uniqueCounts.contains(0); // if collection contains single 0 value - all is ok and we return true
	}

	@Override
	public boolean contains(Object item) {
		return this.innerList.contains(item);
	}

	@Override
	public boolean containsAll(IG5Iterable<?> other) {
		return IG5Iterable.doAnd(other, this.innerList::containsAll, this.innerList::contains, true);
	}

	@Override
	public Iterator<T> iterator() {
		return this.innerList.iterator();
	}

	@Override
	public String toString() {
		return this.innerList.toString();
	}

	@Override
	public List<T> asCollection() {
		// Returns the live backing list, not a copy; changes made through it are changes to this
		// array.
		return this.innerList;
	}

	@Override
	public boolean equals(Object other) {
		// Equality and hash are both delegated to IG5ReadableArray so they agree with each other.
		return IG5ReadableArray.equals(this, other);
	}

	@Override
	public int hashCode() {
		return IG5ReadableArray.hashCode(this);
	}

	protected void checkNotEmpty() {
		if (this.innerList.isEmpty()) {
			throw new IllegalStateException();
		}
	}

	protected List<T> subList(int start, int endExclusive) {
		// shortcut for whole array
		if (start == 0 && endExclusive == this.size()) {
			return this.innerList;
		}
		if (start > endExclusive) {
			throw new IllegalArgumentException();
		}
		return this.innerList.subList(start, endExclusive);
	}
}

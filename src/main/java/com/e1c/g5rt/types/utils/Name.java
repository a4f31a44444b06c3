/*
 * A simple, unqualified name that is never null or empty. It serves as the base of the qualified
 * variant, QName.
 */
package com.e1c.g5rt.types.utils;

import com.e1c.g5rt.types.utils.INamespaceContext.NsAvailability;
import com.e1c.g5rt.utils.common.G5Preconditions;

import java.io.Serializable;

public class Name implements Serializable, Comparable<Name> {

	private static final long serialVersionUID = -6084753745568258486L;

	private final String name;

	public Name(String name) {
		G5Preconditions.checkIsNotNullOrEmpty(name);
		this.name = name;
	}

	public String getName() {
		return name;
	}

	/**
	 * A bare name can only resolve through namespaces imported unqualified. Subclasses can report
	 * otherwise.
	 */
	public NsAvailability getNsAvailability() {
		return NsAvailability.Unqualified;
	}

	@Override
	public int hashCode() {
		return name.hashCode();
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null) {
			return false;
		}
		// Exact class comparison means a Name and a QName with the same text are never equal.
		if (getClass() != obj.getClass()) {
			return false;
		}
		Name other = (Name) obj;
		return name.equals(other.name);
	}

	@Override
	public String toString() {
		return name;
	}

	@Override
	public final int compareTo(Name o) {
		if (this instanceof QName) {
			if (!(o instanceof QName)) {
				return 1;
			}
			int nsResult = ((QName)this).getNamespace().compareTo(((QName)o).getNamespace());
			if (nsResult != 0) {
				return nsResult;
			}
		} else {
			if (o instanceof QName) {
				return -1;
			}
		}

		return name.compareTo(o.name);
	}
}

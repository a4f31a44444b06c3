/*
 * Stand-in for the maker's INamedElement, which can't be had: an element with a bilingual name.
 */
package com.e1c.g5rt.utils.common;

public interface INamedElement {
	Term getName();
}

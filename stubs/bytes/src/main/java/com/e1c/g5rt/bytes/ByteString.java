/*
 * Stand-in for the maker's ByteString, which can't be had: an immutable sequence of bytes.
 */
package com.e1c.g5rt.bytes;

public final class ByteString {
	public static final ByteString EMPTY = new ByteString();

	private ByteString() {
	}
}

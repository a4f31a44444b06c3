/**
 * Stand-in for the maker's com.e1c.g5rt.bytes module, which can't be had.
 */
module com.e1c.g5rt.bytes {
	exports com.e1c.g5rt.bytes;
}

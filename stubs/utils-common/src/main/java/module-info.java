/**
 * Stand-in for the maker's com.e1c.g5rt.utils.common module, which can't be had.
 */
module com.e1c.g5rt.utils.common {
	requires transitive streamsupport;

	exports com.e1c.g5rt.utils.common;
	exports com.e1c.g5rt.utils.common.collections;
}

/**
 * Stand-in for the maker's com.e1c.jcip.annotations module, which can't be had.
 */
module com.e1c.jcip.annotations {
	requires transitive jcip.annotations;

	exports com.e1c.annotations;
}

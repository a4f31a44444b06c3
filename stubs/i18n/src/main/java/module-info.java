/**
 * Stand-in for the maker's com.e1c.g5i18n module, which can't be had.
 */
module com.e1c.g5i18n {
	exports com.e1c.g5.i18n;
}

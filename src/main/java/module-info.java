/**
 * Declares the types module. The transitive requires make Guava, the threetenbp backport,
 * streamsupport and the listed internal modules readable to every module that reads this one. The
 * UUID and i18n modules are not re-exported.
 */
module com.e1c.g5rt.types {
	requires transitive com.google.common;
	requires transitive org.threeten.bp;
	requires transitive com.e1c.jcip.annotations;
	requires transitive com.e1c.g5rt.bytes;
	requires transitive com.e1c.g5rt.utils.common;
	requires transitive streamsupport;
	requires fast.uuid;
	requires com.e1c.g5i18n;

	exports com.e1c.g5rt.types;
	exports com.e1c.g5rt.types.base;
	exports com.e1c.g5rt.types.vals;
	exports com.e1c.g5rt.types.vals.func;
	exports com.e1c.g5rt.types.serv;
	exports com.e1c.g5rt.types.collections;
	exports com.e1c.g5rt.types.collections.iface;
	exports com.e1c.g5rt.types.collections.impl;
	exports com.e1c.g5rt.types.annotations;
	exports com.e1c.g5rt.types.enums;
	exports com.e1c.g5rt.types.utils;
	exports com.e1c.g5rt.types.utils.formatters;
	exports com.e1c.g5rt.types.utils.formatters.exceptions;
	exports com.e1c.g5rt.types.pattern;
	exports com.e1c.g5rt.types.pattern.exceptions;
	exports com.e1c.g5rt.types.struct;
	exports com.e1c.g5rt.types.struct.layout;
	exports com.e1c.g5rt.types.struct.exceptions;
	exports com.e1c.g5rt.types.facets;
	exports com.e1c.g5rt.types.reflection;

	// Besides being exported, this package is opened to the i18n module alone, giving it deep
	// reflective access at run time.
	opens com.e1c.g5rt.types.utils to com.e1c.g5i18n;
}

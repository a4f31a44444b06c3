/*
 * Marks objects that carry qualified names, and filters them by a name. A qualified name must
 * match exactly, namespace included; a plain name matches on its simple part alone.
 */
package com.e1c.g5rt.types.utils;

import com.e1c.g5rt.utils.common.collections.G5Collections;

import java.util.Collection;
import java.util.List;

public interface IQNamed {
	QNames getQNames();

	static <T extends IQNamed> List<T> filterByName(Name name, Collection<? extends T> items) {
		if (name instanceof QName) {
			return G5Collections.lazyResultFilter(items, item -> item.getQNames().hasQName((QName)name));
		}
		String iname = name.getName();
		return G5Collections.lazyResultFilter(items, item -> item.getQNames().hasName(iname));
	}
}

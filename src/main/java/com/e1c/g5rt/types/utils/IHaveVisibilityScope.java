/*
 * Lets an object report its visibility scope; an implementer that does not override it reports
 * GLOBAL.
 */
package com.e1c.g5rt.types.utils;

/**
 * Интерфейс объекта, имеющего область видимости.
 */
public interface IHaveVisibilityScope {

	default VisibilityScope getVisibilityScope() {
		return VisibilityScope.GLOBAL;
	}

}

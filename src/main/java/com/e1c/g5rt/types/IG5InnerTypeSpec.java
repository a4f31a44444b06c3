/*
 * Pairs a type specification with its own name term.
 */
package com.e1c.g5rt.types;

import com.e1c.g5rt.utils.common.Term;

public interface IG5InnerTypeSpec {
	public Term getOwnName();
	public G5TypeSpec getSpec();
}

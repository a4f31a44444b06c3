/*
 * Simple types that are concrete and final, so canBeAssignedTo rejects any different simple type
 * as a target.
 */
package com.e1c.g5rt.types;

public abstract class G5SingletonType extends G5SimpleType {

	@Override
	public final boolean isAbstract() {
		return false;
	}

	@Override
	public final boolean isFinal() {
		return true;
	}
}

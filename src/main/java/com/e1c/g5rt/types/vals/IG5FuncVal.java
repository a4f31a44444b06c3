/*
 * A function value: a typed value that can be called with its arguments in an array.
 */
package com.e1c.g5rt.types.vals;

public interface IG5FuncVal extends IG5TypeHolder {
    Object call(Object... args);
}

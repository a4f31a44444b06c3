/*
 * A value of a built-in annotation type.
 */
package com.e1c.g5rt.types.vals;

public abstract class G5EnvAnnotation extends G5Annotation {
}

/*
 * An annotation value; its type is an annotation type.
 */
package com.e1c.g5rt.types.vals;

import com.e1c.g5rt.types.G5AnnotationType;

public abstract class G5Annotation implements IG5TypeHolder {

    protected G5Annotation() {
    }

    @Override
    public abstract G5AnnotationType getG5Type();
}

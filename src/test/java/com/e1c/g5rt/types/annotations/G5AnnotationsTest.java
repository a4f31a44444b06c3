/*
 * Checks the named-parameters annotation type: the value it creates reports that type, it is an
 * annotation type allowed on constructors but not on parameters, and
 * G5Annotations.requireNamedArgs is true for an element whose annotation set holds such a value
 * and false for one with no annotations.
 */
package com.e1c.g5rt.types.annotations;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.e1c.g5rt.types.G5AnnotationType;
import com.e1c.g5rt.types.base.AnnotationG5Type;
import com.e1c.g5rt.types.vals.G5Annotation;
import com.e1c.g5rt.types.vals.IG5Annotated;

import java.util.Set;

import org.junit.jupiter.api.Test;

class G5AnnotationsTest {

	@Test
	void namedParametersAnnotationRequiresNamedArguments() {
		G5Annotation value = NamedParametersG5Type.INSTANCE.createValue();
		assertSame(NamedParametersG5Type.INSTANCE, value.getG5Type());
		assertTrue(NamedParametersG5Type.INSTANCE.canValueBeAssigned(value));
		assertTrue(NamedParametersG5Type.INSTANCE.canBeAssignedTo(AnnotationG5Type.INSTANCE));
		assertTrue(NamedParametersG5Type.INSTANCE.getTargets().contains(G5AnnotationType.G5AnnotationTarget.CTOR));
		assertFalse(NamedParametersG5Type.INSTANCE.getTargets().contains(G5AnnotationType.G5AnnotationTarget.PARAM));

		// IG5Annotated is written as a lambda returning the annotation set; the bare one returns
		// an empty set through Set.of with no arguments.
		IG5Annotated annotated = () -> Set.of(value);
		IG5Annotated bare = Set::of;
		assertTrue(G5Annotations.requireNamedArgs(annotated));
		assertFalse(G5Annotations.requireNamedArgs(bare));
		assertTrue(G5Annotations.requireNamedArgs(NamedParamsG5Annotation.NAMED_PARAMS_ANN));
	}
}

/*
 * Built-in annotations narrow the general annotation rules: no extra base types, never repeatable
 * or inherited, source-only retention unless a subclass overrides it, and values typed as
 * environment annotations.
 */
package com.e1c.g5rt.types;

import com.e1c.g5rt.types.vals.G5EnvAnnotation;

import java.util.Collections;
import java.util.Set;

public abstract class G5EnvAnnotationType extends G5AnnotationType {

	@Override
	protected final Set<? extends G5AnnotationType> getBaseTypesInt() {
		return Collections.emptySet(); // встроенные аннотации не могут мешаться
	}

	@Override
	public final boolean isRepeatable() {
		return false;
	}

	@Override
	public G5RetentionPolicy retentionPolicy() {
		return G5RetentionPolicy.SOURCE;
	}

	@Override
	public final boolean isInherited() {
		return false;
	}

	@Override
	public abstract G5EnvAnnotation createValue();

}

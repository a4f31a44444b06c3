/*
 * Describes the layout of a structural type: its ordered fields, its constructors, and each
 * constructor's arguments pointing back to fields. Lookup by a single qualified name is left to
 * implementations. The bilingual QNames overloads reuse it, trying the English name and then the
 * Russian one. The getField variants turn a missed lookup into FieldNotFoundException instead of
 * returning null.
 */
package com.e1c.g5rt.types.struct.layout;

import com.e1c.annotations.Nullable;
import com.e1c.g5rt.types.G5TypeSet;
import com.e1c.g5rt.types.struct.IG5StructuralType;
import com.e1c.g5rt.types.struct.exceptions.FieldNotFoundException;
import com.e1c.g5rt.types.utils.NamespaceUtils;
import com.e1c.g5rt.types.utils.QName;
import com.e1c.g5rt.types.utils.QNames;
import com.e1c.g5rt.types.vals.IG5Annotated;

import java.util.Collection;
import java.util.List;

public interface IStructureLayout extends IG5Annotated
{
	IG5StructuralType type();

	List<? extends Field> fields();

	@Nullable Field findField(QName fieldName);

	default @Nullable Field findField(QNames fieldNames)
	{
		// try the English name first, then the Russian one
		Field enField = findField(fieldNames.en());
		if (enField != null)
			return enField;

		Field ruField = findField(fieldNames.ru());
		if (ruField != null)
			return ruField;

		return null;
	}

	/**
	 * The exception reports the full qualified name that failed to match.
	 */
	default Field getField(QName fieldName)
	{
		var field = findField(fieldName);
		if (field != null) return field;
		throw new FieldNotFoundException(fieldName.getFullName());
	}

	/**
	 * Because this goes through findField(QNames), it throws only when neither the English nor the
	 * Russian name matches. The error then shows both names via formatFieldName.
	 */
	default Field getField(QNames fieldNames)
	{
		var field = findField(fieldNames);
		if (field != null) return field;
		throw new FieldNotFoundException(StructureLayout.formatFieldName(fieldNames));
	}

	Collection<? extends Constructor> constructors();

	interface ConstructorArg extends IG5Annotated
	{
		Field field();

		boolean useFieldInitAsDefaultValue();
	}

	interface Constructor extends IG5Annotated
	{
		List<? extends ConstructorArg> args();
	}

	interface Field extends IG5Annotated
	{
		int order();

		QNames names();

		/**
		 * A field counts as system when its namespace equals the English system namespace or is
		 * nested inside it.
		 */
		default boolean isSystem()
		{
			return names().getNamespace().isNestedOrEquals(NamespaceUtils.SYS_NAMESPACE.en());
		}

		G5TypeSet types();

		boolean isReadOnly();

		/**
		 * Is initial value exists, or is it has empty value from its types.
		 */
		boolean hasInitialValue();

		boolean isOverride();
	}
}

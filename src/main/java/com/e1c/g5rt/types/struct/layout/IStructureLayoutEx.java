/*
 * Extends the layout contract with types whose fields can compute initial values, expose primary
 * and secondary facets, and reach the type's runtime support. Every base-layout method is
 * redeclared with the extended Field, Constructor or ConstructorArg. The default lookups repeat
 * the base logic so that they return the extended Field type. That lets callers use the extended
 * members without casts.
 */
package com.e1c.g5rt.types.struct.layout;

import com.e1c.g5rt.types.facets.IValueFacet;
import com.e1c.g5rt.types.struct.exceptions.FieldNotFoundException;
import com.e1c.g5rt.types.utils.QName;
import com.e1c.g5rt.types.utils.QNames;

import java.util.Collection;
import java.util.List;

public interface IStructureLayoutEx extends IStructureLayout
{
	@Override
	List<? extends Field> fields();

	/**
	 * This is redefined rather than inherited because the base default returns the base Field.
	 * Here findField(QName) yields the extended Field.
	 */
	@Override
	default Field getField(QName fieldName)
	{
		var field = findField(fieldName);
		if (field != null) return field;
		throw new FieldNotFoundException(fieldName.getFullName());
	}

	@Override
	default Field getField(QNames fieldNames)
	{
		var field = findField(fieldNames);
		if (field != null) return field;
		throw new FieldNotFoundException(StructureLayout.formatFieldName(fieldNames));
	}

	@Override
	Field findField(QName fieldName);

	/**
	 * Same English-then-Russian order as the base interface, but every match is an extended Field.
	 */
	@Override
	default Field findField(QNames fieldNames)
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

	@Override
	Collection<? extends Constructor> constructors();

	IStructuralTypeRuntimeSupport runtimeSupport();

	interface Field extends IStructureLayout.Field
	{
		Object computeInitValue();

		Collection<IValueFacet<?>> primaryFacets();

		Collection<IValueFacet<?>> secondaryFacets();
	}

	interface Constructor extends IStructureLayout.Constructor
	{
		List<? extends ConstructorArg> args();
	}

	/**
	 * Overriding field() means each argument of an extended constructor resolves to an extended
	 * Field.
	 */
	interface ConstructorArg extends IStructureLayout.ConstructorArg
	{
		@Override
		Field field();
	}
}

/*
 * Collects facet-violation messages per field and reports them as one unchecked exception. A
 * caller gets a Builder from builder(), adds messages one at a time, per field or as a whole map,
 * and calls build(). build() freezes each field's messages into an immutable list and passes the
 * map to the exception, which keeps a read-only view of it. getMessage() walks the fields in
 * insertion order and joins every violation, formatted with the field's display name, into one
 * comma-separated string.
 */
package com.e1c.g5rt.types.struct.exceptions;

import com.e1c.g5rt.types.struct.layout.IStructureLayout;
import com.e1c.g5rt.types.struct.layout.StructureLayout;
import com.e1c.g5rt.types.utils.IMessageList;
import com.e1c.g5rt.utils.common.G5Strings;
import com.google.common.collect.ImmutableList;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import java8.util.Maps;
import java8.util.stream.Collectors;
import java8.util.stream.StreamSupport;

public class FieldFacetsViolationsException extends RuntimeException
{
	public final Map<IStructureLayout.Field, List<String>> violations;

	public FieldFacetsViolationsException(IStructureLayout.Field field, String violation)
	{
		this(field, Collections.singletonList(violation));
	}

	public FieldFacetsViolationsException(IStructureLayout.Field field, List<String> violations)
	{
		this(Maps.of(field, violations));
	}

	public FieldFacetsViolationsException(Map<IStructureLayout.Field, List<String>> violations)
	{
		// The unmodifiable view blocks writes through this field, but it does not copy the map.
		// Later changes to the map passed in still show here.
		this.violations = Collections.unmodifiableMap(violations);
	}

	@Override
	public String getMessage()
	{
		var builder = new StringBuilder();
		for (var entry : violations.entrySet())
		{
			var field = entry.getKey();
			var fieldName = StructureLayout.formatFieldName(field);
			for (var fieldViolation : entry.getValue())
			{
				// A separator goes only between entries, so a map with no violations gives an
				// empty message.
				if (builder.length() > 0)
					builder.append(", ");
				// The violation text is uncapitalized because it is embedded mid-sentence in the
				// facet_violation message.
				var violationMessage = IMessageList.Messages.facet_violation(fieldName,
						G5Strings.uncapitalize(fieldViolation));
				builder.append(violationMessage);
			}
		}
		return builder.toString();
	}

	public static Builder builder() { return new Builder(); }

	public static final class Builder
	{
		/**
		 * A LinkedHashMap keeps fields in the order their first violation was added, and that
		 * order carries through build() into getMessage().
		 */
		private final Map<IStructureLayout.Field, ImmutableList.Builder<String>> violations = new LinkedHashMap<>();

		public Builder add(Map<IStructureLayout.Field, List<String>> violations)
		{
			for (var entry : violations.entrySet())
			{
				var field = entry.getKey();
				for (var violation : entry.getValue())
					add(field, violation);
			}
			return this;
		}

		public Builder add(IStructureLayout.Field field, List<String> violations)
		{
			for (var violation : violations)
				add(field, violation);
			return this;
		}

		public Builder add(IStructureLayout.Field field, String violation)
		{
			ImmutableList.Builder<String> violationsForField =
					Maps.computeIfAbsent(violations, field, f -> ImmutableList.builder());
			violationsForField.add(violation);
			return this;
		}

		public boolean isEmpty() { return violations.isEmpty(); }

		public FieldFacetsViolationsException build()
		{
			// Keys come from a map's entry set, so the merge function never runs.
			// LinkedHashMap::new preserves the builder's field order.
			Map<IStructureLayout.Field, List<String>> violations = StreamSupport.stream(this.violations.entrySet())
					.collect(Collectors.toMap(Map.Entry::getKey, entry -> entry.getValue().build(),
							(a, b) -> a, LinkedHashMap::new));
			return new FieldFacetsViolationsException(violations);
		}

		private Builder() {}
	}
}

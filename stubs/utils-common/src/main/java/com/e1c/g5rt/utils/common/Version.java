/*
 * Stand-in for the maker's Version, which can't be had: numeric segments separated by dots and an
 * optional qualifier after a hyphen, as in "1.2.3-beta".
 */
package com.e1c.g5rt.utils.common;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

public final class Version implements Comparable<Version> {
	private final List<Integer> segments;
	private final String qualifier;

	public Version(List<Integer> segments, String qualifier) {
		this.segments = List.copyOf(segments);
		this.qualifier = qualifier;
	}

	/**
	 * @return the version, or null when the text is not one.
	 */
	public static Version tryParse(String text) {
		int hyphen = text.indexOf('-');
		String numbers = hyphen < 0 ? text : text.substring(0, hyphen);
		List<Integer> segments = new ArrayList<>();
		for (String segment : numbers.split("\\.", -1)) {
			if (segment.isEmpty() || !segment.chars().allMatch(c -> c >= '0' && c <= '9'))
				return null;
			try {
				segments.add(Integer.valueOf(segment));
			} catch (NumberFormatException e) {
				return null;
			}
		}
		String qualifier = hyphen < 0 ? "" : text.substring(hyphen + 1);
		if (hyphen >= 0 && qualifier.isEmpty())
			return null;
		return new Version(segments, qualifier);
	}

	public List<Integer> getSegments() {
		return segments;
	}

	public String getQualifier() {
		return qualifier;
	}

	/**
	 * Segments compare by number, a missing one counting as 0; then a version with no qualifier
	 * is above one with a qualifier, and qualifiers compare as text.
	 */
	@Override
	public int compareTo(Version o) {
		for (int i = 0; i < Math.max(segments.size(), o.segments.size()); i++) {
			int c = Integer.compare(segment(i), o.segment(i));
			if (c != 0)
				return c;
		}
		if (qualifier.isEmpty() || o.qualifier.isEmpty())
			return Boolean.compare(qualifier.isEmpty(), o.qualifier.isEmpty());
		return qualifier.compareTo(o.qualifier);
	}

	private int segment(int i) {
		return i < segments.size() ? segments.get(i) : 0;
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof Version && compareTo((Version) o) == 0;
	}

	@Override
	public int hashCode() {
		int last = segments.size();
		while (last > 0 && segments.get(last - 1) == 0)
			last--;
		return 31 * segments.subList(0, last).hashCode() + qualifier.hashCode();
	}

	@Override
	public String toString() {
		String numbers = segments.stream().map(String::valueOf).collect(Collectors.joining("."));
		return qualifier.isEmpty() ? numbers : numbers + "-" + qualifier;
	}
}

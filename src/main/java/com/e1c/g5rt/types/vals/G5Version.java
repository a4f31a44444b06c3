/*
 * Software version as a typed runtime value that wraps a utility Version. Comparison, equality,
 * hashing, segments, qualifier and text all delegate to the wrapped instance, and getG5Type always
 * reports the version type. Both constructors are private, so instances come only from VERSION_1_0
 * or tryParse.
 */
package com.e1c.g5rt.types.vals;

import com.e1c.annotations.Nullable;
import com.e1c.g5rt.types.IG5Type;
import com.e1c.g5rt.types.base.VersionG5Type;
import com.e1c.g5rt.utils.common.Version;

import java.util.Arrays;
import java.util.List;

/**
 * Software version.
 */
public final class G5Version implements Comparable<G5Version>, IG5TypeHolder {
    /**
     * Version 1.0.
     */
    public static final G5Version VERSION_1_0 = new G5Version(Arrays.asList(1, 0), "");
    private final Version version;

    private G5Version(List<Integer> segments, String qualifier) {
        version = new Version(segments, qualifier);
    }

    private G5Version(Version version) {
        this.version = version;
    }

    /**
     * Create {@link G5Version} instance by its string representation.
     *
     * @param versionStr Version string representation.
     * @return G5Version instance if version was parsed successfully. Otherwise - null.
     */
    @Nullable
    public static G5Version tryParse(String versionStr) {
        // An empty string returns null without reaching the parser; a null string throws
        // NullPointerException here.
        if (versionStr.isEmpty()) {
            return null;
        }

        // A null result from Version.tryParse is passed on as null rather than thrown.
        Version version = Version.tryParse(versionStr);
        if (version == null) {
            return null;
        }

        return new G5Version(version);
    }

    public List<Integer> getSegments() {
        return version.getSegments();
    }

    public String getQualifier() {
        return version.getQualifier();
    }

    /**
     * Ordering follows Version.compareTo; a null argument throws NullPointerException when
     * o.version is read.
     */
    @Override
    public int compareTo(@SuppressWarnings("NullableProblems") G5Version o) {
        return version.compareTo(o.version);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Requires the exact same class, so a null or foreign object is never equal.
        if (o == null || getClass() != o.getClass()) return false;

        G5Version that = (G5Version) o;
        return version.equals(that.version);
    }

    @Override
    public int hashCode() {
        return version.hashCode();
    }

    @Override
    public IG5Type getG5Type() {
        return VersionG5Type.INSTANCE;
    }

    @Override
    public String toString() {
        return version.toString();
    }
}

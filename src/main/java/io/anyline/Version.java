/*
 * Holds a major.minor.patch version as optional string parts, built from integers or set as
 * strings, compared field by field and printed dot-joined up to the first missing part.
 */
package io.anyline;

import java.util.Objects;
import java.util.StringJoiner;

public class Version {
    /**
     * All parts are -1, so all stay null and toString gives an empty string.
     */
    public static Version EMPTY = new Version(-1, -1, -1);
    private String major;
    private String minor;
    private String patch;

    public Version(Integer major) {
        this(major, null, null);
    }

    public Version(Integer major, Integer minor) {
        this(major, minor, null);
    }

    /**
     * A null or negative part is left null, e.g. (2, -1, 5) stores major "2" and patch "5" only.
     */
    public Version(Integer major, Integer minor, Integer patch) {
        if(major!=null && major > -1){
            this.major = String.valueOf(major);
        }
        if(minor!=null && minor > -1){
            this.minor = String.valueOf(minor);
        }
        if(patch!=null && patch > -1){
            this.patch = String.valueOf(patch);
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        Version version = (Version) o;
        // Comparison is on the stored strings, so a part set to "01" through a setter does not
        // equal one built from 1.
        return Objects.equals(major, version.major) && Objects.equals(minor, version.minor) && Objects.equals(patch, version.patch);
    }

    @Override
    public int hashCode() {
        return Objects.hash(major, minor, patch);
    }

    public String getMajor() {
        return major;
    }

    public String getMinor() {
        return minor;
    }

    public String getPatch() {
        return patch;
    }

    public void setMajor(String major) {
        this.major = major;
    }

    public void setMinor(String minor) {
        this.minor = minor;
    }

    public void setPatch(String patch) {
        this.patch = patch;
    }

    @Override
    public String toString() {
        // Parts are added in order until one is null or empty, e.g. major "2", minor null, patch
        // "5" prints "2".
        StringJoiner sj = new StringJoiner(".");
        if (major == null || major.isEmpty()) {
            return sj.toString();
        }
        sj.add(major);
        if (minor == null || minor.isEmpty()) {
            return sj.toString();
        }
        sj.add(minor);
        if (patch == null || patch.isEmpty()) {
            return sj.toString();
        }
        sj.add(patch);
        return sj.toString();
    }
}

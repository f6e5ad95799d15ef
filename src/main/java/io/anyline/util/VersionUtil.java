/*
 * Reads a version name string at runtime from a build config class looked up by name, and parses
 * its dot-separated numbers into a Version with up to three parts. Any suffix after the first
 * hyphen is dropped before parsing.
 */
package io.anyline.util;

import io.anyline.Version;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;

public class VersionUtil {

    private static boolean isValidIndex(List<?> list, int index) {
        return index >= 0 && index < list.size();
    }

    /**
     * Parts that are missing stay null. For example, "4.2.1-beta" becomes 4, 2, 1, and "3.10"
     * becomes 3, 10, null. A part that is not numeric makes Integer.parseInt throw
     * NumberFormatException.
     */
    public static Version getAnylineVersion() {
        String versionString = getAnylineVersionString();

        List<String> versionNumbers;
        if (versionString.contains("-")) {
            // the version name contains an addition after the actual version number
            // we deal with the actual version number only
            String actualVersionNumber = versionString.substring(0, versionString.indexOf("-"));
            // split takes a regular expression, so the dot is escaped to split on literal dots.
            String[] splittedVersion = actualVersionNumber.split("\\.");
            versionNumbers = Arrays.asList(splittedVersion);
        } else {
            String[] splittedVersion = versionString.split("\\.");
            versionNumbers = Arrays.asList(splittedVersion);
        }

        Integer major = null;
        if (isValidIndex(versionNumbers, 0)) {
            major = Integer.parseInt(versionNumbers.get(0));
        }

        Integer minor = null;
        if (isValidIndex(versionNumbers, 1)) {
            minor = Integer.parseInt(versionNumbers.get(1));
        }

        Integer micro = null;
        if (isValidIndex(versionNumbers, 2)) {
            micro = Integer.parseInt(versionNumbers.get(2));
        }
        return new Version(major, minor, micro);
    }

    /**
     * Looks up VERSION_NAME through reflection. Because the field is static, the object passed to
     * get is ignored. Any failure returns "16", which getAnylineVersion parses as major 16 with
     * null minor and micro.
     */
    public static String getAnylineVersionString() {
        try {
            Class buildConfig = Class.forName("at.bravalia.anyline.BuildConfig");
            Field version_name = buildConfig.getField("VERSION_NAME");
            return (String) version_name.get(buildConfig);
        } catch (Exception e) {
            return "16";
        }
    }
}

package net.zenvevik.core.util;

public final class Strings {

    public static boolean isNullOrEmpty(CharSequence value) {
        return value == null || value.length() == 0;
    }

    /**
     * Any non-null value is returned unchanged.
     */
    public static String nullToEmpty(String value) {
        return value == null ? "" : value;
    }

    /**
     * The value, or the default when the value is null or empty.
     */
    public static String valueOrDefault(String value, String defaultValue) {
        return isNullOrEmpty(value) ? defaultValue : value;
    }

    /**
     * The first letter in upper case, e.g. "name" gives "Name".
     */
    public static String capitalize(String value) {
        // Null and empty values come back unchanged.
        if (isNullOrEmpty(value)) return value;
        // Only the first char changes; the rest keeps its case, e.g. "nAme" gives "NAme".
        return Character.toUpperCase(value.charAt(0)) + value.substring(1);
    }

    /**
     * Items go through StringBuilder.append, so a null item is written as "null"; e.g. [1, 2, 3]
     * with ", " gives "1, 2, 3".
     */
    public static String join(CharSequence separator, Iterable<?> items) {
        StringBuilder builder = new StringBuilder();
        boolean first = true;
        for (Object item : items) {
            if (!first) builder.append(separator);
            builder.append(item);
            first = false;
        }
        return builder.toString();
    }
}

/*
 * Holds the two shared converters for text inputs and picks one by value type: strings pass
 * through unchanged, integers print in decimal with null shown as an empty text.
 */
package net.zenvevik.evo.util.converters;

public final class Converters {

    public static final Converter<String> stringToStringConverter = new Converter<String>() {
        @Override
        public String toString(String value) {
            return value;
        }

        @Override
        public String fromString(String text) {
            return text;
        }
    };

    /** A text that is no number gives null. */
    public static final Converter<Integer> intToStringConverter = new Converter<Integer>() {
        @Override
        public String toString(Integer value) {
            return value == null ? "" : String.valueOf(value);
        }

        @Override
        public Integer fromString(String text) {
            try {
                // Surrounding spaces are trimmed, so " 42 " gives 42; an empty or non-numeric
                // text, or one outside the int range, gives null.
                return Integer.valueOf(text.trim());
            } catch (NumberFormatException e) {
                return null;
            }
        }
    };

    /**
     * The converter for String or Integer values.
     */
    @SuppressWarnings("unchecked")
    public static <T> Converter<T> getStringConverter(Class<?> type) {
        if (type == String.class) return (Converter<T>) stringToStringConverter;
        // The boxed and primitive int types share one converter; any other type, such as Long,
        // throws.
        if (type == Integer.class || type == int.class) return (Converter<T>) intToStringConverter;
        throw new IllegalArgumentException("No converter for " + type);
    }
}

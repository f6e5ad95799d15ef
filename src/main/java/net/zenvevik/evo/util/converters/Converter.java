package net.zenvevik.evo.util.converters;

/**
 * Turns a value into the text an input shows, and the text back into a value.
 */
public interface Converter<T> {

    String toString(T value);

    /**
     * An implementation may return null for text it cannot read, as intToStringConverter does.
     */
    T fromString(String text);
}

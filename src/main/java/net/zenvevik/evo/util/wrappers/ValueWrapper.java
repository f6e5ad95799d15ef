package net.zenvevik.evo.util.wrappers;

/**
 * Reads and writes one value that a drawer widget shows.
 */
public interface ValueWrapper<T> {

    /**
     * May return null, as a missing string preference does.
     */
    T get();

    void set(T value);
}

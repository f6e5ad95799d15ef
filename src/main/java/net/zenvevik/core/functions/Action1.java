package net.zenvevik.core.functions;

/**
 * A callback that takes one argument.
 */
public interface Action1<T> {

    /**
     * Nothing here forbids a null value; no checked exceptions may be thrown.
     */
    void run(T value);
}

package net.zenvevik.core.functions;

/**
 * A function of one argument.
 */
public interface Function1<T, R> {

    /**
     * Maps the value to a result; no checked exceptions may be thrown.
     */
    R call(T value);
}

package net.zenvevik.core.functions;

/**
 * A callback that takes no arguments.
 */
public interface Action0 {

    /**
     * Takes nothing and returns nothing; no checked exceptions may be thrown.
     */
    void run();
}

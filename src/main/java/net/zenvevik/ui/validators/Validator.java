package net.zenvevik.ui.validators;

/**
 * Tells whether a text is valid; ExEditText checks its text with one.
 */
public interface Validator {

    boolean validate(String text);
}

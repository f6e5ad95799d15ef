package net.zenvevik.ui.validators;

import android.util.Patterns;

/**
 * The whole text must be an email address.
 */
public class EmailValidator extends RegexValidator {

    public EmailValidator() {
        super(Patterns.EMAIL_ADDRESS);
    }
}

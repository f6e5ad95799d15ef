/*
 * Validates text against a regular expression that has to match the whole string, not just part of
 * it.
 */
package net.zenvevik.ui.validators;

import java.util.regex.Pattern;

public class RegexValidator implements Validator {

    protected final Pattern pattern;

    public RegexValidator(Pattern pattern) {
        this.pattern = pattern;
    }

    public RegexValidator(String regex) {
        this.pattern = Pattern.compile(regex);
    }

    public RegexValidator(String regex, int flags) {
        this.pattern = Pattern.compile(regex, flags);
    }

    @Override
    public boolean validate(String text) {
        // matches anchors at both ends, so the pattern \d+ rejects 12a.
        return pattern.matcher(text).matches();
    }
}

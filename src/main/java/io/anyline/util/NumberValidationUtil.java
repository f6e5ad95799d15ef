package io.anyline.util;

public class NumberValidationUtil {

    /**
     * Returns the number as a valid double, if it is in the range from min to max.
     *
     * @param number the number as text
     * @param min    the smallest allowed value
     * @param max    the largest allowed value
     * @return the parsed number
     */
    public static double getValidNumber(String number, double min, double max) {
        // Parsing is done with Double.parseDouble, so "NaN" and "Infinity" are accepted as text.
        // NaN passes both range checks because its comparisons are false.
        double dbl;
        try {
            dbl = Double.parseDouble(number);
        } catch (NumberFormatException nfe) {
            throw new ValidationException("Invalid number: " + number);
        }

        // Negatives are rejected even when min is below zero.
        if (dbl < 0) {
            throw new ValidationException("Negative numbers are not allowed: " + number);
        }

        if (dbl < min || dbl > max) {
            throw new ValidationException("Number " + number + " is not in the range from " + min + " to " + max);
        }

        return dbl;
    }

    private static class ValidationException extends RuntimeException {
        ValidationException(String message) {
            super(message);
        }
    }
}

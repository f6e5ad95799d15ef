package io.anyline.util;

public class StringUtil {
    /**
     * Returns the decimal UTF-16 code unit of each char as a string, for example "Ab" gives
     * ["65","98"]. Surrogate pairs are split into two entries.
     */
    public static String[] convertToASCII(String str) {
        // Create an array of characters
        final int codePoints[] = new int[str.length()];

        // Add every character to the array
        for (int i = 0; i < str.length(); i++) {
            char ch = str.charAt(i);
            codePoints[i] = (int)ch;
        }

        // Create result array
        final String result[] = new String[codePoints.length];

        // Fill result in
        for (int i = 0; i < codePoints.length; i++) {
            result[i] = String.valueOf(codePoints[i]);
        }
        return result;
    }
}

/*
 * Linear membership checks over object, int and float arrays. Each overload scans from the start,
 * returns true at the first match and returns false after a full pass, which includes an empty
 * array.
 */
package io.anyline.util;

public class ArrayUtil {


    /**
     * Checks whether the array contains the given value; null elements are skipped.
     */
    public static <T> boolean contains(T[] arr, T targetValue) {
        for (T s : arr) {
            // Matching uses the element's equals, so a null target never matches.
            if (s != null && s.equals(targetValue))
                return true;
        }
        return false;
    }

    public static boolean contains(int[] arr, int targetValue) {
        for (int s : arr) {
            if (s == targetValue) {
                return true;
            }
        }
        return false;
    }

    public static boolean contains(float[] arr, float targetValue) {
        for (float s : arr) {
            // Exact float equality: a NaN target never matches, while 0.0f and -0.0f match each
            // other.
            if (s == targetValue)
                return true;
        }
        return false;
    }

}

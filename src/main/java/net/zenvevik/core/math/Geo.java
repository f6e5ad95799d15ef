package net.zenvevik.core.math;

import android.location.Location;

public final class Geo {

    /**
     * The distance in meters between two points given in degrees.
     */
    public static float calculateDistance(double lat1, double lng1, double lat2, double lng2) {
        float[] results = new float[1];
        Location.distanceBetween(lat1, lng1, lat2, lng2, results);
        // distanceBetween puts the distance at index 0; a one-slot array asks for no bearings.
        return results[0];
    }
}

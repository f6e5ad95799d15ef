/*
 * Keeps payment locations and their map point arrays in memory.
 */
package ro.galsato.agentia.bl;

import java.util.List;

import ro.galsato.agentia.models.PaymentLocation;

/**
 * Payment locations data management class
 */
public class LocationsManager {

    private List<PaymentLocation> locations;
    private double[][] clusterItems;

    /* * GETTERS & SETTERS * */

    public List<PaymentLocation> getLocations() {
        return locations;
    }

    public void setLocations(List<PaymentLocation> locations) {
        this.locations = locations;
    }

    public double[][] getClusterItems() {
        return clusterItems;
    }

    public void setClusterItems(double[][] clusterItems) {
        this.clusterItems = clusterItems;
    }

    /* * PUBLIC METHODS * */

    public boolean hasData() {
        // Only the point arrays decide whether data is present; the locations list is ignored.
        return clusterItems != null;
    }

    public void clear() {
        // Clears only the point arrays, leaving the locations list in place.
        clusterItems = null;
    }
}

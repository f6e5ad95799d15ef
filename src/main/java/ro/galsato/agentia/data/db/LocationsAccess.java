/*
 * Declares the read and write operations shared by the payment and info location stores, so
 * callers can use either table through one type.
 */
package ro.galsato.agentia.data.db;

import java.util.List;

import ro.galsato.agentia.models.PaymentLocation;

public interface LocationsAccess {

    PaymentLocation get(long id);

    List<PaymentLocation> getLocationPointsByCityId(long cityId);

    List<PaymentLocation> getLocationPointsBySearch(String searchString);

    List<PaymentLocation> getLocationPointsByVicinity(double lat, double lng);

    double[][] getAllClusterItems();

    List<PaymentLocation> getAll();

    boolean insert(PaymentLocation paymentLocation);

    void insertAll(List<PaymentLocation> paymentLocations);

}

/*
 * Static checks for device connectivity and for whether the GPS provider is on, for callers that
 * gate network or location work. Only isMobileData reaches the application through
 * GlobalDataManager. The other checks use the Context passed in.
 */
package ro.galsato.agentia.helpers;

import android.content.Context;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import net.zenvevik.core.net.Connectivity;

import ro.galsato.agentia.data.GlobalDataManager;

public class NetworkAndGpsHelper {

    public static boolean isGpsTurnedOn(Context context) {
        final LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // Reports only the GPS provider, so network-based location being on does not count here.
        return lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    public static boolean isNetworkAvailable(Context context) {
        // A null context short-circuits to false without calling Connectivity.
        return context != null && Connectivity.hasNetworkConnection(context);
    }

    public static boolean isMobileData() {
        // Uses the application held by GlobalDataManager rather than a caller context, so it needs
        // that instance to be set up first.
        ConnectivityManager connectivityManager = (ConnectivityManager) GlobalDataManager.getInstance().getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);

        if (connectivityManager != null) {
            NetworkInfo networkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            if (networkInfo != null) {
                return networkInfo.isConnected();
            }
        }

        return false;
    }

    public static boolean isNetworkError(int errorType) {
        // Codes 3, 4 and 5 count as network errors, and every other value returns false.
        return errorType == 4 || errorType == 3 || errorType == 5;
    }

}

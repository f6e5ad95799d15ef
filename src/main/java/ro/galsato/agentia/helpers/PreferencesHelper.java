/*
 * Persists session and user state in one private SharedPreferences file through static getters and
 * setters keyed by fixed strings. Each setter commits on its own edit. Partner and UserData
 * objects are stored as JSON made by identically configured Gson instances, so reads and writes
 * must keep the same settings. Doubles are stored as long bits because SharedPreferences has no
 * double type. Getters fall back to fixed defaults when a key is absent.
 */
package ro.galsato.agentia.helpers;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import ro.galsato.agentia.models.Partner;
import ro.galsato.agentia.models.UserData;

public class PreferencesHelper {

    private static final String FILE_NAME = "app.prefs";

    /**
     * Map defaults returned by the location getters when no last location has been saved.
     */
    public static final float  ROMANIA_ZOOM = 11f;
    public static final double ROMANIA_LATITUDE = 44.4378258;
    public static final double ROMANIA_LONGITUDE = 26.0946376;

    private static final String PREF_TOKEN = "token";
    private static final String PREF_PUSH_ACTIVE = "push_active";
    private static final String PREF_ACTIVE_CLIENT_CODE = "client_code";
    private static final String PREF_LAST_LOCATION_LATITUDE = "latitude";
    private static final String PREF_LAST_LOCATION_LONGITUDE = "longitude";
    private static final String PREF_LAST_LOCATION_ZOOM = "zoom";
    public  static final String PREF_LAST_VERSION = "last_version";
    private static final String PREF_NOTIFICATION_ID = "notification_id";
    private static final String PREF_APP_ID = "app_id";
    private static final String PREF_USER_ACTIVE_PARTNER = "user_active_partner";
    private static final String PREF_USER_DATA = "user_data";
    private static final String PREF_PUSH_TOKEN = "push_token";

    /**
     * Every accessor reopens the same file by name, so all of them share one store.
     */
    private static SharedPreferences getSharedPreferences(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static void setToken(Context context, String token) {
        // commit writes synchronously and blocks the caller until the file is written, and each
        // setter here does this.
        getSharedPreferences(context).edit().putString(PREF_TOKEN, token).commit();
    }

    public static String getToken(Context context) {
        // Returns null when no token was ever saved.
        return getSharedPreferences(context).getString(PREF_TOKEN, null);
    }

    public static void setPushActive(Context context, boolean pushActive) {
        getSharedPreferences(context).edit().putBoolean(PREF_PUSH_ACTIVE, pushActive).commit();
    }

    public static boolean getPushActive(Context context) {
        return getSharedPreferences(context).getBoolean(PREF_PUSH_ACTIVE, false);
    }

    public static void setLastNotificationId(Context context, int id) {
        getSharedPreferences(context).edit().putInt(PREF_NOTIFICATION_ID, id).commit();
    }

    public static int getLastNotificationId(Context context) {
        // Returns 0 until an id has been stored.
        return getSharedPreferences(context).getInt(PREF_NOTIFICATION_ID, 0);
    }

    public static void setAppId(Context context, String app_id) {
        getSharedPreferences(context).edit().putString(PREF_APP_ID, app_id).commit();
    }

    public static String getAppId(Context context) {
        return getSharedPreferences(context).getString(PREF_APP_ID, null);
    }

    public static void setActiveClientCode(Context context, String code) {
        getSharedPreferences(context).edit().putString(PREF_ACTIVE_CLIENT_CODE, code).commit();
    }

    public static String getActiveClientCode(Context context) {
        // Defaults to an empty string, the same value clearClientData writes, so "none" and
        // "cleared" look alike.
        return getSharedPreferences(context).getString(PREF_ACTIVE_CLIENT_CODE, "");
    }

    public static void setActivePartner(Context context, Partner partner) {

        // The naming policy maps fields to upper-camel JSON keys and serializeNulls keeps null
        // fields. getActivePartner builds the same configuration so the JSON reads back. Passing
        // null stores the text "null", which reads back as null.
        Gson gson = new GsonBuilder().disableHtmlEscaping().setFieldNamingPolicy(FieldNamingPolicy.UPPER_CAMEL_CASE).serializeNulls().create();
        String json = gson.toJson(partner);
        getSharedPreferences(context).edit().putString(PREF_USER_ACTIVE_PARTNER, json).commit();
    }

    public static Partner getActivePartner(Context context) {

        String json = getSharedPreferences(context).getString(PREF_USER_ACTIVE_PARTNER, null);
        if (json == null) {
            return null;
        }

        Gson gson = new GsonBuilder().disableHtmlEscaping().setFieldNamingPolicy(FieldNamingPolicy.UPPER_CAMEL_CASE).serializeNulls().create();
        try {
            // Stored JSON that does not parse is overwritten with null, and the method then falls
            // through to return null.
            return gson.fromJson(json, Partner.class);
        } catch (Exception e) {
            setActivePartner(context, null);
        }

        return null;
    }

    public static void setUserData(Context context, UserData userData) {

        // Same Gson setup as the partner methods; getUserData depends on it matching.
        Gson gson = new GsonBuilder().disableHtmlEscaping().setFieldNamingPolicy(FieldNamingPolicy.UPPER_CAMEL_CASE).serializeNulls().create();
        String json = gson.toJson(userData);
        getSharedPreferences(context).edit().putString(PREF_USER_DATA, json).commit();
    }

    public static UserData getUserData(Context context) {

        String json = getSharedPreferences(context).getString(PREF_USER_DATA, null);
        if (json == null) {
            return null;
        }
        Gson gson = new GsonBuilder().disableHtmlEscaping().setFieldNamingPolicy(FieldNamingPolicy.UPPER_CAMEL_CASE).serializeNulls().create();
        try {
            return gson.fromJson(json, UserData.class);
        } catch (Exception e) {
            // Unreadable stored data is replaced by null so later reads stop failing the same way.
            setUserData(context, null);
        }

        return null;
    }

    public static void setLastLocation(Context context, double latitude, double longitude, float zoom) {
        // Stores raw bits, for example the latitude 44.4378258 as its 64-bit IEEE pattern,
        // restored exactly by longBitsToDouble. Each of the three values commits separately.
        getSharedPreferences(context).edit().putLong(PREF_LAST_LOCATION_LATITUDE, Double.doubleToRawLongBits(latitude)).commit();
        getSharedPreferences(context).edit().putLong(PREF_LAST_LOCATION_LONGITUDE, Double.doubleToRawLongBits(longitude)).commit();
        getSharedPreferences(context).edit().putFloat(PREF_LAST_LOCATION_ZOOM, zoom).commit();
    }

    public static Double getLastLatitude(Context context) {
        // The default goes through the same bits conversion, so a missing key yields
        // ROMANIA_LATITUDE itself.
        return Double.longBitsToDouble(getSharedPreferences(context).getLong(PREF_LAST_LOCATION_LATITUDE, Double.doubleToLongBits(ROMANIA_LATITUDE)));
    }

    public static Double getLastLongitude(Context context) {
        return Double.longBitsToDouble(getSharedPreferences(context).getLong(PREF_LAST_LOCATION_LONGITUDE, Double.doubleToLongBits(ROMANIA_LONGITUDE)));
    }

    public static Float getZoom(Context context) {
        // Falls back to ROMANIA_ZOOM, 11, when no zoom was saved.
        return getSharedPreferences(context).getFloat(PREF_LAST_LOCATION_ZOOM, ROMANIA_ZOOM);
    }

    public static void setLastVersion(Context context, String version) {
        getSharedPreferences(context).edit().putString(PREF_LAST_VERSION, version).commit();
    }

    public static String getLastVersion(Context context) {
        // Empty string when no version has been recorded.
        return getSharedPreferences(context).getString(PREF_LAST_VERSION, "");
    }

    /**
     * Resets only the client code, partner and user data; the token, push settings, app id,
     * location and version stay stored.
     */
    public static void clearClientData(Context context) {
        setActiveClientCode(context, "");
        setActivePartner(context, null);
        setUserData(context, null);
    }

    public static void setPushToken(Context context, String regId) {
        getSharedPreferences(context).edit().putString(PREF_PUSH_TOKEN, regId).commit();
    }

    public static String getPushToken(Context context) {
        // Null until a push token has been saved.
        return getSharedPreferences(context).getString(PREF_PUSH_TOKEN, null);
    }
}

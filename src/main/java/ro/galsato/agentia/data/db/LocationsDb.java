/*
 * Declares the one SQLite database that the access classes open, built on SQLiteAssetHelper so its
 * contents come from a database file packaged with the app. It also names every table and column
 * those classes use. Each access class creates its own instance and refers to tables through the
 * nested interfaces instead of literal strings.
 */
package ro.galsato.agentia.data.db;

import android.content.Context;

import com.readystatesoftware.sqliteasset.SQLiteAssetHelper;

public class LocationsDb extends SQLiteAssetHelper {

    private static final String DATABASE_NAME = "galsato_final.db";
    /**
     * With setForcedUpgrade, raising this number makes the helper overwrite the device's copy with
     * the packaged file, which discards rows added locally through the insert methods.
     */
    private static final int DATABASE_VERSION = 17;
    public static final String PAY_POINT = "pay_point";
    public static final String INFO_POINT = "info_point";

    public LocationsDb(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        setForcedUpgrade(); //pt update la schimbarea bazei de date
    }

    public interface CountiesTable {
        String TABLE_NAME = "judete";
        String COLUMN_ID = "_id";
        String COLUMN_NAME = "name";

        String[] ALL_COLUMNS = { COLUMN_ID, COLUMN_NAME };
    }

    public interface CitiesTable {
        String TABLE_NAME = "orase";
        String COLUMN_ID = "_id";
        String COLUMN_COUNTY_ID = "judet_id";
        String COLUMN_NAME = "name";

        String[] ALL_COLUMNS = { COLUMN_ID, COLUMN_COUNTY_ID, COLUMN_NAME };
    }

    /**
     * The column names match InfoLocationsTable exactly, and only the table name differs. Readers
     * look columns up by name, so the order of ALL_COLUMNS only sets the projection order.
     */
    public interface PaymentLocationsTable {
        String TABLE_NAME = "payment_locations";
        String COLUMN_ID = "_id";
        String COLUMN_BANCA = "bank";
        String COLUMN_TIP = "tip";
        String COLUMN_NAME = "name";
        String COLUMN_COUNTY = "judet";
        String COLUMN_CITY = "oras";
        String COLUMN_SCHEDULE = "program";
        String COLUMN_ADDRESS = "address";
        String COLUMN_LAT = "lat";
        String COLUMN_LNG = "lng";

        String[] ALL_COLUMNS = { COLUMN_ID, COLUMN_BANCA, COLUMN_TIP, COLUMN_NAME,
                COLUMN_COUNTY, COLUMN_CITY, COLUMN_SCHEDULE, COLUMN_ADDRESS,
                COLUMN_LAT, COLUMN_LNG };
    }

    public interface InfoLocationsTable {
        String TABLE_NAME = "info_locations";
        String COLUMN_ID = "_id";
        String COLUMN_BANCA = "bank";
        String COLUMN_TIP = "tip";
        String COLUMN_NAME = "name";
        String COLUMN_COUNTY = "judet";
        String COLUMN_CITY = "oras";
        String COLUMN_SCHEDULE = "program";
        String COLUMN_ADDRESS = "address";
        String COLUMN_LAT = "lat";
        String COLUMN_LNG = "lng";

        String[] ALL_COLUMNS = { COLUMN_ID, COLUMN_BANCA, COLUMN_TIP, COLUMN_NAME,
                COLUMN_COUNTY, COLUMN_CITY, COLUMN_SCHEDULE, COLUMN_ADDRESS,
                COLUMN_LAT, COLUMN_LNG };
    }
}

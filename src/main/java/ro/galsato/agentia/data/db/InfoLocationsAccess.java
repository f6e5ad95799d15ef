/*
 * Implements LocationsAccess over the info-locations table, turning rows into PaymentLocation
 * objects, or into compact double arrays for map clustering. Each query method opens the database
 * from its own LocationsDb, walks the cursor with fromCursor or clusterItemFromCursor, and closes
 * the cursor and the database before returning. Writes map a PaymentLocation to ContentValues
 * using the same column names that the readers use. The class follows PaymentLocationsAccess
 * except for the table, a fixed cluster type and a vicinity query without ordering.
 */
package ro.galsato.agentia.data.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

import ro.galsato.agentia.models.PaymentLocation;

public class InfoLocationsAccess implements LocationsAccess {

    /**
     * Half-widths, in degrees, of the box used by getLocationPointsByVicinity. A point qualifies
     * when its latitude lies within 0.017 and its longitude within 0.026 of the centre.
     */
    private static final double MAX_LAT_VICINITY = 0.017;
    private static final double MAX_LNG_VICINITY = 0.026;

    private LocationsDb locationsDb;

    public InfoLocationsAccess(Context context) {
        locationsDb = new LocationsDb(context);
    }

    /**
     * Copies all ten columns of the current row into a new PaymentLocation by column name. County
     * and city are read as longs and the coordinates as doubles.
     */
    private PaymentLocation fromCursor(Cursor c) {
        PaymentLocation paymentLocation = new PaymentLocation();

        paymentLocation.setId(c.getInt(c.getColumnIndex(LocationsDb.InfoLocationsTable.COLUMN_ID)));
        paymentLocation.setBank(c.getString(c.getColumnIndex(LocationsDb.InfoLocationsTable.COLUMN_BANCA)));
        paymentLocation.setTip(c.getString(c.getColumnIndex(LocationsDb.InfoLocationsTable.COLUMN_TIP)));
        paymentLocation.setName(c.getString(c.getColumnIndex(LocationsDb.InfoLocationsTable.COLUMN_NAME)));
        paymentLocation.setCountyId(c.getLong(c.getColumnIndex(LocationsDb.InfoLocationsTable.COLUMN_COUNTY)));
        paymentLocation.setCityId(c.getLong(c.getColumnIndex(LocationsDb.InfoLocationsTable.COLUMN_CITY)));
        paymentLocation.setSchedule(c.getString(c.getColumnIndex(LocationsDb.InfoLocationsTable.COLUMN_SCHEDULE)));
        paymentLocation.setAddress(c.getString(c.getColumnIndex(LocationsDb.InfoLocationsTable.COLUMN_ADDRESS)));
        paymentLocation.setLatitude(c.getDouble(c.getColumnIndex(LocationsDb.InfoLocationsTable.COLUMN_LAT)));
        paymentLocation.setLongitude(c.getDouble(c.getColumnIndex(LocationsDb.InfoLocationsTable.COLUMN_LNG)));

        return paymentLocation;
    }

    /**
     * Packs one row into four doubles so the whole table fits in a plain array. Widening the int
     * id to double keeps it exact. The type slot is always 3.0 here, whatever the tip column
     * holds.
     */
    private double[] clusterItemFromCursor(Cursor c) {
        //id, lat, lng, type
        double id = c.getInt(c.getColumnIndex(LocationsDb.InfoLocationsTable.COLUMN_ID));
        double lat = c.getDouble(c.getColumnIndex(LocationsDb.InfoLocationsTable.COLUMN_LAT));
        double lng = c.getDouble(c.getColumnIndex(LocationsDb.InfoLocationsTable.COLUMN_LNG));
        double type = 3.0;

        return new double[] {id, lat, lng, type};
    }

    /**
     * The id is written explicitly, so a location whose id already exists fails to insert instead
     * of receiving a new id.
     */
    private ContentValues toContentValues(PaymentLocation paymentLocation) {
        ContentValues cv = new ContentValues();

        cv.put(LocationsDb.InfoLocationsTable.COLUMN_ID, paymentLocation.getId());
        cv.put(LocationsDb.InfoLocationsTable.COLUMN_BANCA, paymentLocation.getBank());
        cv.put(LocationsDb.InfoLocationsTable.COLUMN_TIP, paymentLocation.getTip());
        cv.put(LocationsDb.InfoLocationsTable.COLUMN_NAME, paymentLocation.getName());
        cv.put(LocationsDb.InfoLocationsTable.COLUMN_COUNTY, paymentLocation.getCountyId());
        cv.put(LocationsDb.InfoLocationsTable.COLUMN_CITY, paymentLocation.getCityId());
        cv.put(LocationsDb.InfoLocationsTable.COLUMN_SCHEDULE, paymentLocation.getSchedule());
        cv.put(LocationsDb.InfoLocationsTable.COLUMN_ADDRESS, paymentLocation.getAddress());
        cv.put(LocationsDb.InfoLocationsTable.COLUMN_LAT, paymentLocation.getLatitude());
        cv.put(LocationsDb.InfoLocationsTable.COLUMN_LNG, paymentLocation.getLongitude());

        return cv;
    }

    @Override
    public PaymentLocation get(long id) {
        SQLiteDatabase db = locationsDb.getReadableDatabase();
        String table = LocationsDb.InfoLocationsTable.TABLE_NAME;
        // Looks up by id with no ordering and reads only the first row. Returns null when no row
        // matches.
        String whereClause = LocationsDb.InfoLocationsTable.COLUMN_ID + " = " + id;
        Cursor c = db.query(
                table,
                LocationsDb.InfoLocationsTable.ALL_COLUMNS,
                whereClause,
                null,
                null,
                null,
                null
        );

        PaymentLocation paymentLocation = null;
        if (c.moveToFirst()) {
            paymentLocation = fromCursor(c);
        }
        c.close();
        db.close();
        return paymentLocation;
    }

    @Override
    public List<PaymentLocation> getLocationPointsByCityId(long cityId) {
        SQLiteDatabase db = locationsDb.getReadableDatabase();
        List<PaymentLocation> paymentLocations = new ArrayList<>();
        String table = LocationsDb.InfoLocationsTable.TABLE_NAME;
        // Filters on the city column and sorts by name. A city id with no locations gives an empty
        // list.
        String whereClause = LocationsDb.InfoLocationsTable.COLUMN_CITY + " = " + cityId;
        String orderBy = LocationsDb.InfoLocationsTable.COLUMN_NAME;
        Cursor c = db.query(
                table,
                LocationsDb.InfoLocationsTable.ALL_COLUMNS,
                whereClause,
                null,
                null,
                null,
                orderBy
        );

        if (c.moveToFirst()) {
            do {
                paymentLocations.add(fromCursor(c));
            } while (c.moveToNext());
        }
        c.close();
        db.close();
        return paymentLocations;
    }

    @Override
    public List<PaymentLocation> getLocationPointsBySearch(String searchString) {
        SQLiteDatabase db = locationsDb.getReadableDatabase();
        List<PaymentLocation> paymentLocations = new ArrayList<>();
        String table = LocationsDb.InfoLocationsTable.TABLE_NAME;
        // A row matches when the search text occurs anywhere in its address, bank or name, and
        // SQLite's LIKE ignores case for ASCII letters. The same pattern is bound once per
        // placeholder. A percent sign or underscore typed into searchString acts as a LIKE
        // wildcard. An empty string matches every row with a non-null value in one of the three
        // columns. A null searchString becomes the literal text null through string concatenation.
        String whereClause = LocationsDb.InfoLocationsTable.COLUMN_ADDRESS + " LIKE ? " +
                "OR " + LocationsDb.InfoLocationsTable.COLUMN_BANCA + " LIKE ? " +
                "OR " + LocationsDb.InfoLocationsTable.COLUMN_NAME + " LIKE ?";
        String[] whereArgs = new String[] {
                "%" + searchString + "%",
                "%" + searchString + "%",
                "%" + searchString + "%"
        };
        String orderBy = LocationsDb.InfoLocationsTable.COLUMN_NAME;
        Cursor c = db.query(
                table,
                LocationsDb.InfoLocationsTable.ALL_COLUMNS,
                whereClause,
                whereArgs,
                null,
                null,
                orderBy
        );

        if (c.moveToFirst()) {
            do {
                paymentLocations.add(fromCursor(c));
            } while (c.moveToNext());
        }
        c.close();
        db.close();
        return paymentLocations;
    }

    @Override
    public List<PaymentLocation> getLocationPointsByVicinity(double lat, double lng) {
        SQLiteDatabase db = locationsDb.getReadableDatabase();
        List<PaymentLocation> paymentLocationList = new ArrayList<>();
        String table = LocationsDb.InfoLocationsTable.TABLE_NAME;
        // Builds a box around the point with strict bounds. Example: lat 44.43, lng 26.10 keeps
        // rows with lat between about 44.413 and 44.447 and lng between about 26.074 and 26.126,
        // with the edges excluded. No ordering is given, so rows come back in whatever order
        // SQLite returns them.
        String whereClause = LocationsDb.InfoLocationsTable.COLUMN_LAT + " < " + (lat + MAX_LAT_VICINITY)
                + " AND " + LocationsDb.InfoLocationsTable.COLUMN_LAT + " > " + (lat - MAX_LAT_VICINITY)
                + " AND " + LocationsDb.InfoLocationsTable.COLUMN_LNG + " < " + (lng + MAX_LNG_VICINITY)
                + " AND " + LocationsDb.InfoLocationsTable.COLUMN_LNG + " > " + (lng - MAX_LNG_VICINITY);
        Cursor c = db.query(
                table,
                LocationsDb.InfoLocationsTable.ALL_COLUMNS,
                whereClause,
                null,
                null,
                null,
                null
        );

        if (c.moveToFirst()) {
            do {
                paymentLocationList.add(fromCursor(c));
            } while (c.moveToNext());
        }
        c.close();
        db.close();
        return paymentLocationList;
    }

    @Override
    public double[][] getAllClusterItems() {
        SQLiteDatabase db = locationsDb.getReadableDatabase();
        String table = LocationsDb.InfoLocationsTable.TABLE_NAME;
        String orderBy = LocationsDb.InfoLocationsTable.COLUMN_NAME;
        Cursor c = db.query(
                table,
                LocationsDb.InfoLocationsTable.ALL_COLUMNS,
                null,
                null,
                null,
                null,
                orderBy
        );

        // The array is sized from the cursor's row count before iterating and is filled in name
        // order, so its length equals the number of rows. An empty table yields a zero-length
        // array, not null.
        double[][] clusterItems = new double[c.getCount()][];

        int i = 0;
        if (c.moveToFirst()) {
            do {
                clusterItems[i++] = clusterItemFromCursor(c);
            } while (c.moveToNext());
        }
        c.close();
        db.close();
        return clusterItems;
    }

    @Override
    public List<PaymentLocation> getAll() {
        // Returns every row, fully mapped and sorted by name. An empty table gives an empty list.
        SQLiteDatabase db = locationsDb.getReadableDatabase();
        List<PaymentLocation> paymentLocations = new ArrayList<>();
        String table = LocationsDb.InfoLocationsTable.TABLE_NAME;
        String orderBy = LocationsDb.InfoLocationsTable.COLUMN_NAME;
        Cursor c = db.query(
                table,
                LocationsDb.InfoLocationsTable.ALL_COLUMNS,
                null,
                null,
                null,
                null,
                orderBy
        );

        if (c.moveToFirst()) {
            do {
                paymentLocations.add(fromCursor(c));
            } while (c.moveToNext());
        }
        c.close();
        db.close();
        return paymentLocations;
    }

    @Override
    public boolean insert(PaymentLocation paymentLocation) {
        SQLiteDatabase db = locationsDb.getWritableDatabase();
        // insert returns -1 on failure, such as a clashing id, and that value becomes false.
        long id = db.insert(
                LocationsDb.InfoLocationsTable.TABLE_NAME,
                null,
                toContentValues(paymentLocation)
        );
        db.close();
        return id != -1;
    }

    @Override
    public void insertAll(List<PaymentLocation> paymentLocations) {
        SQLiteDatabase db = locationsDb.getWritableDatabase();
        // The whole list is inserted in one transaction and committed together. A row whose insert
        // returns -1 is skipped while the other rows are still committed.
        db.beginTransaction();
        for (PaymentLocation paymentLocation : paymentLocations) {
            db.insert(
                    LocationsDb.InfoLocationsTable.TABLE_NAME,
                    null,
                    toContentValues(paymentLocation)
            );
        }
        db.setTransactionSuccessful();
        db.endTransaction();
        db.close();
    }
}

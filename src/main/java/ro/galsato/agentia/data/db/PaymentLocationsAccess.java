/*
 * Implements LocationsAccess over the payment-locations table, returning PaymentLocation objects
 * for lists and detail views, and four-double arrays for map clustering. Every public method opens
 * the database from the LocationsDb created in the constructor, runs one query or insert, and
 * reads the cursor through fromCursor or clusterItemFromCursor. It then closes both the cursor and
 * the database before returning, so no state survives between calls. Writes go through
 * toContentValues, which uses the same column names as the readers. Unlike InfoLocationsAccess,
 * this class derives the cluster type from the tip text and sorts vicinity results by name.
 */
package ro.galsato.agentia.data.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

import ro.galsato.agentia.models.PaymentLocation;

public class PaymentLocationsAccess implements LocationsAccess {

    /**
     * Half-widths, in degrees, of the search box in getLocationPointsByVicinity. They equal the
     * values in InfoLocationsAccess, so both tables are searched over the same neighbourhood.
     */
    private static final double MAX_LAT_VICINITY = 0.017;
    private static final double MAX_LNG_VICINITY = 0.026;

    /**
     * The database is opened at the start of each call and closed at its end, so an instance holds
     * no open connection between calls.
     */
    private LocationsDb locationsDb;

    public PaymentLocationsAccess(Context context) {
        locationsDb = new LocationsDb(context);                                                     //se instantiaza obiectul/clasa LocationsDb
    }

    //se construieste PaymentLocation cu datele din baza de date
    private PaymentLocation fromCursor(Cursor c) {
        // Columns are looked up by name, so the mapping does not depend on the order of
        // ALL_COLUMNS. County and city ids are read as longs and the coordinates as doubles.
        PaymentLocation paymentLocation = new PaymentLocation();

        paymentLocation.setId(c.getInt(c.getColumnIndex(LocationsDb.PaymentLocationsTable.COLUMN_ID)));
        paymentLocation.setBank(c.getString(c.getColumnIndex(LocationsDb.PaymentLocationsTable.COLUMN_BANCA)));
        paymentLocation.setTip(c.getString(c.getColumnIndex(LocationsDb.PaymentLocationsTable.COLUMN_TIP)));
        paymentLocation.setName(c.getString(c.getColumnIndex(LocationsDb.PaymentLocationsTable.COLUMN_NAME)));
        paymentLocation.setCountyId(c.getLong(c.getColumnIndex(LocationsDb.PaymentLocationsTable.COLUMN_COUNTY)));
        paymentLocation.setCityId(c.getLong(c.getColumnIndex(LocationsDb.PaymentLocationsTable.COLUMN_CITY)));
        paymentLocation.setSchedule(c.getString(c.getColumnIndex(LocationsDb.PaymentLocationsTable.COLUMN_SCHEDULE)));
        paymentLocation.setAddress(c.getString(c.getColumnIndex(LocationsDb.PaymentLocationsTable.COLUMN_ADDRESS)));
        paymentLocation.setLatitude(c.getDouble(c.getColumnIndex(LocationsDb.PaymentLocationsTable.COLUMN_LAT)));
        paymentLocation.setLongitude(c.getDouble(c.getColumnIndex(LocationsDb.PaymentLocationsTable.COLUMN_LNG)));

        return paymentLocation;
    }

    private double[] clusterItemFromCursor(Cursor c) {
        //id, lat, lng, type (1 = atm, 2 = agentie, 3 = altele)
        double id = c.getInt(c.getColumnIndex(LocationsDb.PaymentLocationsTable.COLUMN_ID));
        double lat = c.getDouble(c.getColumnIndex(LocationsDb.PaymentLocationsTable.COLUMN_LAT));
        double lng = c.getDouble(c.getColumnIndex(LocationsDb.PaymentLocationsTable.COLUMN_LNG));

        // Starts at 3.0 and changes only when tip is non-null. The lower-cased text is tested for
        // atm before agentie, so a tip containing both gives 1.0, and a match anywhere inside a
        // word counts. Example: "ATM Non-Stop" lowers to "atm non-stop" and gives 1.0, "Agentie
        // Centru" gives 2.0, and null or any other text gives 3.0.
        double type = 3.0;
        if (c.getString(c.getColumnIndex(LocationsDb.PaymentLocationsTable.COLUMN_TIP)) != null) {
            if (c.getString(c.getColumnIndex(LocationsDb.PaymentLocationsTable.COLUMN_TIP)).toLowerCase()
                    .contains("atm"))
                type = 1.0;
            else if (c.getString(c.getColumnIndex(LocationsDb.PaymentLocationsTable.COLUMN_TIP)).toLowerCase()
                    .contains("agentie"))
                type = 2.0;
        }

        return new double[] {id, lat, lng, type};
    }

    //se construieste valoarea in SQL
    private ContentValues toContentValues(PaymentLocation paymentLocation) {

        // The id is taken from the model instead of being assigned by SQLite, so inserting a
        // location whose id already exists fails and insert reports false.
        ContentValues cv = new ContentValues();

        cv.put(LocationsDb.PaymentLocationsTable.COLUMN_ID, paymentLocation.getId());
        cv.put(LocationsDb.PaymentLocationsTable.COLUMN_BANCA, paymentLocation.getBank());
        cv.put(LocationsDb.PaymentLocationsTable.COLUMN_TIP, paymentLocation.getTip());
        cv.put(LocationsDb.PaymentLocationsTable.COLUMN_NAME, paymentLocation.getName());
        cv.put(LocationsDb.PaymentLocationsTable.COLUMN_COUNTY, paymentLocation.getCountyId());
        cv.put(LocationsDb.PaymentLocationsTable.COLUMN_CITY, paymentLocation.getCityId());
        cv.put(LocationsDb.PaymentLocationsTable.COLUMN_SCHEDULE, paymentLocation.getSchedule());
        cv.put(LocationsDb.PaymentLocationsTable.COLUMN_ADDRESS, paymentLocation.getAddress());
        cv.put(LocationsDb.PaymentLocationsTable.COLUMN_LAT, paymentLocation.getLatitude());
        cv.put(LocationsDb.PaymentLocationsTable.COLUMN_LNG, paymentLocation.getLongitude());

        //cv = content values
        return cv;
    }

    //pt baza de date PayPoint
    @Override
    public PaymentLocation get(long id) {
        SQLiteDatabase db = locationsDb.getReadableDatabase();                                      //deschide baza de date
        String table = LocationsDb.PaymentLocationsTable.TABLE_NAME;                                //ma intereseaza tabela Payment Location
        String whereClause = LocationsDb.PaymentLocationsTable.COLUMN_ID + " = " + id;              //unde cautam ID-ul corespunzator(returneaza datele corespunzatore corect)
        Cursor c = db.query(                                                                        //citeste datele
                table,                                                                              //de unde luam datele
                LocationsDb.PaymentLocationsTable.ALL_COLUMNS,                                      //toate coloanele
                whereClause,                                                                        //conditia
                null,                                                                               //argumentele conditiei
                null,                                                                               //group by
                null,                                                                               //having
                null                                                                                //order by
        );

        PaymentLocation paymentLocation = null;                                                     //daca nu exista inregistrarea
        if (c.moveToFirst()) {                                                                      //muta "cursorul" pe prima pozitie
            paymentLocation = fromCursor(c);                                                        //citeste coresponzator Cursor c
        }
        c.close();
        db.close();                                                                                 //inchide baza de date

        return paymentLocation;
    }

    @Override
    public List<PaymentLocation> getLocationPointsByCityId(long cityId) {
        SQLiteDatabase db = locationsDb.getReadableDatabase();
        List<PaymentLocation> paymentLocations = new ArrayList<>();                                 //creaza o lista goala
        String table = LocationsDb.PaymentLocationsTable.TABLE_NAME;
        String whereClause = LocationsDb.PaymentLocationsTable.COLUMN_CITY + " = " + cityId;        //punctele corespunzatoare orasului ,,cityId"
        String orderBy = LocationsDb.PaymentLocationsTable.COLUMN_NAME;                             //ordonate dupa numele lor
        Cursor c = db.query(
                table,
                LocationsDb.PaymentLocationsTable.ALL_COLUMNS,
                whereClause,
                null,
                null,
                null,
                orderBy
        );

        // moveToFirst is false for an empty result, so a city id with no locations returns an
        // empty list rather than null.
        if (c.moveToFirst()) {
            do {                                                                                    //adauga elementul dupa ce s-a incercat o data
                paymentLocations.add(fromCursor(c));
            } while (c.moveToNext());                                                               //continua sa adauge cat timp este true
        }
        c.close();
        db.close();
        return paymentLocations;
    }

    @Override
    public List<PaymentLocation> getLocationPointsBySearch(String searchString) {
        SQLiteDatabase db = locationsDb.getReadableDatabase();
        List<PaymentLocation> paymentLocations = new ArrayList<>();
        String table = LocationsDb.PaymentLocationsTable.TABLE_NAME;
        // A row matches when the text occurs anywhere in its address, bank or name, and SQLite's
        // LIKE ignores case for ASCII letters. The pattern is bound three times, once per
        // placeholder. A percent sign or underscore in searchString acts as a wildcard. An empty
        // string matches every row with a non-null value in one of the three columns, and a null
        // becomes the literal text null.
        String whereClause = LocationsDb.PaymentLocationsTable.COLUMN_ADDRESS + " LIKE ? " +
                "OR " + LocationsDb.PaymentLocationsTable.COLUMN_BANCA + " LIKE ? " +
                "OR " + LocationsDb.PaymentLocationsTable.COLUMN_NAME + " LIKE ?";
        String[] whereArgs = new String[] {
                "%" + searchString + "%",
                "%" + searchString + "%",
                "%" + searchString + "%"
        };
        String orderBy = LocationsDb.PaymentLocationsTable.COLUMN_NAME;
        Cursor c = db.query(
                table,
                LocationsDb.PaymentLocationsTable.ALL_COLUMNS,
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
        String table = LocationsDb.PaymentLocationsTable.TABLE_NAME;
        // A strict rectangular box in degrees around the point. Example: lat 45.76, lng 21.23
        // keeps rows with lat between about 45.743 and 45.777 and lng between about 21.204 and
        // 21.256. A row lying exactly on an edge is excluded.
        String whereClause = LocationsDb.PaymentLocationsTable.COLUMN_LAT + " < " + (lat + MAX_LAT_VICINITY)
                + " AND " + LocationsDb.PaymentLocationsTable.COLUMN_LAT + " > " + (lat - MAX_LAT_VICINITY)
                + " AND " + LocationsDb.PaymentLocationsTable.COLUMN_LNG + " < " + (lng + MAX_LNG_VICINITY)
                + " AND " + LocationsDb.PaymentLocationsTable.COLUMN_LNG + " > " + (lng - MAX_LNG_VICINITY);
        String orderBy = LocationsDb.PaymentLocationsTable.COLUMN_NAME;                             //ordonate dupa numele lor
        Cursor c = db.query(
                table,
                LocationsDb.PaymentLocationsTable.ALL_COLUMNS,
                whereClause,
                null,
                null,
                null,
                orderBy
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
        String table = LocationsDb.PaymentLocationsTable.TABLE_NAME;
        String orderBy = LocationsDb.PaymentLocationsTable.COLUMN_NAME;
        Cursor c = db.query(
                table,
                LocationsDb.PaymentLocationsTable.ALL_COLUMNS,
                null,
                null,
                null,
                null,
                orderBy
        );

        // The array is sized from the row count before iterating, and its fourth slot carries the
        // type derived in clusterItemFromCursor. An empty table yields a zero-length array, not
        // null.
        double[][] clusterItems = new double[c.getCount()][];

        int i = 0;
        // i advances once per row, so after the loop it equals the array length and every slot has
        // been filled in name order.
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
        String table = LocationsDb.PaymentLocationsTable.TABLE_NAME;
        String orderBy = LocationsDb.PaymentLocationsTable.COLUMN_NAME;
        Cursor c = db.query(
                table,
                LocationsDb.PaymentLocationsTable.ALL_COLUMNS,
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
        long id = db.insert(                                                                        //inseram datele despre ATMuri in baza de date
                LocationsDb.PaymentLocationsTable.TABLE_NAME,
                null,
                toContentValues(paymentLocation)
        );
        db.close();

        // insert returns -1 instead of throwing when the row cannot be written, for example on a
        // duplicate id, and that value maps to false.
        return id != -1;
    }

    @Override
    public void insertAll(List<PaymentLocation> paymentLocations) {
        SQLiteDatabase db = locationsDb.getWritableDatabase();
        // The whole list is inserted in one transaction and committed together. A row whose insert
        // returns -1 is skipped, and setTransactionSuccessful still commits the others.
        db.beginTransaction();
        for (PaymentLocation paymentLocation : paymentLocations) {
            db.insert(
                    LocationsDb.PaymentLocationsTable.TABLE_NAME,
                    null,
                    toContentValues(paymentLocation)
            );
        }
        db.setTransactionSuccessful();
        db.endTransaction();
        db.close();
    }
}

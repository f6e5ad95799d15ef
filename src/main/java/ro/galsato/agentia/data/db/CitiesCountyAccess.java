/*
 * Reads and writes the county and city tables of the database behind LocationsDb, turning rows
 * into CountyModel and CityModel objects and objects back into rows. Every public method opens the
 * database, runs one query or insert, closes any cursor and then closes the database, so no
 * connection or cursor outlives a call and the methods can be called in any order. Single-row
 * lookups return null when nothing matches. List lookups return an empty list. Single inserts
 * report success as a boolean, while the bulk inserts return nothing.
 */
package ro.galsato.agentia.data.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

import ro.galsato.agentia.models.CountyModel;
import ro.galsato.agentia.models.homepage.CityModel;

public class CitiesCountyAccess {

    /**
     * Created once per instance in the constructor. Every method gets its database from this
     * helper and closes it again before returning.
     */
    private LocationsDb locationsDb;

    public CitiesCountyAccess(Context context) {
        locationsDb = new LocationsDb(context);
    }

    /**
     * Reads the cursor's current row by column name, so it works with any projection that includes
     * the id and name columns, whatever their order.
     */
    private CountyModel fromCursorCounty(Cursor c) {
        CountyModel county = new CountyModel();

        county.setId(c.getInt(c.getColumnIndex(LocationsDb.CountiesTable.COLUMN_ID)));
        county.setName(c.getString(c.getColumnIndex(LocationsDb.CountiesTable.COLUMN_NAME)));

        return county;
    }

    /**
     * Works like fromCursorCounty for a city row. The county id is the column that
     * getAllCitiesFromCounty filters on.
     */
    private CityModel fromCursorCity(Cursor c) {
        CityModel city = new CityModel();

        city.setId(c.getInt(c.getColumnIndex(LocationsDb.CitiesTable.COLUMN_ID)));
        city.setCountyId(c.getInt(c.getColumnIndex(LocationsDb.CitiesTable.COLUMN_COUNTY_ID)));
        city.setName(c.getString(c.getColumnIndex(LocationsDb.CitiesTable.COLUMN_NAME)));

        return city;
    }

    /**
     * The id is written from the model instead of being left for SQLite to assign, so inserted
     * rows keep the ids the models carry.
     */
    private ContentValues toContentValues(CountyModel county) {
        ContentValues cv = new ContentValues();
        cv.put(LocationsDb.CountiesTable.COLUMN_ID, county.getId());
        cv.put(LocationsDb.CountiesTable.COLUMN_NAME, county.getName());

        return cv;
    }

    private ContentValues toContentValues(CityModel city) {
        ContentValues cv = new ContentValues();
        cv.put(LocationsDb.CitiesTable.COLUMN_ID, city.getId());
        cv.put(LocationsDb.CitiesTable.COLUMN_COUNTY_ID, city.getCountyId());
        cv.put(LocationsDb.CitiesTable.COLUMN_NAME, city.getName());

        return cv;
    }

    /**
     * The id is a long concatenated into the SQL, so it needs no quoting. The name ordering only
     * decides which row is read if more than one matches. When the cursor is empty the method
     * returns null.
     */
    public CountyModel getCounty(long id) {
        SQLiteDatabase db = locationsDb.getReadableDatabase();
        String whereClause = LocationsDb.CountiesTable.COLUMN_ID + " = " + id;
        String orderBy = LocationsDb.CountiesTable.COLUMN_NAME;
        Cursor c = db.query(
                LocationsDb.CountiesTable.TABLE_NAME,
                LocationsDb.CountiesTable.ALL_COLUMNS,
                whereClause,
                null,
                null,
                null,
                orderBy
        );

        CountyModel county = null;
        if (c.moveToFirst()) {
            county = fromCursorCounty(c);
        }
        c.close();
        db.close();
        return county;
    }

    public CountyModel getCountyByName(String countyName) {
        SQLiteDatabase db = locationsDb.getReadableDatabase();
        // Both sides are lower-cased, so a stored name and the argument still match when their
        // capitals differ. The name is bound as an argument rather than concatenated into the SQL.
        // A null countyName throws NullPointerException at toLowerCase.
        String whereClause = "lower(" + LocationsDb.CountiesTable.COLUMN_NAME + ") = ?";
        String[] whereArgs = new String[] {countyName.toLowerCase()};
        String orderBy = LocationsDb.CountiesTable.COLUMN_NAME;
        Cursor c = db.query(
                LocationsDb.CountiesTable.TABLE_NAME,
                LocationsDb.CountiesTable.ALL_COLUMNS,
                whereClause,
                whereArgs,
                null,
                null,
                orderBy
        );

        CountyModel county = null;
        if (c.moveToFirst()) {
            county = fromCursorCounty(c);
        }
        c.close();
        db.close();
        return county;
    }

    public List<CountyModel> getAllCounties() {
        SQLiteDatabase db = locationsDb.getReadableDatabase();
        List<CountyModel> countyList = new ArrayList<>();
        String orderBy = LocationsDb.CountiesTable.COLUMN_NAME;
        Cursor c = db.query(
                LocationsDb.CountiesTable.TABLE_NAME,
                LocationsDb.CountiesTable.ALL_COLUMNS,
                null,
                null,
                null,
                null,
                orderBy
        );

        // moveToFirst is false for an empty result, so the do-while body never runs and an empty
        // list is returned. Otherwise each row is read once, in name order.
        if (c.moveToFirst()) {
            do {
                countyList.add(fromCursorCounty(c));
            } while (c.moveToNext());
        }
        c.close();
        db.close();
        return countyList;
    }

    public boolean insert(CountyModel county) {
        SQLiteDatabase db = locationsDb.getWritableDatabase();
        // SQLiteDatabase.insert returns -1 instead of throwing when the row cannot be written, for
        // example when the explicit id already exists, and that value maps to false.
        long id = db.insert(
                LocationsDb.CountiesTable.TABLE_NAME,
                null,
                toContentValues(county)
        );
        db.close();
        return id != -1;
    }

    public void insertAllCounties(List<CountyModel> countyList) {
        SQLiteDatabase db = locationsDb.getWritableDatabase();
        // All inserts run in one transaction and are committed together. A row whose insert
        // returns -1 is skipped without stopping the loop, and setTransactionSuccessful still
        // commits the remaining rows.
        db.beginTransaction();
        for (CountyModel county : countyList) {
            db.insert(
                    LocationsDb.CountiesTable.TABLE_NAME,
                    null,
                    toContentValues(county)
            );
        }
        db.setTransactionSuccessful();
        db.endTransaction();
        db.close();
    }

    public CityModel getCity(long cityId) {
        SQLiteDatabase db = locationsDb.getReadableDatabase();
        String table = LocationsDb.CitiesTable.TABLE_NAME;
        // Same lookup shape as getCounty, against the cities table, returning null when no row has
        // this id.
        String whereClause = LocationsDb.CitiesTable.COLUMN_ID + " = " + cityId;
        String orderBy = LocationsDb.CitiesTable.COLUMN_NAME;
        Cursor c = db.query(
                table,
                LocationsDb.CitiesTable.ALL_COLUMNS,
                whereClause,
                null,
                null,
                null,
                orderBy
        );

        CityModel city = null;
        if (c.moveToFirst()) {
            city = fromCursorCity(c);
        }
        c.close();
        db.close();
        return city;
    }

    public CityModel getCity(String cityName) {
        // "name = null" never matches a row
        if (cityName == null) {
            return null;
        }
        SQLiteDatabase db = locationsDb.getReadableDatabase();
        String table = LocationsDb.CitiesTable.TABLE_NAME;
        // Plain equality with no lower(), unlike getCountyByName. When several cities share the
        // name, all their rows sort equal, so the name ordering does not fix which one is
        // returned.
        String whereClause = LocationsDb.CitiesTable.COLUMN_NAME + " = ?";
        String[] whereArgs = new String[] {cityName};
        String orderBy = LocationsDb.CitiesTable.COLUMN_NAME;
        Cursor c = db.query(
                table,
                LocationsDb.CitiesTable.ALL_COLUMNS,
                whereClause,
                whereArgs,
                null,
                null,
                orderBy
        );

        CityModel city = null;
        if (c.moveToFirst()) {
            city = fromCursorCity(c);
        }
        c.close();
        db.close();
        return city;
    }

    public List<CityModel> getAllCitiesFromCounty(long countyId) {
        SQLiteDatabase db = locationsDb.getReadableDatabase();
        List<CityModel> cityList = new ArrayList<>();
        String table = LocationsDb.CitiesTable.TABLE_NAME;
        // Returns every city whose county id equals countyId, in name order. An unknown id gives
        // an empty list.
        String whereClause = LocationsDb.CitiesTable.COLUMN_COUNTY_ID + " = " + countyId;
        String orderBy = LocationsDb.CitiesTable.COLUMN_NAME;
        Cursor c = db.query(
                table,
                LocationsDb.CitiesTable.ALL_COLUMNS,
                whereClause,
                null,
                null,
                null,
                orderBy
        );

        if (c.moveToFirst()) {
            do {
                cityList.add(fromCursorCity(c));
            } while (c.moveToNext());
        }
        c.close();
        db.close();
        return cityList;
    }

    public boolean insert(CityModel city) {
        SQLiteDatabase db = locationsDb.getWritableDatabase();
        long id = db.insert(
                LocationsDb.CitiesTable.TABLE_NAME,
                null,
                toContentValues(city)
        );
        db.close();
        return id != -1;
    }

    public void insertAllCities(List<CityModel> cityList) {
        SQLiteDatabase db = locationsDb.getWritableDatabase();
        // Same single-transaction bulk insert as insertAllCounties, against the cities table.
        db.beginTransaction();
        for (CityModel city : cityList) {
            db.insert(
                    LocationsDb.CitiesTable.TABLE_NAME,
                    null,
                    toContentValues(city)
            );
        }
        db.setTransactionSuccessful();
        db.endTransaction();
        db.close();
    }
}

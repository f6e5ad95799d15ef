/*
 * Loads map points from the local database as coordinate arrays, choosing info locations or
 * payment locations by the requested point type, and posts the array as the success result.
 */
package ro.galsato.agentia.api.tasks.map;

import android.content.Context;

import net.zenvevik.tasks.Task;

import ro.galsato.agentia.data.db.InfoLocationsAccess;
import ro.galsato.agentia.data.db.PaymentLocationsAccess;

/**
 * Task for loading markers on map from db
 */
public class LoadDatabasePointsTask extends Task<double[][], String> {

    public static final String LOAD_DB_POI_TASK = "LOAD_DB_POI_TASK";

    private Context context;
    private String pointType;

    public LoadDatabasePointsTask(Context context, String pointType) {
        super(LOAD_DB_POI_TASK);
        this.pointType = pointType;
        this.context = context;
    }

    @Override
    protected void onExecute() {
        double[][] items;
        // Any type other than "info_point" loads payment locations; a null type throws here.
        if (pointType.equals("info_point")) {
            items = new InfoLocationsAccess(context).getAllClusterItems();
        } else {
            items = new PaymentLocationsAccess(context).getAllClusterItems();
        }
        postSuccess(items);
    }

    @Override
    protected void onCancel() {
    }
}

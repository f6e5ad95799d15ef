/*
 * Supplies map helpers: bounds of a visible region, grid cell spans, numbered cluster marker icons
 * and a logo per point label. The min and max methods take the extremes over the four region
 * corners, and mapWidth and mapHeight turn those extremes into a span divided by GRID_SIZE.
 * Cluster icons are made by decoding a drawable, writing a count and a plus sign on it, and
 * wrapping it as a map BitmapDescriptor.
 */
package ro.galsato.agentia.ui.helpers;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.TypedValue;

import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.VisibleRegion;

import ro.galsato.agentia.R;

/**
 * Map utils
 */
public class MapHelper {

    /**
     * Number of cells each span is split into by mapWidth and mapHeight.
     */
    public static final int GRID_SIZE = 10;
    public static final int CLUSTER_ICONS_SIZE = 5;
    /**
     * Cluster icon labels derive from this: getClusterIcons climbs to it in CLUSTER_ICONS_SIZE
     * equal steps, and the large icon shows three times it.
     */
    public static final int MAX_CLUSTER_SIZE = 25;
    public static final int MIN_CLUSTER_SIZE = 4;

    public static final double POINT_TYPE_ATM = 1;
    public static final double POINT_TYPE_AGENTIE = 2;
    public static final double POINT_TYPE_OTHER = 3;


    /**
     * Calculate distance between two points
     */
    public static double distance(double lat1, double lon1, double lat2, double lon2) {
        // Plain Euclidean distance in degree units with no earth curvature; here it measures
        // straight latitude or longitude spans.
        return Math.sqrt(Math.pow(lat1 - lat2, 2) + Math.pow(lon1 - lon2, 2));
    }

    /**
     * Find the min longitude used for the map grid
     */
    public static double minLon(VisibleRegion region) {
        // Taking the minimum over all four corners still gives a bounding value when the map is
        // rotated or tilted and the corners are not aligned with the axes.
        return Math.min(Math.min(region.nearLeft.longitude, region.nearRight.longitude),
                Math.min(region.farLeft.longitude, region.farRight.longitude));
    }

    /**
     * Find the min latitude used for the map grid
     */
    public static double minLat(VisibleRegion region) {

        return Math.min(Math.min(region.nearLeft.latitude, region.nearRight.latitude),
                Math.min(region.farLeft.latitude, region.farRight.latitude));
    }

    /**
     * Find the max longitude used for the map grid
     */
    public static double maxLon(VisibleRegion region) {
        return Math.max(Math.max(region.nearLeft.longitude, region.nearRight.longitude),
                Math.max(region.farLeft.longitude, region.farRight.longitude));
    }

    /**
     * Find the max latitude used for the map grid
     */
    public static double maxLat(VisibleRegion region) {
        return Math.max(Math.max(region.nearLeft.latitude, region.nearRight.latitude),
                Math.max(region.farLeft.latitude, region.farRight.latitude));
    }

    /**
     * @return map width
     */
    public static double mapWidth(VisibleRegion region) {
        // Only the latitude differs between the two points, so this is the latitude span over
        // GRID_SIZE; a span of 0.5 degrees gives 0.05.
        return distance(minLat(region), minLon(region), maxLat(region), minLon(region)) / GRID_SIZE;
    }

    /**
     * @return map height
     */
    public static double mapHeight(VisibleRegion region) {
        // Here only the longitude differs, giving the longitude span over GRID_SIZE.
        return distance(minLat(region), minLon(region), minLat(region), maxLon(region)) / GRID_SIZE;
    }

    /**
     * @return an array of CLUSTER_ICONS_SIZE icons with cluster numbers
     */
    public static BitmapDescriptor[] getClusterIcons(Context ctx, int resouce, int color) {
        BitmapDescriptor[] icons = new BitmapDescriptor[CLUSTER_ICONS_SIZE];

        // The decoded bitmap must be mutable because getIcon draws on it through a Canvas, which
        // rejects immutable bitmaps.
        BitmapFactory.Options opt = new BitmapFactory.Options();
        opt.inMutable = true;
        opt.inPurgeable = true;
        for (int i = 0; i < CLUSTER_ICONS_SIZE; i++) {
            // Labels step by MAX_CLUSTER_SIZE / CLUSTER_ICONS_SIZE = 5, giving 5, 10, 15, 20 and
            // 25 at indexes 0 to 4.
            icons[i] = getIcon(ctx, resouce, color, opt, String.valueOf((i + 1) * MAX_CLUSTER_SIZE / CLUSTER_ICONS_SIZE));
        }

        return icons;
    }

    public static BitmapDescriptor getLargeClusterIcon(Context ctx, int resouce, int color) {
        BitmapFactory.Options opt = new BitmapFactory.Options();
        opt.inMutable = true;
        opt.inPurgeable = true;

        // Labelled 3 * 25 = 75, drawn as "75+".
        return getIcon(ctx, resouce, color, opt, String.valueOf(3 * MAX_CLUSTER_SIZE));
    }

    private static BitmapDescriptor getIcon(Context ctx, int resource, int color, BitmapFactory.Options opt, String clusterSize) {
        Bitmap bitmap = BitmapFactory.decodeResource(ctx.getResources(), resource, opt);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        paint.setColor(ctx.getResources().getColor(color));
        // With COMPLEX_UNIT_PX, applyDimension returns the pixel value from getDimension as is, so
        // the size comes straight from the poi_text_size dimension.
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, ctx.getResources().getDimension(R.dimen.poi_text_size), ctx.getResources().getDisplayMetrics()));

        String text = clusterSize + "+";
        int x_dim = R.dimen.poi_cluster_text_x;

        // Single-digit labels, such as "5" from getClusterIcons, take the poi_cluster_text_x_large
        // offset; two-digit ones like "10" or "75" keep the default x offset.
        if (clusterSize.length() < 2) {
            x_dim = R.dimen.poi_cluster_text_x_large;
        }

        canvas.drawText(text,
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, ctx.getResources().getDimension(x_dim), ctx.getResources().getDisplayMetrics()),
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, ctx.getResources().getDimension(R.dimen.poi_cluster_text_y), ctx.getResources().getDisplayMetrics()), paint);
        return BitmapDescriptorFactory.fromBitmap(bitmap);
    }

    /*POI LOGOS*/

    public static int getPoiLogo(String label) {
        // Lower-cased substring tests run in order and the first hit wins, so a label holding
        // several keywords gets the earliest one's logo, and a short keyword also matches inside
        // longer words.
        if (label.toLowerCase().contains("transilvania")) {
            return R.drawable.bancatransilvania;
        }

        if (label.toLowerCase().contains("romexterra")) {
            return R.drawable.nextebank;
        }

        if (label.toLowerCase().contains("ing")) {
            return R.drawable.ing;
        }
        if (label.toLowerCase().contains("agip")) {
            return R.drawable.agip;
        }
        if (label.toLowerCase().contains("bancpost")) {
            return R.drawable.bancpost;
        }

        if (label.toLowerCase().contains("bcr")) {
            return R.drawable.bcr;
        }

        if (label.toLowerCase().contains("citi")) {
            return R.drawable.citibank;
        }

        if (label.toLowerCase().contains("coop")) {
            return R.drawable.creditcoop;
        }
        if (label.toLowerCase().contains("alpha")) {
            return R.drawable.alphabank;
        }
        if (label.toLowerCase().contains("brd")) {
            return R.drawable.brd;
        }
        if (label.toLowerCase().contains("garanti")) {
            return R.drawable.garantibank;
        }
        if (label.toLowerCase().contains("point")) {
            return R.drawable.paypoint;
        }
        if (label.toLowerCase().contains("zone")) {
            return R.drawable.payzone;
        }
        if (label.toLowerCase().contains("zebra")) {
            return R.drawable.zebrapay;
        }
        if (label.toLowerCase().contains("qiwi")) {
            return R.drawable.qiwi;
        }
        if (label.toLowerCase().contains("rompay")) {
            return R.drawable.rompay;
        }
        if (label.toLowerCase().contains("unicredit")) {
            return R.drawable.unicreditbank;
        }
        if (label.toLowerCase().contains("westaco")) {
            return R.drawable.westacoexpress;
        }
        if (label.toLowerCase().contains("raiffeisen")) {
            return R.drawable.raiffeisen;
        }

        if (label.toLowerCase().contains("patria")) {
            return R.drawable.patriabank;
        }
        // Labels matching no keyword get a blank drawable instead of a logo.
        return R.drawable.bg_blank;
    }
}

/*
 * Sorts map points into a 10 by 10 grid of cells covering the map's visible region, reading index
 * 1 of each point against the latitude bounds and index 2 against the longitude bounds. The region
 * is captured when the task is constructed, so the grid reflects the viewport at that moment, not
 * at execution. The resulting list of cell lists is posted as the task's success result.
 */
package ro.galsato.agentia.api.tasks.map;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.VisibleRegion;

import java.util.ArrayList;
import java.util.List;

import net.zenvevik.tasks.Task;

import ro.galsato.agentia.ui.helpers.MapHelper;

/**
 * Task for computing grid for markers
 */
public class AddMarkersTask extends Task<List<List<double[]>>, String> {

    public static final String ADD_MARKERS_TASK = "ADD_MARKERS_TASK";

    private GoogleMap map;
    private double[][] clusterItems;
    private VisibleRegion region;

    public AddMarkersTask(GoogleMap map, double[][] clusterItems) {
        super(ADD_MARKERS_TASK);
        this.map = map;
        this.clusterItems = clusterItems;
        // The map must be non-null here because its projection is read immediately.
        region = map.getProjection().getVisibleRegion();
    }

    @Override
    protected void onExecute() {
        List<List<double[]>> grid = new ArrayList<>();

        if (map != null) {
            // map dimensions
            double minLat = MapHelper.minLat(region);
            double minLon = MapHelper.minLon(region);
            double mapWidth = MapHelper.mapWidth(region);
            double mapHeight = MapHelper.mapHeight(region);

            // init grid
            int gridPieces = 10;
            int gridSize = gridPieces * gridPieces;
            grid = new ArrayList<>(gridSize);
            // Creates the per-cell lists up front so points can be appended by cell index.
            for (int i = 0; i < gridSize + 1 && !isCanceled(); i++) {
                grid.add(i, new ArrayList<>());
            }

            if (clusterItems != null) {
                for (double[] item : clusterItems) {
                    for (int i = 0; i < gridPieces; i++) {
                        for (int j = 0; j < gridPieces; j++) {
                            // Cell i spans minLat + i*mapWidth to minLat + (i+1)*mapWidth, with
                            // strict bounds: with minLat 44 and mapWidth 0.1, item[1] 44.25 falls
                            // in i = 2, while 44.2 exactly matches no cell.
                            if (i * mapWidth + minLat < item[1] && (i + 1) * mapWidth + minLat > item[1] && j * mapHeight + minLon < item[2] && (j + 1) * mapHeight + minLon > item[2]) {
                                if (isCanceled()) {
                                    break;
                                }
                                // Cells are stored row by row in longitude, so i = 2, j = 3 gives
                                // index 32.
                                grid.get(j * gridPieces + i).add(item);
                            }
                        }
                    }
                }
            }
        }

        // Posted even when the map is null, giving an empty grid.
        postSuccess(grid);
    }

    @Override
    protected void onCancel() {
    }
}

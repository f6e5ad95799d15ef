package io.anyline.trainer;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import at.bravalia.anyline.core.ArgumentException;
import at.bravalia.anyline.core.AssetDelegate;
import at.bravalia.anyline.core.AssetService;

import com.google.common.base.Preconditions;

import io.anyline.AnylineWorkerThreadPool;
import io.anyline.products.ProductContext;
import io.anyline.util.AssetUtil;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.NoSuchElementException;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * A controller for the native AssetService that handles the status to check if an update
 * is running or available and notifies the delegates.
 */
public class AssetController extends AssetDelegate {

    //region instance vars
    private IAssetDelegate delegate;
    /**
     * Null until setupAssetUpdate runs and again after resetAssetUpdate; isActive reports this.
     */
    private AssetContext assetContext;
    public String path;
    private String filesDir;
    private AssetService assetService;
    private String reportingValues;
    private final String tag = getClass().getName();
    private boolean updateLocked = false;
    private final Object lock = new Object();
    //endregion

    //region public functions
    public AssetController(Context context, String path) {
        // Base directory for every asset path that setupAssetUpdate builds.
        this.filesDir = context.getFilesDir().getPath();
        this.path = path;
    }
    //endregion

    //region internal functions
    private String getBackupPath() {
        return this.path + "_bak";
    }
    //endregion

    //region functional
    /**
     * Check if assets are available locally
     */
    public boolean areLocalAssetsAvailable() {
        if (assetService != null) {
            // With a service, availability means the service lists at least one file; malformed
            // JSON counts as not available.
            String filesJsonString = assetService.getFilesJsonString();
            try {
                JSONArray jsonArray = new JSONArray(filesJsonString);
                return (jsonArray.length() > 0);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            // Without a service, only an "asset.info" file directly in path counts; a missing
            // directory gives null and returns false.
            File[] files = new File(this.path).listFiles();
            if (files != null) {
                for (File file : files) {
                    Log.d("BLABLA", file.getName());
                    if (file.getName().equals("asset.info")) {
                        return true;
                    }
                }
            }
        }

        return false;
    }

    /**
     * Cancel a currently running download asynchronously.
     */
    public void cancelUpdate() {
        // Cancelling without a service set up does nothing.
        AnylineWorkerThreadPool.getInstance().execute(() -> {
            if (assetService != null) {
                assetService.cancel();
            }
        });
    }

    /**
     * Check if an update is available asynchronously and notify delegate.
     */
    public void checkForUpdates() {
        AnylineWorkerThreadPool.getInstance().execute(() -> {
            try {
                // Throws NullPointerException inside the task, which is caught and only printed,
                // if setupAssetUpdate has not run.
                assetService.checkForUpdates();
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    /**
     * Copies all files from current path asynchronously to the backup path.
     */
    public void createBackup() {
        // The lock only guards submitting the task; the copy runs later on the pool, so the backup
        // may not exist when this returns.
        synchronized (lock) {
            File sourceDirectory = new File(path);
            AnylineWorkerThreadPool.getInstance().execute(() -> {
                if (sourceDirectory.isDirectory()) {
                    try {
                        AssetUtil.copyDirectory(sourceDirectory, new File(getBackupPath()));
                    } catch (IOException e) {
                        Log.e(tag, "Unable to create backup");
                    }
                }
            });
        }
    }

    public boolean deleteBackup() {
        synchronized (lock) {
            File sourceDirectory = new File(getBackupPath());
            if (sourceDirectory.exists()) {
                synchronized (lock) {
                    // Deletion is queued, so the backup can still exist after return; the result
                    // is always false.
                    AnylineWorkerThreadPool.getInstance().execute(() -> AssetUtil.deleteDirectory(sourceDirectory));
                }
            }
            return false;
        }
    }

    /**
     * Deletes all local assets from path asynchronously.
     *
     * @return always false
     */
    public boolean deleteLocalAssets() {
        synchronized (lock) {
            File sourceDirectory = new File(path);
            if (sourceDirectory.exists()) {
                // The delete runs later on the pool; the return value does not report whether it
                // succeeded.
                AnylineWorkerThreadPool.getInstance().execute(() -> AssetUtil.deleteDirectory(sourceDirectory));
            }
            return false;
        }
    }

    /**
     * Request all files available in the assets
     *
     * @return a List containing all file names (including folders) available in the asset.
     */
    public List<String> getAssetFiles() {
        List<String> fileNames = new ArrayList<>();
        // Requires setupAssetUpdate first; unparsable JSON gives an empty list.
        String filesJsonString = this.assetService.getFilesJsonString();
        JSONArray files;
        try {
            files = new JSONArray(filesJsonString);
            for (int i = 0; i < files.length(); i++) {
                fileNames.add(files.optString(i));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return fileNames;
    }

    /**
     * Gets the id of the locally available asset.
     *
     * @return asset id
     */
    public String getAssetId() {
        if (assetService != null) {
            return assetService.getLocalValue(AssetContext.k_assetId);
        }
        return null;
    }

    /**
     * Gets the version of the content in the resource path.
     *
     * @return null or the version of the content in the resource path
     */
    public String getAssetVersion() {
        if (assetService != null) {
            return assetService.getLocalValue(AssetContext.k_assetVersion);
        }
        return null;
    }

    /**
     * Gets the current base path of the assets.
     *
     * @return the base path of the assets
     */
    public String getPath() {
        return path;
    }

    /**
     * Returns postParams used for the reporting of this asset
     */
    public String getReportingValues() {
        if (assetService != null && assetContext != null) {
            // Refreshes the cached value only when set up; otherwise the last stored value,
            // possibly null, is returned.
            reportingValues = assetService.getReportingValues();
        }
        return reportingValues;
    }

    /**
     * Checks if this controller has been set up for an asset update
     */
    public boolean isActive() {
        return assetContext != null && assetService != null;
    }

    /**
     * Checks if this controller can be updated
     *
     * @return true if this is locked
     */
    public boolean isUpdateLocked() {
        return updateLocked;
    }

    /**
     * Locks this AssetController so that a calls to setupAssetUpdate throws a checkstate exception.
     */
    public void lockUpdate() {
        // Locking is one-way: a second call throws, and nothing here clears the flag.
        if (updateLocked) {
            throw new IllegalStateException("The AssetController cannot be locked in this state.");
        }

        updateLocked = true;
    }

    @Override
    public void onAssetUpdateAvailable(boolean updateAvailable) {
        // Callbacks that arrive after resetAssetUpdate have no delegate and are dropped.
        IAssetDelegate currentDelegate = delegate;
        if (currentDelegate != null) {
            currentDelegate.onAssetUpdateAvailable(updateAvailable);
        }
    }

    @Override
    public void onAssetDownloadProgress(String progressText, float progress) {
        IAssetDelegate currentDelegate = delegate;
        if (currentDelegate != null) {
            currentDelegate.onAssetDownloadProgress(progressText, progress);
        }
    }

    @Override
    public void onAssetUpdateFinished() {
        IAssetDelegate currentDelegate = delegate;
        if (currentDelegate != null) {
            currentDelegate.onAssetUpdateFinished();
        }
    }

    @Override
    public void onAssetUpdateError(String message) {
        IAssetDelegate currentDelegate = delegate;
        if (currentDelegate != null) {
            currentDelegate.onAssetUpdateError(message);
        }
    }

    /**
     * Clears all values from the controller.
     */
    public void resetAssetUpdate() {
        // Clears the fields only when all three are set; a partly set-up controller keeps its
        // values.
        if (assetService != null && assetContext != null && delegate != null) {
            assetService = null;
            assetContext = null;
            delegate = null;
        }
    }

    /**
     * Copies all files from the backup path asynchronously to the current path.
     */
    public void restoreBackup() {
        synchronized (lock) {
            File sourceDirectory = new File(getBackupPath());
            if (sourceDirectory.exists()) {
                // The copy runs asynchronously on the pool, so path is read when the task runs,
                // not when it is queued.
                AnylineWorkerThreadPool.getInstance().execute(() -> {
                    File destinationDirectory = new File(path);
                    try {
                        AssetUtil.copyDirectory(sourceDirectory, destinationDirectory);
                    } catch (IOException e) {
                        Log.e(tag, "Unable to restore backup");
                    }
                });
            }
        }
    }

    /**
     * Sets the current base path of the assets.
     *
     * @param path the base path of the assets
     */
    public void setPath(String path) {
        this.path = path;
    }

    /**
     * Sets the postParams which are used for the reporting of this asset
     */
    public void setReportingValues(String reportingValues) {
        this.reportingValues = reportingValues;
    }

    /**
     * Prepares the the AssetController for the asynchronous update with the data provided.
     * This must be called before updateAssets or checkForUpdates is called.
     */
    public void setupAssetUpdate(
            AssetContext assetContext,
            IAssetDelegate delegate) {
        // Locking is checked before the arguments, so a locked controller throws
        // IllegalStateException even for null arguments.
        Preconditions.checkState(!updateLocked, "This AssetController is locked and cannot be updated.");
        Preconditions.checkArgument(assetContext != null, "AssetContext can't be null");
        Preconditions.checkArgument(delegate != null);

        this.assetContext = assetContext;
        this.delegate = delegate;

        // The whole context, including apiKey for a ProjectContext, is passed to the service as
        // JSON.
        String context = assetContext.toJSONObject().toString();
        String assetPath;
        StringBuilder builder = new StringBuilder().append(filesDir).append("/");

        Preconditions.checkNotNull(assetContext);
        String stage = assetContext.getStage();

        // A non-empty assetId has priority and ignores stage. Otherwise a ProjectContext with
        // project "p1" and stage "test" gives filesDir + "/p1_test".
        if (!TextUtils.isEmpty(assetContext.getAssetId())) {
            assetPath = assetContext.getAssetId();
        } else if (assetContext instanceof ProjectContext) {
            assetPath = ((ProjectContext)assetContext).getProjectId();

            if (!TextUtils.isEmpty(stage)) {
                assetPath = String.format("%s_%s", assetPath, stage);
            }
        } else if (assetContext instanceof ProductContext) {
            assetPath = ((ProductContext)assetContext).getProduct().getProduct();

            if (!TextUtils.isEmpty(stage)) {
                assetPath = String.format("%s_%s", assetPath, stage);
            }
        } else {
            // AssetContext subclasses other than these two, without an assetId, are rejected.
            throw new NoSuchElementException(String.format("The type %s is not supported", assetContext.getClass()));
        }

        // Replaces any path set earlier by the constructor or setPath.
        path = builder.append(assetPath).toString();

        try {
            // The service reports back through this object, which forwards to the delegate.
            this.assetService = new AssetService(context, path, this);
        } catch (ArgumentException e) {
            throw new RuntimeException(e.getMessage());
        }
    }

    /**
     * Updates all assets asynchronously and notifies delegate.
     */
    public void updateAssets() {
        synchronized (lock) {
            // The lock covers only queuing; update errors are caught and printed, not passed to
            // the delegate here.
            AnylineWorkerThreadPool.getInstance().execute(() -> {
                try {
                    assetService.update();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });
        }
    }
    //endregion
}

/*
 * Drives one asset update and relays its outcome to an IAnylineUpdateDelegate. The constructor
 * picks the asset directory from the context type (the product's root path for a ProductContext,
 * the app's files directory for a ProjectContext), registers itself as the controller's delegate
 * and checks for updates. The callbacks then manage a backup around the download: one is taken
 * before updating, restored on error, and deleted once the update ends.
 */
package io.anyline.products;

import android.content.Context;

import io.anyline.trainer.AssetContext;
import io.anyline.trainer.AssetController;
import io.anyline.trainer.IAssetDelegate;
import io.anyline.trainer.ProjectContext;
import io.anyline.util.AssetUtil;

class AssetUpdateTask implements IAssetDelegate {
	private final AssetContext assetContext;
	private final IAnylineUpdateDelegate updateDelegate;
	private AssetController controller;
	public AssetUpdateTask(Context context, AssetContext assetContext,
						   IAnylineUpdateDelegate updateDelegate) {
		this.assetContext = assetContext;
		if(assetContext instanceof ProductContext) {
			Product product = ((ProductContext) assetContext).getProduct();
			String productResourceDir = AssetUtil.getRootPathForProduct(context.getApplicationContext(), product);
			controller = new AssetController(context.getApplicationContext(), productResourceDir);
		} if(assetContext instanceof ProjectContext){
			String productResourceDir = context.getFilesDir().getPath();
			controller = new AssetController(context.getApplicationContext(), productResourceDir);
		}
		this.updateDelegate = updateDelegate;
		// Registration comes before the check so the check's outcome can reach this task's
		// callbacks.
		this.controller.setupAssetUpdate(assetContext, this);
		this.controller.checkForUpdates();
	}

	public AssetContext getAssetContext() {
		return assetContext;
	}

	public AssetController getController() {
		return controller;
	}

	@Override
	public void onAssetDownloadProgress(String resourceId, float progress) {
		updateDelegate.onUpdateProgress(resourceId, progress);
	}

	@Override
	public void onAssetUpdateAvailable(boolean b) {
		// Any old backup is removed first, and a new one is taken only when local assets exist to
		// copy.
		if (b) {
			controller.deleteBackup();
			if (controller.areLocalAssetsAvailable()) {
				controller.createBackup();
			}
			controller.updateAssets();
		} else {
			// With no update available and no local assets, the update state is reset, yet the
			// delegate is still told the update finished.
			if (!controller.areLocalAssetsAvailable()) {
				controller.resetAssetUpdate();
			}
			updateDelegate.onUpdateFinished();
		}
	}

	@Override
	public void onAssetUpdateError(String s) {
		// Restoring comes before deleting so the previous assets return before the backup goes
		// away; if none remain afterwards, the update state is reset.
		controller.restoreBackup();
		controller.deleteBackup();
		if(!controller.areLocalAssetsAvailable()){
			controller.resetAssetUpdate();
		}
		updateDelegate.onUpdateError(s);
	}

	@Override
	public void onAssetUpdateFinished() {
		controller.deleteBackup();
		updateDelegate.onUpdateFinished();
	}
}

/*
 * Keeps a process-wide list of asset update tasks keyed by plugin id. update() cancels and drops
 * any existing task for the same plugin id before adding a new one, whose constructor starts the
 * update check at once. The remaining methods look tasks up by plugin id to return their
 * controller or local asset version, or cancel every listed task.
 */
package io.anyline.products;

import android.content.Context;

import com.google.common.base.Optional;
import com.google.common.collect.Iterables;

import io.anyline.trainer.AssetContext;
import io.anyline.trainer.AssetController;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

public class AnylineUpdater {

	/**
	 * Static, so tasks outlive any single plugin; within this class a task leaves the list only
	 * when update() replaces it.
	 */
	private static final List<AssetUpdateTask> updateTasks = Collections.synchronizedList(new ArrayList<AssetUpdateTask>());

	public static void update(Context context, AssetContext assetContext, IAnylineUpdateDelegate delegate) {
		if (assetContext == null) {
			throw new IllegalArgumentException("AssetContext is null");
		} else if (delegate == null) {
			throw new IllegalArgumentException("Update Delegate is null");
		}

		// a running update for the same plugin id is cancelled and replaced
		Optional<AssetUpdateTask> foundTask = Iterables.tryFind(updateTasks, assetUpdateTask -> Objects.equals((assetUpdateTask != null ? assetUpdateTask.getAssetContext() : null).getPluginId(), assetContext.getPluginId()));
		// The old controller's update is cancelled before its task leaves the list, so the
		// replacement never runs alongside it.
		if (foundTask != null && foundTask.isPresent()) {
			foundTask.get().getController().cancelUpdate();
			updateTasks.remove(foundTask.get());
		}
		// Constructing the task already checks for updates, so the update begins during this call.
		updateTasks.add(new AssetUpdateTask(context.getApplicationContext(), assetContext, delegate));
	}

	public static void cancelUpdate() {
		for (AssetUpdateTask updateTask : updateTasks) {
			updateTask.getController().cancelUpdate();
		}
	}

	/**
	 * Returns null when no task matches pluginId; otherwise the first match in list order wins.
	 */
	public static AssetController getControllerForPluginId(final String pluginId) {
		Optional<AssetUpdateTask> assetUpdateTask = Iterables.tryFind(updateTasks, assetUpdateTask1 -> {
            AssetContext ac = assetUpdateTask1.getAssetContext();
            if (ac instanceof AssetContext) {
                return pluginId.equals(((AssetContext) ac).getPluginId());
            }
            return false;
        });

		return assetUpdateTask.isPresent() ? assetUpdateTask.get().getController() : null;
	}

	/**
	 * Returns null when update() has not been called for this plugin id in this process.
	 */
	public static String getLocalAssetVersion(AssetContext assetContext) {
		Optional<AssetUpdateTask> foundTask= Iterables.tryFind(updateTasks, assetUpdateTask -> Objects.equals(assetUpdateTask.getAssetContext().getPluginId(), assetContext.getPluginId()));
		if(foundTask != null && foundTask.isPresent()){
			return foundTask.get().getController().getAssetVersion();
		}
		return null;
	}
}

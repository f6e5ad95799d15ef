package io.anyline.trainer;

/**
 * The interface for the update callback. For every method the update is running in the background.
 */
public interface IAssetDelegate {

		/**
	 * Callback to inform the caller if a update is available
	 *
	 * @param updateAvailable true if a update is available
	 */
	void onAssetUpdateAvailable(boolean updateAvailable);

	/**
	 * Callback to inform the caller about the download progress
	 */
	void onAssetDownloadProgress(String progressText, float progress);

	/**
	 * Callback to inform the caller that the update was successful
	 */
	void onAssetUpdateFinished();

	/**
	 * Callback to inform the caller that the update was not successful
	 */
	void onAssetUpdateError(String message);
}

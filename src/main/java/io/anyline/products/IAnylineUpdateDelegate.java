package io.anyline.products;

/**
 * Callbacks for asset updates started with {@link AnylineUpdater}
 */

public interface IAnylineUpdateDelegate {

	/**
	 * Also called when no update was available.
	 */
	void onUpdateFinished();
	void onUpdateError(String message);
	/**
	 * Progress values are passed through unchanged from the asset controller.
	 */
	void onUpdateProgress(String resourceId, float progress);

}

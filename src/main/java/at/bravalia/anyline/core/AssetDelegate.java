/*
 * Wraps a native asset-callback object through JNI. The public constructor creates the native
 * object, marks it as owned, and connects it so native code can call back into this Java instance.
 * Each callback method forwards its arguments to native code along with the stored pointer.
 * delete() frees the native object only while this wrapper owns it, then zeroes the pointer, and
 * ownership can be handed to native code or taken back.
 */
package at.bravalia.anyline.core;

public class AssetDelegate {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  protected AssetDelegate(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(AssetDelegate obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @Override
  protected void finalize() {
  }

  /**
   * Synchronized, with the ownership flag cleared before the native delete, so a second or
   * concurrent call skips the free and only sees a zero pointer.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        asset_serviceJNI.delete_AssetDelegate(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void onAssetDownloadProgress(String setUpdated, float progress) {
    asset_serviceJNI.AssetDelegate_onAssetDownloadProgress(swigCPtr, this, setUpdated, progress);
  }

  public void onAssetUpdateAvailable(boolean updateAvailable) {
    asset_serviceJNI.AssetDelegate_onAssetUpdateAvailable(swigCPtr, this, updateAvailable);
  }

  public void onAssetUpdateError(String errorMessage) {
    asset_serviceJNI.AssetDelegate_onAssetUpdateError(swigCPtr, this, errorMessage);
  }

  public void onAssetUpdateFinished() {
    asset_serviceJNI.AssetDelegate_onAssetUpdateFinished(swigCPtr, this);
  }

  /**
   * Clearing ownership first means the following delete() only zeroes the pointer and leaves the
   * native memory alone.
   */
  protected void swigDirectorDisconnect() {
    swigCMemOwn = false;
    delete();
  }

  public void swigReleaseOwnership() {
    swigCMemOwn = false;
    asset_serviceJNI.AssetDelegate_change_ownership(this, swigCPtr, false);
  }

  public void swigTakeOwnership() {
    swigCMemOwn = true;
    asset_serviceJNI.AssetDelegate_change_ownership(this, swigCPtr, true);
  }

  public AssetDelegate() {
    this(asset_serviceJNI.new_AssetDelegate(), true);
    asset_serviceJNI.AssetDelegate_director_connect(this, swigCPtr, true, true);
  }

}

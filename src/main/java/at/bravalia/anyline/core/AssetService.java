/*
 * Java handle to a native asset service, reached through JNI. The constructor passes the path, the
 * base URL and the delegate's native pointer to native code, and this wrapper owns the resulting
 * object. A null delegate passes 0. Every method forwards to native code with the stored pointer.
 * finalize calls delete, which frees the native memory once and zeroes the pointer, so any call
 * made after delete passes pointer 0.
 */
package at.bravalia.anyline.core;

public class AssetService {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  protected AssetService(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(AssetService obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @Override
  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        asset_serviceJNI.delete_AssetService(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void cancel() {
    asset_serviceJNI.AssetService_cancel(swigCPtr, this);
  }

  public void checkForUpdates() {
    asset_serviceJNI.AssetService_checkForUpdates(swigCPtr, this);
  }

  public SWIGTYPE_p_std__vectorT_std__string_t getFiles() {
    // The vector is wrapped with ownership set to true, so it frees its own native memory when it
    // is deleted, independent of this service.
    return new SWIGTYPE_p_std__vectorT_std__string_t(asset_serviceJNI.AssetService_getFiles(swigCPtr, this), true);
  }

  public String getFilesJsonString() {
    return asset_serviceJNI.AssetService_getFilesJsonString(swigCPtr, this);
  }

  public String getLocalValue(String key) {
    return asset_serviceJNI.AssetService_getLocalValue(swigCPtr, this, key);
  }

  public String getPath() {
    return asset_serviceJNI.AssetService_getPath(swigCPtr, this);
  }

  public String getReportingValues() {
    return asset_serviceJNI.AssetService_getReportingValues(swigCPtr, this);
  }

  public void update() {
    asset_serviceJNI.AssetService_update(swigCPtr, this);
  }

  public AssetService(String path, String baseUrl, AssetDelegate delegate) throws ArgumentException {
    this(asset_serviceJNI.new_AssetService(path, baseUrl, AssetDelegate.getCPtr(delegate)), true);
  }

}

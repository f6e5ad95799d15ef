/*
 * Declares the native entry points for the AssetService and AssetDelegate proxies, each taking the
 * native pointer plus the Java proxy object. The static SwigDirector methods work in the other
 * direction: native code calls them to route AssetDelegate callbacks to the Java object, where any
 * subclass overrides run. Loading the class runs swig_module_init once, before any method here can
 * be called.
 */
package at.bravalia.anyline.core;

public class asset_serviceJNI {
  public final static native void AssetService_update(long jarg1, AssetService jarg1Proxy);
  public final static native void AssetService_checkForUpdates(long jarg1, AssetService jarg1Proxy);
  public final static native void AssetService_cancel(long jarg1, AssetService jarg1Proxy);
  public final static native String AssetService_getReportingValues(long jarg1, AssetService jarg1Proxy);
  public final static native long AssetService_getFiles(long jarg1, AssetService jarg1Proxy);
  public final static native String AssetService_getFilesJsonString(long jarg1, AssetService jarg1Proxy);
  public final static native String AssetService_getLocalValue(long jarg1, AssetService jarg1Proxy, String jarg2);
  public final static native String AssetService_getPath(long jarg1, AssetService jarg1Proxy);
  /**
   * Returns the new service's native pointer; the native side may raise ArgumentException instead.
   */
  public final static native long new_AssetService(String jarg1, String jarg2, long jarg3) throws ArgumentException;
  public final static native void delete_AssetService(long jarg1);
  public final static native long new_AssetDelegate();
  public final static native void delete_AssetDelegate(long jarg1);
  public final static native void AssetDelegate_onAssetUpdateFinished(long jarg1, AssetDelegate jarg1Proxy);
  public final static native void AssetDelegate_onAssetUpdateError(long jarg1, AssetDelegate jarg1Proxy, String jarg2);
  public final static native void AssetDelegate_onAssetDownloadProgress(long jarg1, AssetDelegate jarg1Proxy, String jarg2, float jarg3);
  public final static native void AssetDelegate_onAssetUpdateAvailable(long jarg1, AssetDelegate jarg1Proxy, boolean jarg2);
  /**
   * Binds a Java delegate to its native counterpart, with flags for memory ownership and for
   * holding the Java object through a weak global reference.
   */
  public final static native void AssetDelegate_director_connect(AssetDelegate obj, long cptr, boolean mem_own, boolean weak_global);
  /**
   * Moves responsibility for the native delegate between the Java and native sides, depending on
   * take_or_release.
   */
  public final static native void AssetDelegate_change_ownership(AssetDelegate obj, long cptr, boolean take_or_release);

  // Director callbacks, invoked from native code.
  public static void SwigDirector_AssetDelegate_onAssetUpdateFinished(AssetDelegate jself) {
    // Dispatches virtually, so an overriding AssetDelegate subclass receives the event.
    jself.onAssetUpdateFinished();
  }
  public static void SwigDirector_AssetDelegate_onAssetUpdateError(AssetDelegate jself, String jarg1) {
    jself.onAssetUpdateError(jarg1);
  }
  public static void SwigDirector_AssetDelegate_onAssetDownloadProgress(AssetDelegate jself, String jarg1, float jarg2) {
    jself.onAssetDownloadProgress(jarg1, jarg2);
  }
  public static void SwigDirector_AssetDelegate_onAssetUpdateAvailable(AssetDelegate jself, boolean jarg1) {
    jself.onAssetUpdateAvailable(jarg1);
  }

  private final static native void swig_module_init();
  static {
    swig_module_init();
  }
}

/*
 * Wraps a native object handle and offers static calls that pass strings through anyline_coreJNI
 * and hand back the string it returns, along with string constants used as keys and file names.
 * Each instance holds only nativePtr and an ownership flag. The no-argument constructor creates
 * the native object and owns it. delete frees it at most once and then zeroes the pointer, so
 * later calls and finalize do nothing.
 */
package at.bravalia.anyline.core;

public class TrainerUtil {
  /**
   * True only while this object must free the native memory; delete clears it before freeing so
   * the handle is never released twice.
   */
  protected transient boolean swigCMemOwn;
  private transient long nativePtr;

  protected TrainerUtil(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    nativePtr = cPtr;
  }

  public TrainerUtil() {
    this(anyline_coreJNI.new_TrainerUtil(), true);
  }

  /**
   * Maps null to a zero handle, so callers can pass null on to native code without dereferencing
   * it.
   */
  protected static long getCPtr(TrainerUtil obj) {
    return (obj == null) ? 0 : obj.nativePtr;
  }

  /**
   * Synchronized so two threads cannot both pass the nonzero check and free the same handle; an
   * unowned handle is only zeroed, not freed.
   */
  public synchronized void delete() {
    if (nativePtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        anyline_coreJNI.delete_TrainerUtil(nativePtr);
      }
      nativePtr = 0;
    }
  }

  @Override
  protected void finalize() {
    delete();
  }

  /**
   * Static and stateless: needs no instance, and its AssetException can surface from the native
   * call.
   */
  public static String getAuthToken(String buf) throws AssetException {
    return anyline_coreJNI.TrainerUtil_getAuthToken__SWIG_0(buf);
  }

  public static String getProjectConfig(String projectID) throws AssetException {
    return anyline_coreJNI.TrainerUtil_getProjectConfig__SWIG_0(projectID);
  }

  public static String reportCorrectedResult(String apiKey, String assetID, String result) {
    return anyline_coreJNI.TrainerUtil_reportCorrectedResult__SWIG_0(apiKey, assetID, result);
  }

  /**
   * Key names and cache file names; k_url_default_value and k_auth_header_default_value pair with
   * k_url and k_auth_header.
   */
  public static final String k_stage = "stage";
  public static final String k_url = "apiUrl";
  public static final String k_url_default_value = "https://trainer-api.example/";
  public static final String k_apiKey = "apiKey";
  public static final String k_projectID = "projectID";
  public static final String k_pluginId = "pluginID";
  public static final String k_assetID = "assetID";
  public static final String k_assetVersion = "assetVersion";
  public static final String k_anylineVersion = "anylineVersion";
  public static final String k_productName = "product";
  public static final String k_configCacheDirectory = "configCacheDirectory";
  public static final String k_tokenCacheDirectory = "tokenCacheDirectory";
  public static final String k_tokenFileName = "token.cache";
  public static final String k_configFileName = "config.cache";
  public static final String k_infoFileName = "asset.info";
  public static final String k_auth_header = "authHeader";
  public static final String k_auth_header_default_value = "Authorization";
}

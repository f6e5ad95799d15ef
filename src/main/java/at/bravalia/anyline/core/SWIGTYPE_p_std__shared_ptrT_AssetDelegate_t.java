/*
 * Opaque holder of the native address of a std__shared_ptrT_AssetDelegate_t value; the owner flag
 * is dropped, no method frees it, and getCPtr gives 0 for null.
 */
package at.bravalia.anyline.core;

public class SWIGTYPE_p_std__shared_ptrT_AssetDelegate_t {
  private transient long nativePtr;

  protected SWIGTYPE_p_std__shared_ptrT_AssetDelegate_t(long pointer, boolean owner) {
    nativePtr = pointer;
  }

  protected static long getCPtr(SWIGTYPE_p_std__shared_ptrT_AssetDelegate_t obj) {
    return obj == null ? 0 : obj.nativePtr;
  }

  protected SWIGTYPE_p_std__shared_ptrT_AssetDelegate_t() {
    this(0, false);
  }
}

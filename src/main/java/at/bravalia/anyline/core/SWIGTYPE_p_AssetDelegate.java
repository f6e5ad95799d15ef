/*
 * Opaque wrapper holding a raw native AssetDelegate pointer; the owner argument is ignored and
 * nothing here ever frees memory.
 */
package at.bravalia.anyline.core;

public class SWIGTYPE_p_AssetDelegate {
  private transient long nativePtr;

  protected SWIGTYPE_p_AssetDelegate(long pointer, boolean owner) {
    nativePtr = pointer;
  }

  protected static long getCPtr(SWIGTYPE_p_AssetDelegate obj) {
    return obj == null ? 0 : obj.nativePtr;
  }

  protected SWIGTYPE_p_AssetDelegate() {
    this(0, false);
  }
}

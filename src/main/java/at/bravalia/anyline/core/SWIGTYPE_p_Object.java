/*
 * Stores an Object pointer from native code for passing back through getCPtr, which returns 0 when
 * given null.
 */
package at.bravalia.anyline.core;

public class SWIGTYPE_p_Object {
  private transient long nativePtr;

  protected SWIGTYPE_p_Object(long pointer, boolean owner) {
    nativePtr = pointer;
  }

  protected static long getCPtr(SWIGTYPE_p_Object obj) {
    return obj == null ? 0 : obj.nativePtr;
  }

  protected SWIGTYPE_p_Object() {
    this(0, false);
  }
}

/*
 * Carries a native Json__Value pointer as a plain long, with no cleanup; the protected no-argument
 * constructor stores a zero pointer.
 */
package at.bravalia.anyline.core;

public class SWIGTYPE_p_Json__Value {
  private transient long nativePtr;

  protected SWIGTYPE_p_Json__Value(long pointer, boolean owner) {
    nativePtr = pointer;
  }

  protected static long getCPtr(SWIGTYPE_p_Json__Value obj) {
    return obj == null ? 0 : obj.nativePtr;
  }

  protected SWIGTYPE_p_Json__Value() {
    this(0, false);
  }
}

/*
 * Keeps a raw al__Pattern pointer from native code; the owner argument is discarded, and a
 * default-built instance holds 0.
 */
package at.bravalia.anyline.core;

public class SWIGTYPE_p_al__Pattern {
  private transient long nativePtr;

  protected SWIGTYPE_p_al__Pattern(long pointer, boolean owner) {
    nativePtr = pointer;
  }

  protected static long getCPtr(SWIGTYPE_p_al__Pattern obj) {
    return obj == null ? 0 : obj.nativePtr;
  }

  protected SWIGTYPE_p_al__Pattern() {
    this(0, false);
  }
}

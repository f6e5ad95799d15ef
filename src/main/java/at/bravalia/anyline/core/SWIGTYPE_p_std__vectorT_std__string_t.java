/*
 * Keeps a std__vectorT_std__string_t native pointer for handing back to JNI calls; it owns
 * nothing, and a null wrapper unwraps to 0 through getCPtr.
 */
package at.bravalia.anyline.core;

public class SWIGTYPE_p_std__vectorT_std__string_t {
  private transient long nativePtr;

  protected SWIGTYPE_p_std__vectorT_std__string_t(long pointer, boolean owner) {
    nativePtr = pointer;
  }

  protected static long getCPtr(SWIGTYPE_p_std__vectorT_std__string_t obj) {
    return obj == null ? 0 : obj.nativePtr;
  }

  protected SWIGTYPE_p_std__vectorT_std__string_t() {
    this(0, false);
  }
}

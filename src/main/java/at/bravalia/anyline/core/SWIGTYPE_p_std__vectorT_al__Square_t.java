/*
 * Carries a std__vectorT_al__Square_t native address as a long so it can be passed back via
 * getCPtr; it never frees memory and ignores ownership.
 */
package at.bravalia.anyline.core;

public class SWIGTYPE_p_std__vectorT_al__Square_t {
  private transient long nativePtr;

  protected SWIGTYPE_p_std__vectorT_al__Square_t(long pointer, boolean owner) {
    nativePtr = pointer;
  }

  protected static long getCPtr(SWIGTYPE_p_std__vectorT_al__Square_t obj) {
    return obj == null ? 0 : obj.nativePtr;
  }

  protected SWIGTYPE_p_std__vectorT_al__Square_t() {
    this(0, false);
  }
}

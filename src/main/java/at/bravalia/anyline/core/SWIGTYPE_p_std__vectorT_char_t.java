/*
 * Non-owning wrapper around a std__vectorT_char_t native pointer; getCPtr returns it, or 0 for a
 * null wrapper, and the owner argument is ignored.
 */
package at.bravalia.anyline.core;

public class SWIGTYPE_p_std__vectorT_char_t {
  private transient long nativePtr;

  protected SWIGTYPE_p_std__vectorT_char_t(long pointer, boolean owner) {
    nativePtr = pointer;
  }

  protected static long getCPtr(SWIGTYPE_p_std__vectorT_char_t obj) {
    return obj == null ? 0 : obj.nativePtr;
  }

  protected SWIGTYPE_p_std__vectorT_char_t() {
    this(0, false);
  }
}

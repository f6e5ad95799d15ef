/*
 * Java handle to a native symbol-confidence record: a symbol given as a char or String, with a
 * float confidence score. Each accessor passes the stored pointer and this object to the JNI
 * bridge, so calls made after delete send a zero pointer. Owned instances are freed once, either
 * by delete or by finalize.
 */
package at.bravalia.anyline.core;

public class SymbolConfidence {
  protected transient boolean swigCMemOwn;
  private transient long nativePtr;

  protected SymbolConfidence(long pointer, boolean owner) {
    swigCMemOwn = owner;
    nativePtr = pointer;
  }

  protected static long getCPtr(SymbolConfidence obj) {
    return obj == null ? 0 : obj.nativePtr;
  }

  /**
   * The ownership flag is cleared before the native free, so a second call, such as the one from
   * finalize, skips it; an unowned wrapper just drops its pointer.
   */
  public synchronized void delete() {
    if (nativePtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        anyline_coreJNI.delete_SymbolConfidence(nativePtr);
      }
      nativePtr = 0;
    }
  }

  @Override
  protected void finalize() {
    delete();
  }

  public char getASCIICharacter() {
    return anyline_coreJNI.SymbolConfidence_getASCIICharacter(nativePtr, this);
  }

  public float getConfidence() {
    return anyline_coreJNI.SymbolConfidence_confidence_get(nativePtr, this);
  }

  public String getStringLabel() {
    return anyline_coreJNI.SymbolConfidence_getStringLabel(nativePtr, this);
  }

  public String getSymbol() {
    return anyline_coreJNI.SymbolConfidence_getSymbol(nativePtr, this);
  }

  public boolean isASCIICharacter() {
    return anyline_coreJNI.SymbolConfidence_isASCIICharacter(nativePtr, this);
  }

  public void setConfidence(float value) {
    anyline_coreJNI.SymbolConfidence_confidence_set(nativePtr, this, value);
  }

  /**
   * Each public constructor owns the native object it creates, so delete will free it.
   */
  public SymbolConfidence() {
    this(anyline_coreJNI.new_SymbolConfidence__SWIG_0(), true);
  }

  public SymbolConfidence(char symbol) {
    this(anyline_coreJNI.new_SymbolConfidence__SWIG_1(symbol), true);
  }

  public SymbolConfidence(char symbol, float conf) {
    this(anyline_coreJNI.new_SymbolConfidence__SWIG_2(symbol, conf), true);
  }

  public SymbolConfidence(String symbol) {
    this(anyline_coreJNI.new_SymbolConfidence__SWIG_3(symbol), true);
  }

  public SymbolConfidence(String symbol, float conf) {
    this(anyline_coreJNI.new_SymbolConfidence__SWIG_4(symbol, conf), true);
  }
}

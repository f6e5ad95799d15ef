/*
 * Java handle to a native record holding a duration, a line number and a line text; every getter
 * and setter reads or writes the native field directly, so the Java side caches no value.
 */
package at.bravalia.anyline.core;

public class LineDuration {
  private transient long nativePtr;
  protected transient boolean swigCMemOwn;
  
  protected LineDuration(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    nativePtr = cPtr;
  }
  
  protected static long getCPtr(LineDuration obj) {
    return (obj == null) ? 0 : obj.nativePtr;
  }
  
  /**
   * Frees the native record only when this wrapper owns it, then zeroes the pointer so a second
   * call, such as the one from finalize, does nothing.
   */
  public synchronized void delete() {
    if (nativePtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        anyline_coreJNI.delete_LineDuration(nativePtr);
      }
      nativePtr = 0;
    }
  }
  
  protected void finalize() {
    delete();
  }
  
  public int getDuration() {
    return anyline_coreJNI.LineDuration_duration_get(nativePtr, this);
  }
  
  public int getLineNumber() {
    return anyline_coreJNI.LineDuration_lineNumber_get(nativePtr, this);
  }
  
  public String getLineText() {
    return anyline_coreJNI.LineDuration_lineText_get(nativePtr, this);
  }
  
  public void setDuration(int value) {
    anyline_coreJNI.LineDuration_duration_set(nativePtr, this, value);
  }
  
  public void setLineNumber(int value) {
    anyline_coreJNI.LineDuration_lineNumber_set(nativePtr, this, value);
  }
  
  public void setLineText(String value) {
    anyline_coreJNI.LineDuration_lineText_set(nativePtr, this, value);
  }
  
  /**
   * Allocates a new native record that this wrapper owns, so delete or finalize releases it.
   */
  public LineDuration() {
    this(anyline_coreJNI.new_LineDuration(), true);
  }
}

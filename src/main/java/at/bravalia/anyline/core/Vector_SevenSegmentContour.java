/*
 * Presents a native vector of SevenSegmentContour objects as a Java List, forwarding every call to
 * anyline_coreJNI with the stored pointer and this object. Elements cross the boundary as native
 * pointers. add and the constructors pass each element's pointer along with its proxy, and results
 * come back as pointers that are wrapped here. get hands out non-owning views, whereas remove and
 * set return owning wrappers. The vector itself is owned when built by a public constructor and is
 * freed by delete() or finalize().
 */
package at.bravalia.anyline.core;

import java.util.AbstractList;
import java.util.RandomAccess;

public class Vector_SevenSegmentContour extends AbstractList<SevenSegmentContour> implements RandomAccess {
  private transient long nativePtr;
  /**
   * Decides whether delete() frees the native vector; borrowed views leave it alone.
   */
  protected transient boolean swigCMemOwn;

  protected Vector_SevenSegmentContour(long cptr, boolean cmemoryOwn) {
    swigCMemOwn = cmemoryOwn;
    nativePtr = cptr;
  }

  protected static long getCPtr(Vector_SevenSegmentContour obj) {
    return (obj == null) ? 0 : obj.nativePtr;
  }

  public long capacity() {
    return anyline_coreJNI.Vector_SevenSegmentContour_capacity(nativePtr, this);
  }

  public void clear() {
    anyline_coreJNI.Vector_SevenSegmentContour_clear(nativePtr, this);
  }

  public synchronized void delete() {
    if (nativePtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        anyline_coreJNI.delete_Vector_SevenSegmentContour(nativePtr);
      }
      // The pointer is dropped even for a borrowed vector, so later calls pass zero rather than
      // memory this wrapper never controlled.
      nativePtr = 0;
    }
  }

  @Override
  protected void finalize() {
    delete();
  }

  public boolean isEmpty() {
    return anyline_coreJNI.Vector_SevenSegmentContour_isEmpty(nativePtr, this);
  }

  @Override
  protected void removeRange(int fromIndex, int toIndex) {
    modCount++;
    anyline_coreJNI.Vector_SevenSegmentContour_doRemoveRange(nativePtr, this, fromIndex, toIndex);
  }

  public void reserve(long n) {
    anyline_coreJNI.Vector_SevenSegmentContour_reserve(nativePtr, this, n);
  }

  public int size() {
    return anyline_coreJNI.Vector_SevenSegmentContour_doSize(nativePtr, this);
  }

  public SevenSegmentContour get(int index) {
    long cptr = anyline_coreJNI.Vector_SevenSegmentContour_doGet(nativePtr, this, index);
    // A zero pointer becomes null. Otherwise the result is wrapped without ownership, since the
    // element's memory stays owned by this vector.
    return (cptr == 0) ? null : new SevenSegmentContour(cptr, false);
  }

  public SevenSegmentContour remove(int index) {
    modCount++;
    long cptr = anyline_coreJNI.Vector_SevenSegmentContour_doRemove(nativePtr, this, index);
    // The removed element is wrapped as owner, so its memory is freed when that wrapper is deleted
    // or finalized. A zero pointer gives null.
    return (cptr == 0) ? null : new SevenSegmentContour(cptr, true);
  }

  public SevenSegmentContour set(int index, SevenSegmentContour e) {
    long cptr = anyline_coreJNI.Vector_SevenSegmentContour_doSet(nativePtr, this, index, SevenSegmentContour.getCPtr(e), e);
    // The element previously at index comes back owned by the caller, as with remove. Size is
    // unchanged, so modCount is not bumped.
    return (cptr == 0) ? null : new SevenSegmentContour(cptr, true);
  }

  public boolean add(SevenSegmentContour e) {
    modCount++;
    anyline_coreJNI.Vector_SevenSegmentContour_doAdd__SWIG_0(nativePtr, this, SevenSegmentContour.getCPtr(e), e);
    return true;
  }

  public Vector_SevenSegmentContour(SevenSegmentContour[] initialElements) {
    this();
    // Reserving the array length first avoids regrowing while each element is appended.
    reserve(initialElements.length);

    for (SevenSegmentContour element : initialElements) {
      add(element);
    }
  }

  public void add(int index, SevenSegmentContour e) {
    modCount++;
    anyline_coreJNI.Vector_SevenSegmentContour_doAdd__SWIG_1(nativePtr, this, index, SevenSegmentContour.getCPtr(e), e);
  }

  public Vector_SevenSegmentContour(Iterable<SevenSegmentContour> initialElements) {
    this();
    for (SevenSegmentContour element : initialElements) {
      add(element);
    }
  }

  public Vector_SevenSegmentContour() {
    this(anyline_coreJNI.new_Vector_SevenSegmentContour__SWIG_0(), true);
  }

  public Vector_SevenSegmentContour(Vector_SevenSegmentContour other) {
    this(anyline_coreJNI.new_Vector_SevenSegmentContour__SWIG_1(Vector_SevenSegmentContour.getCPtr(other), other), true);
  }

  public Vector_SevenSegmentContour(int count, SevenSegmentContour value) {
    this(anyline_coreJNI.new_Vector_SevenSegmentContour__SWIG_2(count, SevenSegmentContour.getCPtr(value), value), true);
  }

}

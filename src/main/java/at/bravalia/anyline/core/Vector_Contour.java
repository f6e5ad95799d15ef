/*
 * A java.util List of Contour backed by a native vector. Each read and write passes the handle to
 * anyline_coreJNI, and AbstractList builds iteration, contains and indexOf on get and size.
 * Methods that change the size bump modCount, so AbstractList iterators fail fast on concurrent
 * changes. Elements from get are wrapped without ownership, while set and remove return owning
 * wrappers. Array and iterable constructors start from an empty native vector and append one
 * element at a time.
 */
package at.bravalia.anyline.core;

import java.util.AbstractList;
import java.util.RandomAccess;

@SuppressWarnings("all")
public class Vector_Contour extends AbstractList<Contour> implements RandomAccess {
  protected transient boolean swigCMemOwn;
  /**
   * Zero once delete has run; later calls pass that zero handle to native code.
   */
  private transient long nativePtr;

  protected Vector_Contour(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    nativePtr = cPtr;
  }

  protected static long getCPtr(Vector_Contour obj) {
    return (obj == null) ? 0 : obj.nativePtr;
  }

  public long capacity() {
    return anyline_coreJNI.Vector_Contour_capacity(nativePtr, this);
  }

  @Override
  public void clear() {
    anyline_coreJNI.Vector_Contour_clear(nativePtr, this);
  }

  public synchronized void delete() {
    if (nativePtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        anyline_coreJNI.delete_Vector_Contour(nativePtr);
      }
      nativePtr = 0;
    }
  }

  protected void finalize() {
    delete();
  }

  public boolean isEmpty() {
    return anyline_coreJNI.Vector_Contour_isEmpty(nativePtr, this);
  }

  /**
   * Called by AbstractList, for example from subList(a, b).clear(); fromIndex is inclusive and
   * toIndex exclusive, so removeRange(1, 3) on five elements leaves three.
   */
  protected void removeRange(int fromIndex, int toIndex) {
    modCount++;
    anyline_coreJNI.Vector_Contour_doRemoveRange(nativePtr, this, fromIndex, toIndex);
  }

  public void reserve(long n) {
    anyline_coreJNI.Vector_Contour_reserve(nativePtr, this, n);
  }

  public int size() {
    return anyline_coreJNI.Vector_Contour_doSize(nativePtr, this);
  }

  @Override
  public Contour get(int index) {
    long cPtr = anyline_coreJNI.Vector_Contour_doGet(nativePtr, this, index);
    // A zero pointer maps to null; otherwise the element is wrapped without ownership, since its
    // memory stays owned by this vector.
    return (cPtr == 0) ? null : new Contour(cPtr, false);
  }

  @Override
  public Contour set(int index, Contour e) {
    long cPtr = anyline_coreJNI.Vector_Contour_doSet(nativePtr, this, index, Contour.getCPtr(e), e);
    // The returned wrapper is created with ownership, unlike get, so freeing it is the caller's
    // concern.
    return (cPtr == 0) ? null : new Contour(cPtr, true);
  }

  @Override
  public Contour remove(int index) {
    modCount++;
    long cPtr = anyline_coreJNI.Vector_Contour_doRemove(nativePtr, this, index);
    // A zero pointer maps to null; otherwise the removed element comes back with ownership.
    return (cPtr == 0) ? null : new Contour(cPtr, true);
  }

  @Override
  public void add(int index, Contour e) {
    modCount++;
    anyline_coreJNI.Vector_Contour_doAdd__SWIG_1(nativePtr, this, index, Contour.getCPtr(e), e);
  }

  @Override
  public boolean add(Contour e) {
    modCount++;
    anyline_coreJNI.Vector_Contour_doAdd__SWIG_0(nativePtr, this, Contour.getCPtr(e), e);
    // Always true, as the Collection contract requires for a list that accepted the element.
    return true;
  }

  public Vector_Contour(Contour[] initialElements) {
    this();
    // Reserving first sizes the native storage once for all elements; an empty array reserves zero
    // and adds nothing.
    reserve(initialElements.length);

    for (Contour element : initialElements) {
      add(element);
    }
  }

  public Vector_Contour(Iterable<Contour> initialElements) {
    this();
    // No reserve here because an Iterable does not expose its size.
    for (Contour element : initialElements) {
      add(element);
    }
  }

  public Vector_Contour() {
    this(anyline_coreJNI.new_Vector_Contour__SWIG_0(), true);
  }

  public Vector_Contour(Vector_Contour other) {
    // getCPtr maps a null other to a zero handle instead of throwing in Java.
    this(anyline_coreJNI.new_Vector_Contour__SWIG_1(getCPtr(other), other), true);
  }

  public Vector_Contour(int count, Contour value) {
    // Builds count copies of value natively, for example count 3 gives size 3.
    this(anyline_coreJNI.new_Vector_Contour__SWIG_2(count, Contour.getCPtr(value), value), true);
  }
}

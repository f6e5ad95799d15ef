/*
 * Presents a native vector of SymbolConfidence objects as a Java List, forwarding each call to
 * anyline_coreJNI with the stored pointer and this object. Elements travel as native pointers.
 * They are taken from a proxy through SymbolConfidence.getCPtr on the way in and wrapped in a new
 * SymbolConfidence on the way out. Wrappers returned by get borrow memory the vector still holds,
 * while those from remove and set own their element. The vector frees its own memory through
 * delete() or finalize() when it owns it.
 */
package at.bravalia.anyline.core;

import java.util.AbstractList;
import java.util.RandomAccess;

public class Vector_SymbolConfidence extends AbstractList<SymbolConfidence> implements RandomAccess {
  private transient long nativePtr;
  /**
   * False for wrappers built around memory owned elsewhere; in that case delete() only drops the
   * pointer.
   */
  protected transient boolean swigCMemOwn;

  protected Vector_SymbolConfidence(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    nativePtr = cPtr;
  }

  protected static long getCPtr(Vector_SymbolConfidence obj) {
    return (obj == null) ? 0 : obj.nativePtr;
  }

  public long capacity() {
    return anyline_coreJNI.Vector_SymbolConfidence_capacity(nativePtr, this);
  }

  public void clear() {
    anyline_coreJNI.Vector_SymbolConfidence_clear(nativePtr, this);
  }

  public synchronized void delete() {
    if (nativePtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        anyline_coreJNI.delete_Vector_SymbolConfidence(nativePtr);
      }
      nativePtr = 0;
    }
  }

  @Override
  protected void finalize() {
    delete();
  }

  public boolean isEmpty() {
    return anyline_coreJNI.Vector_SymbolConfidence_isEmpty(nativePtr, this);
  }

  @Override
  protected void removeRange(int fromIndex, int toIndex) {
    modCount++;
    anyline_coreJNI.Vector_SymbolConfidence_doRemoveRange(nativePtr, this, fromIndex, toIndex);
  }

  public void reserve(long n) {
    anyline_coreJNI.Vector_SymbolConfidence_reserve(nativePtr, this, n);
  }

  public int size() {
    return anyline_coreJNI.Vector_SymbolConfidence_doSize(nativePtr, this);
  }

  public SymbolConfidence get(int index) {
    // Every call returns a new wrapper that does not own its element, so deleting that wrapper
    // never frees the element, which stays in the vector.
    return new SymbolConfidence(anyline_coreJNI.Vector_SymbolConfidence_doGet(nativePtr, this, index), false);
  }

  public SymbolConfidence remove(int index) {
    modCount++;
    // The removed element is handed over as owned, so its new wrapper is responsible for freeing
    // it.
    return new SymbolConfidence(anyline_coreJNI.Vector_SymbolConfidence_doRemove(nativePtr, this, index), true);
  }

  public SymbolConfidence set(int index, SymbolConfidence e) {
    // Returns the replaced element as an owning wrapper. modCount stays put because size does not
    // change.
    return new SymbolConfidence(anyline_coreJNI.Vector_SymbolConfidence_doSet(nativePtr, this, index, SymbolConfidence.getCPtr(e), e), true);
  }

  public boolean add(SymbolConfidence e) {
    modCount++;
    anyline_coreJNI.Vector_SymbolConfidence_doAdd__SWIG_0(nativePtr, this, SymbolConfidence.getCPtr(e), e);
    return true;
  }

  public Vector_SymbolConfidence(SymbolConfidence[] initialElements) {
    this();
    reserve(initialElements.length);

    for (SymbolConfidence element : initialElements) {
      add(element);
    }
  }

  public void add(int index, SymbolConfidence e) {
    modCount++;
    anyline_coreJNI.Vector_SymbolConfidence_doAdd__SWIG_1(nativePtr, this, index, SymbolConfidence.getCPtr(e), e);
  }

  public Vector_SymbolConfidence(Iterable<SymbolConfidence> initialElements) {
    this();
    for (SymbolConfidence element : initialElements) {
      add(element);
    }
  }

  public Vector_SymbolConfidence() {
    this(anyline_coreJNI.new_Vector_SymbolConfidence__SWIG_0(), true);
  }

  public Vector_SymbolConfidence(Vector_SymbolConfidence other) {
    this(anyline_coreJNI.new_Vector_SymbolConfidence__SWIG_1(Vector_SymbolConfidence.getCPtr(other), other), true);
  }

  public Vector_SymbolConfidence(int count, SymbolConfidence value) {
    this(anyline_coreJNI.new_Vector_SymbolConfidence__SWIG_2(count, SymbolConfidence.getCPtr(value), value), true);
  }

}

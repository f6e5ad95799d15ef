/*
 * Presents a native map from int keys to symbol-confidence vectors as a java.util.Map. Lookups,
 * insertions and removals each get a native iterator from find and compare it with a fresh end
 * iterator through isNot to learn whether the key exists. entrySet walks from begin to end and
 * wraps each position in an IntegerVectorEntry that reads and writes through that iterator.
 * Iterator wrappers are created owning their native iterators, which they free on delete or
 * finalization.
 */
package at.bravalia.anyline.core;

import java.util.AbstractMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class Map_Integer_Vector_SymbolConfidence extends AbstractMap<Integer, Vector_SymbolConfidence> {
  /**
   * Address of the native map, set to zero by delete, which first frees the map only when
   * swigCMemOwn is set.
   */
  private transient long nativePtr;
  protected transient boolean swigCMemOwn;
  
  protected Map_Integer_Vector_SymbolConfidence(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    nativePtr = cPtr;
  }
  
  private Iterator findIterator(int key) {
    return new Iterator(anyline_coreJNI.Map_Integer_Vector_SymbolConfidence_find(nativePtr, this, key), true);
  }
  
  protected static long getCPtr(Map_Integer_Vector_SymbolConfidence obj) {
    return (obj == null) ? 0 : obj.nativePtr;
  }
  
  public void clear() {
    anyline_coreJNI.Map_Integer_Vector_SymbolConfidence_clear(nativePtr, this);
  }
  
  /**
   * Any non-Integer key, null included, returns false without reaching the native call.
   */
  public boolean containsKey(Object key) {
    if (!(key instanceof Integer)) return false;
    return anyline_coreJNI.Map_Integer_Vector_SymbolConfidence_containsImpl(nativePtr, this, ((Integer)key).intValue());
  }
  
  public synchronized void delete() {
    if (nativePtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        anyline_coreJNI.delete_Map_Integer_Vector_SymbolConfidence(nativePtr);
      }
      nativePtr = 0;
    }
  }
  
  /**
   * Builds a new HashSet on each call, but each entry stays tied to its own native iterator, so
   * setValue on an entry writes into the live map.
   */
  public Set<Map.Entry<Integer,Vector_SymbolConfidence>> entrySet() {
    HashSet<Map.Entry<Integer,Vector_SymbolConfidence>> entries = new HashSet<Map.Entry<Integer,Vector_SymbolConfidence>>();
    Iterator iterator = new Iterator(anyline_coreJNI.Map_Integer_Vector_SymbolConfidence_begin(nativePtr, this), true);
    Iterator end = endIterator();
    while (Iterator.isNot(iterator, end)) {
      entries.add(IntegerVectorEntry.withIterator(new IntegerVectorEntry(this), iterator));
      // next returns a new wrapper, and the previous iterator stays with the entry that holds it.
      iterator = Iterator.next(iterator);
    }
    return entries;
  }
  
  protected void finalize() {
    delete();
  }
  
  public boolean isEmpty() {
    return anyline_coreJNI.Map_Integer_Vector_SymbolConfidence_isEmpty(nativePtr, this);
  }
  
  public int size() {
    return anyline_coreJNI.Map_Integer_Vector_SymbolConfidence_sizeImpl(nativePtr, this);
  }
  
  private Iterator endIterator() {
    return new Iterator(anyline_coreJNI.Map_Integer_Vector_SymbolConfidence_end(nativePtr, this), true);
  }
  
  /**
   * Example: with key 7 present, find returns an iterator at 7, isNot against end is true and its
   * vector is returned; with 7 absent, find yields end and the method returns null.
   */
  public Vector_SymbolConfidence get(Object key) {
    if (!(key instanceof Integer)) return null;
    Iterator i = findIterator(((Integer)key).intValue());
    if (Iterator.isNot(i, endIterator())) {
      return Iterator.getValue(i);
    } else {
      return null;
    }
  }
  
  /**
   * A null key throws NullPointerException at intValue. For an existing key the value is replaced
   * through the iterator and the old one returned; otherwise putUnchecked inserts and null is
   * returned, as Map.put requires.
   */
  public Vector_SymbolConfidence put(Integer key, Vector_SymbolConfidence value) {
    Iterator i = findIterator(key.intValue());
    if (Iterator.isNot(i, endIterator())) {
      Vector_SymbolConfidence old = Iterator.getValue(i);
      Iterator.setValue(i, value);
      return old;
    } else {
      anyline_coreJNI.Map_Integer_Vector_SymbolConfidence_putUnchecked(nativePtr, this, key, Vector_SymbolConfidence.getCPtr(value), value);
      return null;
    }
  }
  
  public Vector_SymbolConfidence remove(Object key) {
    if (!(key instanceof Integer)) return null;
    // The old value is fetched before removal so that it can still be returned once the element is
    // gone.
    Iterator i = findIterator(((Integer)key).intValue());
    if (Iterator.isNot(i, endIterator())) {
      Vector_SymbolConfidence old = Iterator.getValue(i);
      anyline_coreJNI.Map_Integer_Vector_SymbolConfidence_removeUnchecked(nativePtr, this, Iterator.getCPtr(i), i);
      return old;
    } else {
      return null;
    }
  }
  public Map_Integer_Vector_SymbolConfidence() {
    this(anyline_coreJNI.new_Map_Integer_Vector_SymbolConfidence__SWIG_0(), true);
  }
  
  /**
   * Builds a new owned native map from o's native map; a null o passes address zero.
   */
  public Map_Integer_Vector_SymbolConfidence(Map_Integer_Vector_SymbolConfidence o) {
    this(anyline_coreJNI.new_Map_Integer_Vector_SymbolConfidence__SWIG_1(Map_Integer_Vector_SymbolConfidence.getCPtr(o), o), true);
  }
  
  protected static class Iterator {
    private transient long nativePtr;
    protected transient boolean swigCMemOwn;
    
    protected Iterator(long cPtr, boolean cMemoryOwn) {
      swigCMemOwn = cMemoryOwn;
      nativePtr = cPtr;
    }
    
    /**
     * Each call wraps the returned native vector in a new wrapper that owns it.
     */
    static Vector_SymbolConfidence getValue(Iterator j) {
      return new Vector_SymbolConfidence(anyline_coreJNI.Map_Integer_Vector_SymbolConfidence_Iterator_getValue(j.nativePtr, j), true);
    }
    
    static int getKey(Iterator j) {
      return anyline_coreJNI.Map_Integer_Vector_SymbolConfidence_Iterator_getKey(j.nativePtr, j);
    }
    
    static Iterator next(Iterator j) {
      return new Iterator(anyline_coreJNI.Map_Integer_Vector_SymbolConfidence_Iterator_getNextUnchecked(j.nativePtr, j), true);
    }
    
    protected static long getCPtr(Iterator obj) {
      return (obj == null) ? 0 : obj.nativePtr;
    }
    
    public synchronized void delete() {
      if (nativePtr != 0) {
        if (swigCMemOwn) {
          swigCMemOwn = false;
          anyline_coreJNI.delete_Map_Integer_Vector_SymbolConfidence_Iterator(nativePtr);
        }
        nativePtr = 0;
      }
    }
    
    protected void finalize() {
      delete();
    }
    
    static boolean isNot(Iterator i, Iterator j) {
      return anyline_coreJNI.Map_Integer_Vector_SymbolConfidence_Iterator_isNot(i.nativePtr, i, Iterator.getCPtr(j), j);
    }
    
    static void setValue(Iterator i, Vector_SymbolConfidence newValue) {
      anyline_coreJNI.Map_Integer_Vector_SymbolConfidence_Iterator_setValue(i.nativePtr, i, Vector_SymbolConfidence.getCPtr(newValue), newValue);
    }
  }
}

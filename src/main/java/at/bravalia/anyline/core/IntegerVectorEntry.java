/*
 * Exposes one element of the native int-to-vector map as a Map.Entry; every read and write goes
 * through a map iterator, which entrySet attaches with withIterator right after construction.
 */
package at.bravalia.anyline.core;

import java.util.Map;

class IntegerVectorEntry implements Map.Entry {
  /**
   * Holding the map here keeps it reachable, so its finalizer cannot free the native map while
   * this entry is still in use.
   */
  final Map_Integer_Vector_SymbolConfidence owner;
  
  private Map_Integer_Vector_SymbolConfidence.Iterator iterator;
  
  IntegerVectorEntry(final Map_Integer_Vector_SymbolConfidence owner) {
    this.owner = owner;
  }
  
  /**
   * Must run before any accessor, because getKey, getValue and setValue dereference the iterator
   * directly.
   */
  static Map.Entry withIterator(IntegerVectorEntry entry, Map_Integer_Vector_SymbolConfidence.Iterator iterator) {
    entry.iterator = iterator;
    return entry;
  }
  
  public Object getKey() {
    return Map_Integer_Vector_SymbolConfidence.Iterator.getKey(iterator);
  }
  
  public Object getValue() {
    return Map_Integer_Vector_SymbolConfidence.Iterator.getValue(iterator);
  }
  
  public Object setValue(Object object) {
    Vector_SymbolConfidence newValue = (Vector_SymbolConfidence)object;
    Vector_SymbolConfidence oldValue = Map_Integer_Vector_SymbolConfidence.Iterator.getValue(iterator);
    Map_Integer_Vector_SymbolConfidence.Iterator.setValue(iterator, newValue);
    return oldValue;
  }
}

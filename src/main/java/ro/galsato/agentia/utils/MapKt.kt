/*
 * Maps keys with a running index that follows the sorted key order.
 */
package ro.galsato.agentia.utils

import java.util.SortedMap

inline fun <K, V, R> SortedMap<out K, V>.mapKeysIndexed(transform: (index: Int, Map.Entry<K, V>) -> R): Map<R, V> {
    var index = 0
    return mapKeys { transform(index++, it) }
}

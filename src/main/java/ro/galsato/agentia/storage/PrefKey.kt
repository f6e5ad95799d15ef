/*
 * Typed key where T ties each name to the value type that get and set use.
 */
package ro.galsato.agentia.storage

sealed interface PrefKey<T> {
    val name: String
}

/*
 * Four load states; out T lets the Nothing-typed states stand in for any DataState<T>.
 */
package ro.galsato.agentia.utils

sealed interface DataState<out T> {
    object Uninitialized : DataState<Nothing>
    object Loading : DataState<Nothing>
    data class Success<T>(val data: T) : DataState<T>
    data class Failed(val throwable: Throwable) : DataState<Nothing>
}

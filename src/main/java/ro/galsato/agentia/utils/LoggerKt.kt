/*
 * Logs a value at info level through its toString and returns it unchanged.
 */
package ro.galsato.agentia.utils

@Suppress("ObjectPropertyName")
val LOG = Logger

fun <T> T.log(): T = this.apply {
    Logger.i { this }
}

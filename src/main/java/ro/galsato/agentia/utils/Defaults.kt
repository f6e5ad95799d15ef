/*
 * Extensions that swap a null primitive for a fixed default.
 */
package ro.galsato.agentia.utils

internal fun Boolean?.orFalse(): Boolean = this ?: false

internal fun Boolean?.orTrue(): Boolean = this ?: true

internal fun Int?.orZero(): Int = this ?: 0

internal fun Long?.orZero(): Long = this ?: 0L

internal fun Float?.orZero(): Float = this ?: 0.0f

internal fun Double?.orZero(): Double = this ?: 0.0

/**
 * Only exactly 1 gives true; null, 0, 2 and -1 all give false.
 */
internal fun Int?.toBool(): Boolean = when (this) {
    1 -> true
    else -> false
}

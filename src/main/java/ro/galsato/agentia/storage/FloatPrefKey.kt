/*
 * Key whose name addresses a Float value in either storage class.
 */
package ro.galsato.agentia.storage

@JvmInline
value class FloatPrefKey(override val name: String) : PrefKey<Float>

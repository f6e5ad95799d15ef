/*
 * Key whose name addresses an Int value in either storage class.
 */
package ro.galsato.agentia.storage

@JvmInline
value class IntPrefKey(override val name: String) : PrefKey<Int>

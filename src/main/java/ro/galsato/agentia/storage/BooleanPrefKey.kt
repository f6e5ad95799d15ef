/*
 * Key whose name addresses a Boolean value in either storage class.
 */
package ro.galsato.agentia.storage

@JvmInline
value class BooleanPrefKey(override val name: String) : PrefKey<Boolean>

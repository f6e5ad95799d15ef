/*
 * Key whose name addresses a Long value in either storage class.
 */
package ro.galsato.agentia.storage

@JvmInline
value class LongPrefKey(override val name: String) : PrefKey<Long>

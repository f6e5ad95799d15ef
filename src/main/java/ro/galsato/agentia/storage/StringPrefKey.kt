/*
 * Key whose name addresses a String value in either storage class.
 */
package ro.galsato.agentia.storage

@JvmInline
value class StringPrefKey(override val name: String) : PrefKey<String>

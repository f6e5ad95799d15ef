/*
 * Pairs a phone number string with a free-text description of it.
 */
package ro.galsato.agentia.models

data class Phone(val phone: String, val description: String)

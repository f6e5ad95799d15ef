/*
 * Declares an empty class with no members, fields or behavior.
 */
package ro.galsato.agentia.models

class `Balance$$ExternalSyntheticBackport0` {

}

/*
 * Declares an empty interface with no members, which any type can implement.
 */
package ro.galsato.agentia.ui.support.feedback

interface RateAppEvent

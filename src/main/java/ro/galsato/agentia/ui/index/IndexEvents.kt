/*
 * Events for the index screen; the only one marks an index as sent.
 */
package ro.galsato.agentia.ui.index

sealed interface IndexEvents {
    object IndexSent : IndexEvents
}

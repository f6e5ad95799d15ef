/*
 * Defines the one-shot events the scanned-index screen emits.
 */
package ro.galsato.agentia.ui.index.scan

sealed class ScannedIndexEvent {
    object IndexSent : ScannedIndexEvent()
}

/*
 * The three values an OngoingExtraService's type can take.
 */
package ro.galsato.agentia.models

enum class OngoingExtraServiceType {
    REVISION,
    VERIFICATION,
    OTHER
}

/*
 * Lists the kinds of technical service as three fixed values.
 */
package ro.galsato.agentia.models

enum class TechnicalServiceServiceType {
    REVISION,
    VERIFICATION,
    OTHER,
}

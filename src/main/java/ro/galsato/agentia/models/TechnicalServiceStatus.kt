/*
 * Lists six technical service states, with UNKNOWN at ordinal zero.
 */
package ro.galsato.agentia.models

enum class TechnicalServiceStatus {
    UNKNOWN,
    INITIATED,
    NOT_PLANNED,
    PLANNED,
    CONFIRMED,
    PROCESSING
}

/*
 * Lists the four actions that can be taken on a technical service.
 */
package ro.galsato.agentia.models

enum class TechnicalServiceAction {
    SCHEDULE,
    RESCHEDULE,
    REQUEST,
    CONFIRM
}

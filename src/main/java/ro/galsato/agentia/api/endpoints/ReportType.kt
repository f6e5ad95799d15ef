/*
 * Defines two report kinds, SUGGESTION and ISSUE, as a plain enum.
 */
package ro.galsato.agentia.api.endpoints

enum class ReportType {
    SUGGESTION, ISSUE
}

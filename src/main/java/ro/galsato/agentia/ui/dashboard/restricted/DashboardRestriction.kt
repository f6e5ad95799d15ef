/*
 * Enumerates two restriction kinds for the restricted dashboard: GUEST and NO_PLACES.
 */
package ro.galsato.agentia.ui.dashboard.restricted

enum class DashboardRestriction {
    GUEST,
    NO_PLACES
}

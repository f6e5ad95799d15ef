/*
 * Holds the routes for four preference screens. Each route is a bare path with no segments or
 * queries, so action() returns the path itself and template equals it.
 */
package ro.galsato.agentia.ui

object PreferencesManagementRoutes {
    val generalPreferences = NavigationRoute(
        path = "general_preferences",
    )
    val functionalPreferences = NavigationRoute(
        path = "functional_preferences",
    )
    val analyticsPreferences = NavigationRoute(
        path = "analytics_preferences",
    )
    val marketingPreferences = NavigationRoute(
        path = "marketing_preferences",
    )
}

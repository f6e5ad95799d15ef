package ro.galsato.agentia.ui.home.restricted

/**
 * Home sections a restriction can apply to.
 */
enum class RestrictionScreen {
    INVOICES, INDEX, SERVICES
}

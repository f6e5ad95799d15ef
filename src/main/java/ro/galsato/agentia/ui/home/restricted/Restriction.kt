package ro.galsato.agentia.ui.home.restricted

/**
 * Reasons the home screen can be restricted, such as a guest user.
 */
enum class Restriction {
    GUEST, NO_PLACES;
}

package ro.galsato.agentia.ui.views

/**
 * Colour set of [PlacesPickerButton]: white on light screens, transparent over a header image.
 */
enum class PlacesPickerButtonMode {
    WHITE,
    TRANSPARENT,
}

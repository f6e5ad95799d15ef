package ro.galsato.agentia.ui.views.fields

/**
 * A field's phases: focused, or unfocused with or without text.
 */
internal enum class InputPhase {
    Focused,
    UnfocusedEmpty,
    UnfocusedNotEmpty,
}

/*
 * Focus and emptiness states of a text field, used as label transition states.
 */
package ro.galsato.agentia.ui.views.fields.textfield

enum class InputPhase {
    Focused,
    UnfocusedEmpty,
    UnfocusedNotEmpty,
}

package ro.galsato.agentia.ui.views

/**
 * One button of a [GenericDialog]: its label and what a tap on it does.
 */
data class DialogButton(
    val text: String,
    val action: () -> Unit,
)

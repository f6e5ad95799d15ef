package ro.galsato.agentia.ui.greenbill.activation

/** Trims surrounding whitespace from the entered email, ignoring the previous value. */
internal val greenBillEmailFieldTransform: (String, String) -> String = { _, value ->
    value.trim()
}

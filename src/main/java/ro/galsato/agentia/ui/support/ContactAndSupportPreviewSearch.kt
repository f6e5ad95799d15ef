package ro.galsato.agentia.ui.support

/**
 * Callback taking a query string that ignores it and does nothing.
 */
val previewSearch: (String) -> Unit = {}

package ro.galsato.agentia.ui.support

/**
 * Empty no-argument callback; invoking it has no effect at all.
 */
val previewAction3: () -> Unit = {}

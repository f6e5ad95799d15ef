package ro.galsato.agentia.ui.support

/**
 * Empty no-argument callback that returns without doing anything when invoked.
 */
val previewAction5: () -> Unit = {}

package ro.galsato.agentia.ui.support

/**
 * No-argument callback that does nothing when it is invoked.
 */
val previewAction: () -> Unit = {}

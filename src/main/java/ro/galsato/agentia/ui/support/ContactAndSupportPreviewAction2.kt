package ro.galsato.agentia.ui.support

/**
 * No-argument callback that does nothing at all when it is invoked.
 */
val previewAction2: () -> Unit = {}

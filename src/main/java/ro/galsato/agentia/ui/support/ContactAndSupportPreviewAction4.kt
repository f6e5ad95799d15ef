package ro.galsato.agentia.ui.support

/**
 * No-argument callback whose body is empty, so invoking it does nothing.
 */
val previewAction4: () -> Unit = {}

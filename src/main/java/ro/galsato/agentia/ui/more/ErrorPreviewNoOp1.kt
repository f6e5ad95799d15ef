/*
 * Declares a private no-op action that does nothing when invoked.
 */
package ro.galsato.agentia.ui.more

private object ErrorPreviewNoOp1 : () -> Unit by {}

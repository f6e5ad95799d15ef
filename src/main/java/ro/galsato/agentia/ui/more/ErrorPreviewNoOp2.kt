/*
 * Declares a second private action that ignores every call and returns nothing.
 */
package ro.galsato.agentia.ui.more

private object ErrorPreviewNoOp2 : () -> Unit by {}

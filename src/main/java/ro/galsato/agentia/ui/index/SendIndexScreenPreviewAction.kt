/*
 * An action object whose invoke does nothing when called.
 */
package ro.galsato.agentia.ui.index

private object SendIndexScreenPreviewAction : () -> Unit {
    override fun invoke() { }
}

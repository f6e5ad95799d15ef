/*
 * A click callback whose invoke does nothing.
 */
package ro.galsato.agentia.ui.index

private object EmptyClickAction : () -> Unit {
    override fun invoke() {}
}

package ro.galsato.agentia.ui.more

/**
 * A one-string callback that ignores its argument and does nothing.
 */
private object PreviewTextIgnore : (String) -> Unit {
    override fun invoke(p1: String) = Unit
}

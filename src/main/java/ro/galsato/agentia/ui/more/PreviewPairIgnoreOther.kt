package ro.galsato.agentia.ui.more

/**
 * A two-string callback that ignores both arguments and does nothing.
 */
private object PreviewPairIgnoreOther : (String, String) -> Unit {
    override fun invoke(p1: String, p2: String) = Unit
}

/*
 * Function object that returns the given string with a dot placed in front.
 */
package ro.galsato.agentia.ui.support.contact


internal object DotPrefixTransform : Function1<String, CharSequence> {
    override operator fun invoke(p1: String): CharSequence {
        return ".$p1"
    }
}

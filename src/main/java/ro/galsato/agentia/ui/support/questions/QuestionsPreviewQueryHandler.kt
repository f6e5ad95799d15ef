/*
 * A callback that accepts a query string and ignores it.
 */
package ro.galsato.agentia.ui.support.questions

@Suppress("UNUSED_PARAMETER")
private object QuestionsPreviewQueryHandler : (String) -> Unit {
    override fun invoke(query: String) = Unit
}

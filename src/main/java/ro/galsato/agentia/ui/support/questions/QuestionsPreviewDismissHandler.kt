/*
 * A parameterless callback that does nothing when invoked and returns Unit.
 */
package ro.galsato.agentia.ui.support.questions

private object QuestionsPreviewDismissHandler : () -> Unit {
    override fun invoke() = Unit
}

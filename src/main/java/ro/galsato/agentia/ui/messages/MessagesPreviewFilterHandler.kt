package ro.galsato.agentia.ui.messages

// No-op filter handler used by the preview.
object MessagesPreviewFilterHandler : (MessagesFilter) -> Unit {
    /**
     * Ignores the selected filter, so preview filter chips change nothing.
     */
    override fun invoke(it: MessagesFilter) {
    }
}

package ro.galsato.agentia.ui.messages

// No-op message click handler used by the preview.
object MessagesPreviewItemHandler : (MessageItemViewModel) -> Unit {
    /**
     * Ignores the clicked message, so preview clicks never navigate anywhere.
     */
    override fun invoke(it: MessageItemViewModel) {
    }
}

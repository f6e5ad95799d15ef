package ro.galsato.agentia.ui.messages

// No-op message swipe action handler used by the preview.
object MessagesPreviewItemActionHandler : (MessageItemViewModel) -> Unit {
    /**
     * Ignores swipe actions, so preview swipes mark nothing as read.
     */
    override fun invoke(it: MessageItemViewModel) {
    }
}

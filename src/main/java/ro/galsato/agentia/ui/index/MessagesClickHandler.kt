/*
 * Hides the soft keyboard when a controller exists and clears focus before running the messages
 * callback, so no text field stays active behind it.
 */
package ro.galsato.agentia.ui.index

import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.platform.SoftwareKeyboardController

@OptIn(ExperimentalComposeUiApi::class)
internal class MessagesClickHandler(
	private val keyboardController: SoftwareKeyboardController?,
	private val focusManager: FocusManager,
	private val onMessagesClick: () -> Unit
) : () -> Unit {
	override fun invoke() {
		keyboardController?.hide()
		focusManager.clearFocus()
		onMessagesClick()
	}
}

/*
 * Builds the contact screen's top bar: a white, status-bar-padded app bar whose navigation icon
 * first clears focus and hides the software keyboard, then calls the supplied back callback.
 */
package ro.galsato.agentia.ui.support.contact

import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.res.painterResource
import ro.galsato.agentia.R
import ro.galsato.agentia.ui.views.EmptyAppBar

/**
 * keyboardController may be null; the safe call then skips hiding the keyboard, but focus is still
 * cleared and onBackClick still runs.
 */
@Composable
internal fun SendUsAMessageTopBar(
    focusManager: FocusManager,
    keyboardController: SoftwareKeyboardController?,
    onBackClick: () -> Unit
) {
        EmptyAppBar(
            modifier = Modifier.statusBarsPadding(),
            navIcon = painterResource(R.drawable.ic_nav_up),
            onNavigationClick = {
                focusManager.clearFocus()
                keyboardController?.hide()
                onBackClick()
            },
            bgColor = Color.White
        )
}

/*
 * Builds the messages screen's top bar, with a back navigation icon and an options button that
 * opens the modal bottom sheet through the caller's coroutine scope.
 */
package ro.galsato.agentia.ui.messages

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.material.IconButton
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import ro.galsato.agentia.R
import ro.galsato.agentia.ui.views.EmptyAppBar

@Composable
fun MessagesTopBar(
    onBackClick: () -> Unit,
    coroutineScope: CoroutineScope,
    sheetState: ModalBottomSheetState
) {
        // statusBarsPadding keeps the bar below the system status bar. The sheet state and scope
        // come from the caller, so other code that shares that state, such as
        // MarkAllReadAndHideSheet, can hide the sheet this button shows.
        EmptyAppBar(
            modifier = Modifier.statusBarsPadding(),
            navIcon = painterResource(id = R.drawable.ic_nav_up),
            onNavigationClick = onBackClick,
            actions = {
                IconButton(onClick = {
                    coroutineScope.launch {
                        // show() suspends until the animation ends, so it runs in a launched
                        // coroutine rather than the click callback.
                        sheetState.show()
                    }
                }, content = { Image(painter = painterResource(R.drawable.ic_options), contentDescription = null) })
            }
        )
}

package ro.galsato.agentia.ui.index.history

import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import ro.galsato.agentia.R

/** Navigation-up icon used by `IndexHistoryScreen`. */
val backButtonLambda: @Composable () -> Unit = {
    Image(
        painter = painterResource(R.drawable.ic_nav_up),
        contentDescription = null,
    )
}

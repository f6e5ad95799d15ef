package ro.galsato.agentia.ui.payments.cards

import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import ro.galsato.agentia.R

// Icon of the remove-card action
internal val ComposableSingletonsCardsScreenKt2: @Composable () -> Unit = {
    Image(painter = painterResource(R.drawable.ic_remove_card), contentDescription = null)
}

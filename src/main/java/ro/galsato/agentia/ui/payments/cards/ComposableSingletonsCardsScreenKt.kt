/*
 * Exposes the cards screen's list header item and remove-card icon composables as shared lambda
 * values.
 */
package ro.galsato.agentia.ui.payments.cards

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

object ComposableSingletonsCardsScreenKt {

    internal val `lambda-1`: @Composable LazyItemScope.() -> Unit = ComposableSingletonsCardsScreenKt1
    internal val `lambda-2`: @Composable () -> Unit = ComposableSingletonsCardsScreenKt2
}

/*
 * Stores list-item content that only renders WriteMessageHeader and ignores its item scope.
 */
package ro.galsato.agentia.ui.support.contact

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

internal val SendUsAMessageScreenLambda1: @Composable LazyItemScope.() -> Unit = {
    WriteMessageHeader()
}

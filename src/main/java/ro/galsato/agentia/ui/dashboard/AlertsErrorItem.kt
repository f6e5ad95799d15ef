/*
 * Adds a single lazy-list item showing an error card whose retry action reports the stored error;
 * each instance is built with its data first, then invoked on a LazyListScope.
 */
package ro.galsato.agentia.ui.dashboard

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.unit.dp

internal class AlertsErrorItem(
    private val modifier: Modifier,
    private val error: Throwable,
    private val onRetryClick: (Throwable) -> Unit,
) : (LazyListScope) -> Unit {

    override fun invoke(lzScope: LazyListScope) {
        lzScope.item {
            // Cards take 84% of the screen width, so a 400 dp wide screen gives 336 dp.
            val cardWidth = (LocalConfiguration.current.screenWidthDp * 0.84)
                .dp

            AlertsError(
                modifier = modifier
                    .width(cardWidth)
                    .padding(start = 4.dp, end = 4.dp),
                e = error,
                onRetryClick = {
                    onRetryClick(error)
                },
            )
        }
    }
}

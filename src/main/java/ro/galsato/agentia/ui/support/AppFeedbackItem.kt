/*
 * Holds the report-issue and rate-app callbacks and renders AppFeedbackView with them when invoked
 * from a lazy list item.
 */
package ro.galsato.agentia.ui.support

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

internal class AppFeedbackItem(
    private val onReportIssueClick: () -> Unit,
    private val onRateAppClick: () -> Unit
) {
    @Composable
    fun invoke(scope: LazyItemScope) {
        AppFeedbackView(
            onReportIssueClick,
            onRateAppClick
        )
    }
}

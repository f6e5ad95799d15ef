package ro.galsato.agentia.ui.support.contact

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

/**
 * Lazy-list item body that draws the add-files row; it holds the callback and the caller's dirty
 * bits so the row can be recomposed on its own.
 */
internal class AddFilesItem(
    private val onAddFilesClick: () -> Unit,
    private val dirty1: Int
) : (LazyItemScope, Composer, Int) -> Unit {
    override fun invoke(LazyItem: LazyItemScope, composer: Composer, arg: Int) {
        // Skip recomposition when no input changed
        if ((arg and 0x51) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(369332688, arg, -1, "ro.galsato.agentia.ui.support.contact.SendUsAMessageView.<anonymous>.<anonymous>.<anonymous> (SendUsAMessageScreen.kt:616)")
            }
            // Only the lowest bits of dirty1 that concern the callback are passed on, so
            // AddFilesView sees just that parameter's change state.
            AddFilesView(onAddFilesClick = onAddFilesClick, composer = composer, arg = dirty1 and 14)
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }
}

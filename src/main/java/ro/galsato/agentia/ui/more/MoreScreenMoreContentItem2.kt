package ro.galsato.agentia.ui.more

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp

import ro.galsato.agentia.models.ContractDivision

/**
 * Lazy-list item that renders SimpleEmergencyWidget with fixed padding.
 */
internal class MoreScreenMoreContentItem2(onEmergencyPhonesClick: (ContractDivision) -> Unit, dirty1: Int) : Function3<LazyItemScope, Composer, Int, Unit> {

    val dirty1: Int = dirty1

    private val onEmergencyPhonesClick: Function1<ContractDivision, Unit> = onEmergencyPhonesClick

    override fun invoke(item: LazyItemScope, composer: Composer, changed: Int) {
        // Reuses the previous output when nothing changed and the composer allows skipping.
        if ((changed and 81) != 16 || !composer.skipping) {
            if (isTraceInProgress()) {
                traceEventStart(-1035007380, changed, -1, "ro.galsato.agentia.ui.more.MoreContent.<anonymous>.<anonymous> (MoreScreen.kt:299)")
            }
            // Shifting right by 6 moves the callback's bits from slot 3 (bits 10-12) to slot 1
            // (mask 112), because it is the second argument after the Modifier.
            SimpleEmergencyWidget(Modifier.padding(start = Dp(16f), top = Dp(24f), end = Dp(16f)), this.onEmergencyPhonesClick, composer, (this.dirty1 shr 6) and 112)
            if (isTraceInProgress()) {
                traceEventEnd()
                return
            }
            return
        }
        composer.skipToGroupEnd()
    }
}

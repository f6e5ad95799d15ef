package ro.galsato.agentia.ui.technicalservices

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier
import ro.galsato.agentia.ui.technicalservices.extra.ongoing.OngoingExtraServicesError

internal class OngoingExtraServicesErrorItem(
    private val exception: Throwable,
    private val onRetryFailedServicesClick: () -> Unit,
    private val dirty1: Int,
) : Function3<LazyItemScope, Composer, Int, Unit> {
    @OptIn(ExperimentalFoundationApi::class)
    override operator fun invoke(
      scope: LazyItemScope,
      composer: Composer,
      changed: Int
    ) {
      // Skip recomposition when the scope is unchanged
      var dirty = changed
      // Bits 1-3 hold scope's change state. Zero means unknown, so the composer decides: 4 for
      // changed, 2 for unchanged.
      if (changed and 14 == 0) {
        dirty = dirty or if (composer.changed(scope)) 4 else 2
      }
      // Skipping is allowed only when the masked bits equal 18, meaning nothing relevant changed,
      // and the composer is in skipping mode.
      if (dirty and 91 == 18 && composer.skipping) {
        composer.skipToGroupEnd()
      } else {
        if (isTraceInProgress()) {
          traceEventStart(
              -1815738163,
              changed,
              -1,
              "ro.galsato.agentia.ui.technicalservices.TechnicalServicesScreenView.<anonymous>.<anonymous>.<anonymous> (TechnicalServicesScreen.kt:512)"
          )
        }
        OngoingExtraServicesError(
            scope.run { Modifier.animateItemPlacement() },
            this@OngoingExtraServicesErrorItem.exception,
            this@OngoingExtraServicesErrorItem.onRetryFailedServicesClick,
            composer,
            dirty1 shr 12 and 0x380 or 0x40,
            0
        )
        if (isTraceInProgress()) {
          traceEventEnd()
        }
      }
    }
}

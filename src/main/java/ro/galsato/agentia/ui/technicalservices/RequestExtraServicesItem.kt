package ro.galsato.agentia.ui.technicalservices

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import ro.galsato.agentia.R
import ro.galsato.agentia.ui.technicalservices.extra.RequestExtraServicesWidget

internal class RequestExtraServicesItem(
    private val canRequestExtraServices: Boolean,
    private val onExtraServicesRequestClick: () -> Unit,
    private val dirty1: Int,
    private val dirty: Int,
) : Function3<LazyItemScope, Composer, Int, Unit> {
    @OptIn(ExperimentalFoundationApi::class)
    override operator fun invoke(
      scope: LazyItemScope,
      composer: Composer,
      changed: Int
    ) {
      // Skip recomposition when the scope is unchanged
      var changedDirty = changed
      // Scope's change bits (1-3) are filled in here when the caller left them at 0. 4 means
      // changed and 2 means unchanged.
      if (changed and 14 == 0) {
        changedDirty = changedDirty or if (composer.changed(scope)) 4 else 2
      }
      // The body is skipped only when the masked value is 18, meaning no input changed, and the
      // composer allows skipping.
      if (changedDirty and 91 == 18 && composer.skipping) {
        composer.skipToGroupEnd()
      } else {
        if (isTraceInProgress()) {
          traceEventStart(
              828927749,
              changed,
              -1,
              "ro.galsato.agentia.ui.technicalservices.TechnicalServicesScreenView.<anonymous>.<anonymous>.<anonymous> (TechnicalServicesScreen.kt:533)"
          )
        }
        val modifier = scope.run { Modifier.animateItemPlacement() }
            .then(
                other = Modifier.padding(start = 16.dp, top = 24.dp, end = 16.dp)
            )
        val message: String
        // Without permission the same widget shows an explanation instead of the description, and
        // it receives canRequestExtraServices so it can disable the action.
        if (!this@RequestExtraServicesItem.canRequestExtraServices) {
          // Each branch needs its own group key so that switching between messages does not reuse
          // the other branch's slots.
          composer.startReplaceableGroup(-1677380921)
          message = stringResource(
              R.string.extra_services_missing_permissions_message,
              composer,
              0
          )
          composer.endReplaceableGroup()
        } else {
          composer.startReplaceableGroup(-1677380771)
          message = stringResource(
              R.string.extra_services_description,
              composer,
              0
          )
          composer.endReplaceableGroup()
        }
        RequestExtraServicesWidget(
            modifier,
            message,
            this@RequestExtraServicesItem.onExtraServicesRequestClick,
            this@RequestExtraServicesItem.canRequestExtraServices,
            composer,
            (dirty1 and 0x380) or (dirty shr 9 and 0x1c00),
            0
        )
        if (isTraceInProgress()) {
          traceEventEnd()
        }
      }
    }
}

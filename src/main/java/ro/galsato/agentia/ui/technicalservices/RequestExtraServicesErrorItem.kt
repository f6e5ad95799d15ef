package ro.galsato.agentia.ui.technicalservices

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import ro.galsato.agentia.services.ServicesPersonalDataAgreement
import ro.galsato.agentia.ui.technicalservices.extra.RequestExtraServicesWidget
import ro.galsato.agentia.ui.views.errorMessageFromException
import ro.galsato.agentia.utils.DataState
import ro.galsato.agentia.utils.getFailed

internal class RequestExtraServicesErrorItem(
    private val agreementState: DataState<ServicesPersonalDataAgreement>,
    private val onExtraServicesRequestClick: () -> Unit,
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
      // The scope slot (bits 1-3) is resolved when the caller left it empty: 4 for changed, 2 for
      // same.
      if (changed and 14 == 0) {
        dirty = dirty or if (composer.changed(scope)) 4 else 2
      }
      // A value of 18 after masking means nothing tracked changed, so the body may be skipped.
      if (dirty and 91 == 18 && composer.skipping) {
        composer.skipToGroupEnd()
      } else {
        if (isTraceInProgress()) {
          traceEventStart(
              -890285010,
              changed,
              -1,
              "ro.galsato.agentia.ui.technicalservices.TechnicalServicesScreenView.<anonymous>.<anonymous>.<anonymous> (TechnicalServicesScreen.kt:550)"
          )
        }
        RequestExtraServicesWidget(
            scope.run { Modifier.animateItemPlacement() }
                .then(
                    other = Modifier.padding(start = 16.dp, top = 24.dp, end = 16.dp)
                ),
            errorMessageFromException(
                this@RequestExtraServicesErrorItem.agreementState.getFailed(),
                composer,
                8
            ),
            this@RequestExtraServicesErrorItem.onExtraServicesRequestClick,
            false,
            composer,
            dirty1 and 896 or 3072,
            0
        )
        if (isTraceInProgress()) {
          traceEventEnd()
        }
      }
    }
}

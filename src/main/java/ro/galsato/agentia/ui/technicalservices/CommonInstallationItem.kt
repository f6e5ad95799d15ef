package ro.galsato.agentia.ui.technicalservices

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier
import ro.galsato.agentia.ui.technicalservices.commonInstallation.CommonInstallationWidget
import ro.galsato.agentia.ui.technicalservices.inspection.InstallationServicesViewModel
import ro.galsato.agentia.utils.DataState
import ro.galsato.agentia.utils.getSuccess

internal class CommonInstallationItem(
    private val installationServicesState: DataState<InstallationServicesViewModel>,
) : Function3<LazyItemScope, Composer, Int, Unit> {
    @OptIn(ExperimentalFoundationApi::class)
    override operator fun invoke(
      scope: LazyItemScope,
      composer: Composer,
      changed: Int
    ) {
      // Skip recomposition when the scope is unchanged
      var dirty = changed
      // An empty scope slot (bits 1-3 equal to 0) means the caller gave no state, so it is checked
      // here. 4 means changed and 2 means same.
      if (changed and 14 == 0) {
        dirty = dirty or if (composer.changed(scope)) 4 else 2
      }
      // 18 under mask 91 means every tracked input is unchanged, and only then is the skip taken.
      if (dirty and 91 == 18 && composer.skipping) {
        composer.skipToGroupEnd()
      } else {
        if (isTraceInProgress()) {
          traceEventStart(
              983361329,
              changed,
              -1,
              "ro.galsato.agentia.ui.technicalservices.TechnicalServicesScreenView.<anonymous>.<anonymous>.<anonymous> (TechnicalServicesScreen.kt:523)"
          )
        }
        CommonInstallationWidget(
            scope.run { Modifier.animateItemPlacement() },
            this@CommonInstallationItem.installationServicesState.getSuccess().commonInstallation!!,
            composer,
            64,
            0
        )
        if (isTraceInProgress()) {
          traceEventEnd()
        }
      }
    }
}

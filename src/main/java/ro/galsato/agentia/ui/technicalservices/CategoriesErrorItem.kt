package ro.galsato.agentia.ui.technicalservices

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier
import ro.galsato.agentia.ui.technicalservices.extra.categories.ExtraServicesCategoriesError

internal class CategoriesErrorItem(
    private val error: Throwable,
    private val onRetryCategoriesClick: () -> Unit,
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
      // Bits 1-3 of changed describe scope. When they are 0 the caller gave no state, so the
      // composer is asked: 4 means it changed, 2 means it is the same.
      if (changed and 14 == 0) {
        dirty = dirty or if (composer.changed(scope)) 4 else 2
      }
      // The masked value equals 18 only when scope is known unchanged and the other slot bits say
      // nothing changed, so the whole body can be skipped.
      if (dirty and 91 == 18 && composer.skipping) {
        composer.skipToGroupEnd()
      } else {
        if (isTraceInProgress()) {
          traceEventStart(
              -1483291580,
              changed,
              -1,
              "ro.galsato.agentia.ui.technicalservices.TechnicalServicesScreenView.<anonymous>.<anonymous>.<anonymous> (TechnicalServicesScreen.kt:630)"
          )
        }
        ExtraServicesCategoriesError(
            scope.run { Modifier.animateItemPlacement() },
            this@CategoriesErrorItem.error,
            this@CategoriesErrorItem.onRetryCategoriesClick,
            composer,
            dirty1 shr 9 and 0x380 or 0x40,
            0
        )
        if (isTraceInProgress()) {
          traceEventEnd()
        }
      }
    }
}

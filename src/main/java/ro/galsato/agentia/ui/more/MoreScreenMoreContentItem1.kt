package ro.galsato.agentia.ui.more

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

import ro.galsato.agentia.services.ConsumptionPlacesState
import ro.galsato.agentia.services.UserState

/**
 * Lazy-list item that renders MoreHeader; all inputs are captured when the item is built.
 */
internal class MoreScreenMoreContentItem1(userState: UserState, consumptionPlacesState: ConsumptionPlacesState, onPlacesClick: () -> Unit, onAddPlaceClick: () -> Unit, onAccountClick: () -> Unit, onLoginClick: () -> Unit, dirty: Int) : Function3<LazyItemScope, Composer, Int, Unit> {

    private val consumptionPlacesState: ConsumptionPlacesState = consumptionPlacesState

    private val onAccountClick: Function0<Unit> = onAccountClick

    private val onAddPlaceClick: Function0<Unit> = onAddPlaceClick

    private val onLoginClick: Function0<Unit> = onLoginClick

    private val onPlacesClick: Function0<Unit> = onPlacesClick

    private val userState: UserState = userState

    val dirty: Int = dirty

    override fun invoke(item: LazyItemScope, composer: Composer, changed: Int) {
        // Body runs unless the changed bits say nothing changed and the composer allows skipping;
        // otherwise the whole group is skipped.
        if ((changed and 81) != 16 || !composer.skipping) {
            if (isTraceInProgress()) {
                traceEventStart(1557021685, changed, -1, "ro.galsato.agentia.ui.more.MoreContent.<anonymous>.<anonymous> (MoreScreen.kt:288)")
            }
            // Maps the parent's dirty bits onto the header's changed mask
            MoreHeader(this.userState, this.consumptionPlacesState, this.onPlacesClick, this.onAddPlaceClick, this.onAccountClick, this.onLoginClick, composer, (this.dirty and 14) or 64 or ((this.dirty shr 6) and 896) or ((this.dirty shr 6) and 7168) or ((this.dirty shr 6) and 57344) or ((this.dirty shr 12) and 458752))
            if (isTraceInProgress()) {
                traceEventEnd()
                return
            }
            return
        }
        composer.skipToGroupEnd()
    }
}

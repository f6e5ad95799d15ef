package ro.galsato.agentia.ui.more

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp

import ro.galsato.agentia.services.UserState

/**
 * Lazy-list item that renders AccountActions; it passes true only when userState is
 * UserState.UserInfo.
 */
internal class MoreScreenMoreContentItem3(onSupportClick: () -> Unit, onCardsClick: () -> Unit, userState: UserState, dirty: Int) : Function3<LazyItemScope, Composer, Int, Unit> {

    private val onCardsClick: Function0<Unit> = onCardsClick

    private val onSupportClick: Function0<Unit> = onSupportClick

    val dirty: Int = dirty

    private val userState: UserState = userState

    override fun invoke(item: LazyItemScope, composer: Composer, changed: Int) {
        // Reuses the previous output when nothing changed and the composer allows skipping.
        if ((changed and 81) != 16 || !composer.skipping) {
            if (isTraceInProgress()) {
                traceEventStart(-457811667, changed, -1, "ro.galsato.agentia.ui.more.MoreContent.<anonymous>.<anonymous> (MoreScreen.kt:306)")
            }
            // Each handler's 3-bit slot is shifted down by 18 into slots 1 and 2. The 3072
            // constant fills slot 3, which belongs to the shared singleton handler. The final 0 is
            // the extra mask argument.
            AccountActions(Modifier.padding(start = Dp(16f), top = Dp(24f), end = Dp(16f)), this.onSupportClick, this.onCardsClick, MoreScreenMoreContentItem3Action1, this.userState is UserState.UserInfo, composer, ((this.dirty shr 18) and 112) or 3072 or ((this.dirty shr 18) and 896), 0)
            if (isTraceInProgress()) {
                traceEventEnd()
                return
            }
            return
        }
        composer.skipToGroupEnd()
    }
}

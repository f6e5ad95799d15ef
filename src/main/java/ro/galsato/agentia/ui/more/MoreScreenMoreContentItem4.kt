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
 * Lazy-list item that renders LegalFooter; the footer gets true only when userState is
 * UserState.UserInfo.
 */
internal class MoreScreenMoreContentItem4(userState: UserState, onUrlClick: (String) -> Unit, onPreferencesClick: () -> Unit, onLogoutClick: () -> Unit, dirty1: Int) : Function3<LazyItemScope, Composer, Int, Unit> {

    val dirty1: Int = dirty1

    private val onLogoutClick: Function0<Unit> = onLogoutClick

    private val onPreferencesClick: Function0<Unit> = onPreferencesClick

    private val onUrlClick: Function1<String, Unit> = onUrlClick

    private val userState: UserState = userState

    override fun invoke(item: LazyItemScope, composer: Composer, changed: Int) {
        // Reuses the previous output when nothing changed and the composer allows skipping.
        if ((changed and 81) != 16 || !composer.skipping) {
            if (isTraceInProgress()) {
                traceEventStart(119384046, changed, -1, "ro.galsato.agentia.ui.more.MoreContent.<anonymous>.<anonymous> (MoreScreen.kt:316)")
            }
            // Shifting left by 3 moves each callback's slot up by one to make room for the
            // Modifier in slot 0. For example, bit 16 in slot 1 becomes bit 128 in slot 2.
            LegalFooter(Modifier.padding(start = Dp(16f), top = Dp(24f), end = Dp(16f)), this.onUrlClick, this.onPreferencesClick, this.onLogoutClick, this.userState is UserState.UserInfo, composer, ((this.dirty1 shl 3) and 112) or ((this.dirty1 shl 3) and 896) or ((this.dirty1 shl 3) and 7168), 0)
            if (isTraceInProgress()) {
                traceEventEnd()
                return
            }
            return
        }
        composer.skipToGroupEnd()
    }
}

package ro.galsato.agentia.ui.support.contact

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.platform.SoftwareKeyboardController

import kotlin.jvm.functions.Function3

import ro.galsato.agentia.ui.views.fields.FieldStateImpl

/**
 * Lazy list item that shows the guest fields for name, phone and email. They share one focus
 * manager and keyboard controller, so the keyboard actions can move between the fields.
 */
internal class LazyGuestInfoItem(
    private val focusManager: FocusManager,
    private val keyboardController: SoftwareKeyboardController,
    private val nameFieldState: FieldStateImpl,
    private val phoneFieldState: FieldStateImpl,
    private val emailFieldState: FieldStateImpl,
) : Function3<LazyItemScope, Composer, Int, Unit> {
    override operator fun invoke(p1: LazyItemScope, composer: Composer, p2: Int) {
        // The item is skipped only when the masked change bits show no change and the composer is
        // able to skip.
        if (p2 and 0x51 xor 0x10 != 0 || !composer.skipping) {
            if (isTraceInProgress()) {
                traceEventStart(801106798, p2, -1, "ro.galsato.agentia.ui.support.contact.SendUsAMessageView.<anonymous>.<anonymous>.<anonymous> (SendUsAMessageScreen.kt:471)")
            }
            // A null first argument and a default mask of 1 let MessageGuestInfo use its own
            // default for that parameter.
            MessageGuestInfo(null, focusManager, keyboardController, nameFieldState, phoneFieldState, emailFieldState, composer, 299072, 1)
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            composer.skipToGroupEnd()
        }
    }
}

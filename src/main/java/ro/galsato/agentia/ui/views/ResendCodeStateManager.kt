package ro.galsato.agentia.ui.views

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Drives [VerificationCodeResendView]: null until the first [setupTimer], then Loading while a
 * resend runs and a once-a-second countdown ("mm:ss") while the server makes the user wait; a
 * wait of zero seconds, or its end, makes the resend available again.
 */
class ResendCodeStateManager(private val coroutineScope: CoroutineScope) {

    var state by mutableStateOf<VerificationCodeResendState?>(null)
        private set

    private var timerJob: Job? = null

    fun loading() {
        // The countdown is cancelled so it cannot later overwrite Loading with a timer or
        // Available.
        timerJob?.cancel()
        state = VerificationCodeResendState.Loading
    }

    fun setupTimer(expiresIn: Int) {
        // A new call replaces a running countdown, so two never write state at once.
        timerJob?.cancel()
        if (expiresIn <= 0) {
            state = VerificationCodeResendState.Available
            return
        }
        timerJob = coroutineScope.launch {
            for (seconds in expiresIn downTo 1) {
                // For example, 125 seconds shows "02:05". The last value shown is "00:01", never
                // "00:00".
                state = VerificationCodeResendState.Timer("%02d:%02d".format(seconds / 60, seconds % 60))
                // A cancel takes effect here, so no later tick is written.
                delay(1000)
            }
            state = VerificationCodeResendState.Available
        }
    }
}

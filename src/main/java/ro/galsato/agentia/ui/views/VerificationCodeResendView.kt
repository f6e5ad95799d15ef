/*
 * Shows the resend-code area of a verification screen and provides an effect that listens for SMS
 * codes. VerificationCodeResendView reads the current state from a ResendCodeStateManager and
 * picks one private composable to draw it. The choice sits in a full-width box that is at least
 * 48dp tall. Clicks go back to the caller through onResendClick and onContactClick.
 * SmsCodeCompletionEffect registers a receiver through startSmsCodeReceiver when it enters
 * composition and unregisters it through LocalBroadcastManager when it leaves.
 */
package ro.galsato.agentia.ui.views

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import ro.galsato.agentia.R
import ro.galsato.agentia.receivers.startSmsCodeReceiver

@Composable
fun VerificationCodeResendView(
    modifier: Modifier = Modifier,
    phoneNumber: String,
    resendCodeStateManager: ResendCodeStateManager,
    onResendClick: () -> Unit,
    onContactClick: () -> Unit,
) {
    // A null state returns before the Box, so nothing is laid out, not even the 48dp minimum
    // height.
    val state = resendCodeStateManager.state ?: return
    // The 48dp minimum keeps the area the same height whether it shows one line of text or a
    // button.
    val stateModifier = modifier.fillMaxWidth().heightIn(min = 48.dp)

    Box(
        modifier = stateModifier,
        contentAlignment = Alignment.CenterStart,
    ) {
        // A state not matched below draws nothing inside the box, but the box still takes at least
        // 48dp.
        when (state) {
            is VerificationCodeResendState.Available ->
                VerificationCodeResendAvailable(onClick = onResendClick)

            is VerificationCodeResendState.Loading ->
                VerificationCodeResendLoading()

            is VerificationCodeResendState.Timer ->
                VerificationCodeResendTimer(state.time)

            is VerificationCodeResendState.Success ->
                VerificationCodeResendSuccess()

            is VerificationCodeResendState.Contact ->
                VerificationCodeResendContact(phoneNumber, onContactClick)

            else -> Unit
        }
    }
}

@Composable
private fun VerificationCodeResendAvailable(onClick: () -> Unit) {
    // Zero start and end padding puts the button text at the box's left edge, in line with the
    // plain Text used in the other states.
    TextButton(
        onClick = onClick,
        contentPadding = PaddingValues(start = 0.dp, end = 0.dp),
    ) {
        Text(
            text = stringResource(R.string.validation_code_failed),
            modifier = Modifier.fillMaxWidth(),
            color = colorResource(R.color.purple),
            textAlign = TextAlign.Start,
            fontWeight = FontWeight.Bold,
            textDecoration = TextDecoration.Underline
        )
    }
}

@Composable
private fun VerificationCodeResendLoading() {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = stringResource(R.string.validation_code_sending),
            modifier = Modifier.padding(end = 12.dp),
            color = colorResource(R.color.text_primary),
        )

        Loader(modifier = Modifier.size(16.dp))
    }
}

@Composable
private fun VerificationCodeResendTimer(time: String) {
    // The time string is put into the format resource as given, so the caller decides how it
    // looks.
    BoldText(
        text = stringResource(R.string.validation_code_timer, time),
        modifier = Modifier.fillMaxWidth(),
        color = colorResource(R.color.text_primary),
    )
}

@Composable
private fun VerificationCodeResendSuccess() {
    Text(
        text = stringResource(R.string.validation_code_success),
        modifier = Modifier.fillMaxWidth(),
        color = colorResource(R.color.text_green),
    )
}

@Composable
private fun VerificationCodeResendContact(
    phoneNumber: String,
    onClick: () -> Unit,
) {
    TextButton(
        onClick = onClick,
        contentPadding = PaddingValues(start = 0.dp, end = 0.dp),
    ) {
        // The phone number is put into the contact message unchanged, so the text shows whatever
        // format the caller passed.
        UnderlinedText(
            text = stringResource(R.string.validation_code_contact, phoneNumber),
            modifier = Modifier.fillMaxWidth(),
            color = colorResource(R.color.text_primary),
            letterSpacing = 0.sp,
        )
    }
}

@Composable
fun SmsCodeCompletionEffect(
    key: Any,
    onCodeReceived: (code: String) -> Unit,
) {
    val context = LocalContext.current
    // Listens for SMS codes while in composition; the receiver is unregistered on dispose.
    DisposableEffect(key) {
        // When the key changes, the old receiver is unregistered before a new one starts, so at
        // most one listens at a time. onCodeReceived is captured here, so a new lambda passed with
        // the same key is not used.
        val receiver = context.startSmsCodeReceiver(onCodeReceived)
        onDispose { LocalBroadcastManager.getInstance(context).unregisterReceiver(receiver) }
    }
}

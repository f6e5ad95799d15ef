/*
 * Renders a white feedback form with a bold title, a multi-line message field and a row of two
 * buttons. The caller owns the sending. Pressing send passes the typed text to onSendClick only
 * when the field state reports valid. The other button calls onLaterClick without any check. While
 * sendReportState is loading, a progress overlay covers the button row.
 */
package ro.galsato.agentia.ui.support.feedback

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import ro.galsato.agentia.R
import ro.galsato.agentia.ui.views.PrimaryButton
import ro.galsato.agentia.ui.views.PrimaryOutlinedButton
import ro.galsato.agentia.ui.views.ProgressOverlay
import ro.galsato.agentia.ui.views.fields.SimpleTextField
import ro.galsato.agentia.ui.views.fields.emptyValidator
import ro.galsato.agentia.ui.views.fields.rememberFieldState
import ro.galsato.agentia.utils.DataState
import ro.galsato.agentia.utils.isLoading

@Composable
fun FeedbackView(
    sendReportState: DataState<Unit>,
    onSendClick: (String) -> Unit,
    onLaterClick: () -> Unit,
) = Column(
    modifier = Modifier
        .background(Color.White),
    verticalArrangement = Arrangement.Top,
    horizontalAlignment = Alignment.Start
) {
    // Holds the message text and its validity, and the send button reads both. The field's
    // validator is given the feedback_message_error string resource.
    val messageFieldState = rememberFieldState(
            validator = emptyValidator(R.string.feedback_message_error)
    )
    Text(
        text = stringResource(id = R.string.feedback_message_title),
        textAlign = TextAlign.Center,
        fontSize = 20.sp,
        fontWeight = FontWeight.Bold,
        color = colorResource(id = R.color.text_primary),
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 24.dp, end = 24.dp, top = 24.dp)
    )
    // Setting singleLine to false with minLines = 4 gives a box at least four lines tall.
    // ImeAction.Default gives the keyboard no send action, so submission only happens through the
    // button.
    SimpleTextField(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 24.dp, end = 24.dp, top = 32.dp),
            fieldState = messageFieldState,
            labelResId = R.string.feedback_message_label,
            keyboardOptions = KeyboardOptions(
                capitalization = KeyboardCapitalization.Sentences,
                imeAction = ImeAction.Default
            ),
            singleLine = false,
            minLines = 4
    )
    // Only the button row sits inside the overlay, so a loading state covers the buttons and
    // leaves the text field outside it.
    ProgressOverlay(
        loading = sendReportState.isLoading,
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 24.dp, end = 24.dp, top = 32.dp, bottom = 20.dp),
    ) {
        Row(
            verticalAlignment = Alignment.Top,
            horizontalArrangement = Arrangement.Start,
            modifier = Modifier
        ) {
            // Both buttons use weight(1f), so they split the row width equally after the 8dp
            // spacer.
            PrimaryOutlinedButton(
                onClick = onLaterClick,
                text = stringResource(id = R.string.generic_later),
                textAlign = TextAlign.Center,
                modifier = Modifier
                    .weight(1f)
            )
            Spacer(modifier = Modifier.width(8.dp))
            // If the field is not valid, the click does nothing, and onSendClick is not called.
            PrimaryButton(
                onClick = {
                    if (messageFieldState.valid) onSendClick(messageFieldState.value)
                },
                text = stringResource(id = R.string.generic_send),
                textAlign = TextAlign.Center,
                modifier = Modifier
                    .weight(1f)
            )
        }
    }
}

/**
 * Passes DataState.Loading so the preview shows the overlay in its loading state, with no-op
 * callbacks for both buttons.
 */
@Composable
fun FeedbackPreview() {
    FeedbackView(DataState.Loading, {}, {})
}

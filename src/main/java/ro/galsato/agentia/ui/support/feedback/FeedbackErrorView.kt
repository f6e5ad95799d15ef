/*
 * Shows an error panel on a white background with a bold title, a message and a close button, and
 * passes the button's click to the caller. The texts come from a GenericApiException, which is
 * either the thrown one or its direct cause. String resources fill in a null title or message. Any
 * other throwable gets only the generic texts.
 */
package ro.galsato.agentia.ui.support.feedback

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import ro.galsato.agentia.R
import ro.galsato.agentia.api.GenericApiException
import ro.galsato.agentia.ui.views.PrimaryButton

@Composable
fun FeedbackErrorView(throwable: Throwable,
                      onAckClick: () -> Unit) {
    // These are declared without values, and each of the three branches below assigns both of them
    // exactly once.
    val errorTitle: String
    val errorMessage: String

    // The thrown exception is checked before its cause, so a wrapper that is itself a
    // GenericApiException shows its own texts. Only one level of cause is inspected.
    if (throwable is GenericApiException) {
        errorTitle = throwable.title ?: stringResource(R.string.generic_error_title)
        errorMessage = throwable.message ?: stringResource(R.string.generic_error_message)
    } else if (throwable.cause is GenericApiException) {
        (throwable.cause as GenericApiException).let {
            errorTitle = it.title ?: stringResource(R.string.generic_error_title)
            errorMessage = it.message ?: stringResource(R.string.generic_error_message)
        }
    } else {
        errorTitle = stringResource(R.string.generic_error_title)
        errorMessage = stringResource(R.string.generic_error_message)
    }

    // Each child fills the width, so the centring comes from each text's TextAlign rather than
    // from this alignment.
    Column (modifier = Modifier.background(Color.White).padding(24.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start) {
        Text(
            modifier = Modifier.fillMaxWidth().padding(top = 24.dp),
            text = errorTitle,
            textAlign = TextAlign.Center,
            fontWeight = FontWeight.Bold,
            fontSize = 20.sp,
            color = colorResource(R.color.text_primary)
        )
        Text(
            modifier = Modifier.fillMaxWidth().padding(top = 12.dp),
            textAlign = TextAlign.Center,
            text = errorMessage,
            fontWeight = FontWeight.Normal,
            fontSize = 14.sp,
            color = colorResource(R.color.text_primary),
        )
        // onAckClick is passed on unchanged, so closing the view is up to the caller.
        PrimaryButton(
            onClick = onAckClick,
            modifier = Modifier.fillMaxWidth().padding(top = 32.dp, bottom = 4.dp),
            text = stringResource(R.string.generic_close),
            textAlign = TextAlign.Center
        )
    }
}

@Preview
@Composable
fun FeedbackErrorPreview() {
    // A plain RuntimeException with no GenericApiException cause makes the preview show the
    // generic title and message.
    FeedbackErrorView(throwable = RuntimeException("abcd"),
        onAckClick = {})
}

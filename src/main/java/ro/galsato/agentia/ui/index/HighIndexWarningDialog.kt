/*
 * Shows a modal warning before an index value is sent. HighIndexWarningDialog wraps
 * HighIndexWarningView in a Compose Dialog and binds the contract division, so the view only
 * handles the index. The view renders a title, an HTML message formatted with the ratio, the index
 * line, and Cancel and Send buttons. Cancel and outside dismissal both call doOnDismiss, while
 * Send dismisses first and then hands the division and index to the caller.
 */
package ro.galsato.agentia.ui.index

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties

import ro.galsato.agentia.R
import ro.galsato.agentia.models.ContractDivision
import ro.galsato.agentia.ui.theme.lato
import ro.galsato.agentia.ui.views.BoldText
import ro.galsato.agentia.ui.views.HtmlTextView
import ro.galsato.agentia.ui.views.PrimaryButton
import ro.galsato.agentia.ui.views.PrimaryOutlinedButton

/**
 * The dialog stays on screen while it is in composition, so the caller must stop composing it once
 * doOnDismiss runs.
 */
@Composable
fun HighIndexWarningDialog(
    doOnDismiss: () -> Unit,
    ratio: Int,
    index: Long,
    division: ContractDivision,
    onSendIndexClick: (ContractDivision, Long) -> Unit,
    properties: DialogProperties = DialogProperties()
) {
    Dialog(onDismissRequest = doOnDismiss, properties = properties) {
        // Closes the dialog first, then forwards the index for the given division
        val onSendClick = remember(doOnDismiss, onSendIndexClick, division, index) {
            { _: Long ->
                doOnDismiss()
                // The Long passed in by the view is ignored and the captured index is sent
                // instead; it is the same value because the view receives this index. The remember
                // keys rebuild the lambda when any of them changes, so a stale division or index
                // is never sent.
                onSendIndexClick(division, index)
            }
        }

        // Cancel reuses doOnDismiss directly, so it behaves the same as a back press or outside
        // tap.
        HighIndexWarningView(ratio, index, doOnDismiss, onSendClick)
    }
}

/**
 * Stateless: it only calls back, so the caller decides what cancel and send do.
 */
@Composable
fun HighIndexWarningView(
    ratio: Int,
    index: Long,
    onCancelClick: () -> Unit,
    onSendIndexClick: (Long) -> Unit,
) {
    Surface {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                stringResource(R.string.high_index_warning_title),
                Modifier
                    .fillMaxWidth()
                    .padding(start = 48.dp, top = 36.dp, end = 48.dp),
                colorResource(R.color.text_primary),
                fontSize = 24.sp,
                fontWeight = FontWeight.Bold,
                fontFamily = FontFamily.lato,
                style = TextStyle(textAlign = TextAlign.Center)
            )
            // The ratio fills the string resource's format argument; text beyond four lines is cut
            // off.
            HtmlTextView(
                Modifier
                    .fillMaxWidth()
                    .padding(start = 38.dp, top = 8.dp, end = 38.dp),
                stringResource(R.string.high_index_warning_message, ratio),
                R.color.text_primary,
                14,
                maxLines = 4
            )
            // The index is converted to a String before formatting, so the resource placeholder
            // receives text rather than a number.
            BoldText(
                stringResource(R.string.high_index_warning_index, index.toString()),
                Modifier
                    .fillMaxWidth()
                    .padding(start = 38.dp, top = 8.dp, end = 38.dp),
                colorResource(R.color.text_primary),
                colorResource(R.color.text_highlighted),
                16.sp,
                fontWeight = FontWeight.Normal,
                fontFamily = FontFamily.lato,
                textAlign = TextAlign.Center,
            )

            // Both buttons use weight(1f), so they split the row width equally around the 8dp
            // spacer.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 24.dp, top = 36.dp, end = 24.dp, bottom = 24.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                PrimaryOutlinedButton(
                    onClick = onCancelClick,
                    modifier = Modifier.weight(1f),
                    stringId = R.string.generic_cancel,
                )
                Spacer(Modifier.width(8.dp))
                // Remembered with the callback and index as keys, so the button gets the same
                // lambda across recompositions until either of them changes.
                val onClick = remember(onSendIndexClick, index) {
                    {
                        onSendIndexClick(index)
                    }
                }
                PrimaryButton(
                    onClick = onClick,
                    modifier = Modifier.weight(1f),
                    stringId = R.string.high_index_warning_send,
                    textAlign = TextAlign.Center
                )
            }
        }
    }
}

@Preview
@Composable
fun HighIndexWarningPreview() {
    // Uses sample values (ratio 5, index 320) with no-op callbacks, so the buttons do nothing in
    // the preview.
    HighIndexWarningView(
        5,
        320L,
        onCancelClick = {},
        onSendIndexClick = {},
    )
}

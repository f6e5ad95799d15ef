/*
 * Shows a modal dialog where the user picks a green bill deactivation reason from a dropdown,
 * types a message and confirms or goes back. GreenBillDeactivationConfirmationDialog hosts the
 * private view inside a Compose Dialog and passes its own dismiss callback as the view's back
 * action. The view holds a dropdown state and a text field state, and it only reports a submission
 * when isFormValid accepts both. A confirmed submission flows out as (message, reason) and is
 * followed by a dismiss.
 */
package ro.galsato.agentia.ui.greenbill.details

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties

import ro.galsato.agentia.R
import ro.galsato.agentia.ui.theme.lato
import ro.galsato.agentia.ui.views.PrimaryButton
import ro.galsato.agentia.ui.views.PrimaryOutlinedButton
import ro.galsato.agentia.ui.views.fields.DropdownOption
import ro.galsato.agentia.ui.views.fields.LazyDropdownField
import ro.galsato.agentia.ui.views.fields.SimpleTextField
import ro.galsato.agentia.ui.views.fields.emptyValidator
import ro.galsato.agentia.ui.views.fields.isFormValid
import ro.galsato.agentia.ui.views.fields.rememberDropdownState
import ro.galsato.agentia.ui.views.fields.rememberFieldState

/**
 * Renders with an empty reasons list, so the dropdown has no options to choose from in the
 * preview.
 */
@Preview
@Composable
fun GreenBillDeactivationConfirmationPreview() {
    GreenBillDeactivationConfirmationView(
        deactivationReasons = listOf(),
        onDeactivateClick = { _, _ -> },
        onBackClick = {}
    )
}

/**
 * Used by callers that need the form as a dialog; properties defaults to a plain
 * DialogProperties().
 */
@Composable
fun GreenBillDeactivationConfirmationDialog(
    properties: DialogProperties = DialogProperties(),
    deactivationReasons: List<String>,
    onDeactivateClick: (String, String) -> Unit,
    doOnDismiss: () -> Unit
) {
    // A dismiss request from outside the form, such as a tap outside or the system back action,
    // goes straight to doOnDismiss without any callback for a submission.
    Dialog(
        onDismissRequest = doOnDismiss,
        properties = properties
    ) {
        GreenBillDeactivationConfirmationView(
            deactivationReasons = deactivationReasons,
            onBackClick = doOnDismiss,
            onDeactivateClick = { message, reason ->
                onDeactivateClick(message, reason)
                doOnDismiss()
            }
        )
    }
}

/**
 * Draws the form without any window of its own, so the dialog and the preview can both reuse it.
 */
@Composable
private fun GreenBillDeactivationConfirmationView(
    deactivationReasons: List<String>,
    onDeactivateClick: (String, String) -> Unit,
    onBackClick: () -> Unit
) {

    val keyboardController = LocalSoftwareKeyboardController.current
    // Each reason string is used as both id and title, so two equal reasons give two options with
    // the same id. Every option starts with selected set to false.
    val dropdownOptions: List<DropdownOption> =
        deactivationReasons.map { reason ->
            object : DropdownOption {
                override val id = reason
                override val title = reason
                override var selected by mutableStateOf(false)
            }
        }

    // The error text is resolved here from resources and handed to the dropdown state, which keeps
    // it for display.
    val reasonState = rememberDropdownState(
        list = dropdownOptions,
        errorMessage = stringResource(R.string.green_bill_deactivation_reason_error)
    )

    // The validator is built from the message error string, so the message field reports that text
    // when validation fails.
    val messageState = rememberFieldState(
        validator = emptyValidator(R.string.green_bill_deactivation_message_error)
    )

    Surface {
        LazyColumn {
            item {
                Text(
                    text = stringResource(id = R.string.green_bill_deactivation_confirmation_title),
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(start = 28.dp, top = 36.dp, end = 28.dp),
                    color = colorResource(id = R.color.text_primary),
                    fontSize = 20.sp,
                    fontWeight = FontWeight.Bold,
                    fontFamily = FontFamily.lato,
                    textAlign = TextAlign.Center,
                )

                // The 52dp horizontal menu padding is wider than the field's own 24dp side
                // padding, so the open menu sits inset from the field edges.
                LazyDropdownField(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(
                            top = 40.dp, start = 24.dp, end = 24.dp
                        ),
                    fieldState = reasonState,
                    labelResId = R.string.green_bill_deactivation_reason_label,
                    menuPadding = PaddingValues(horizontal = 52.dp)
                )

                // With singleLine false the field can grow past its 48dp minimum height as the
                // text wraps onto more lines.
                SimpleTextField(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 12.dp, start = 24.dp, end = 24.dp)
                        .defaultMinSize(minHeight = 48.dp),
                    fieldState = messageState,
                    labelResId = R.string.green_bill_deactivation_message_label,
                    keyboardOptions = KeyboardOptions(
                        capitalization = KeyboardCapitalization.Sentences,
                        imeAction = ImeAction.Done
                    ),
                    keyboardActions = KeyboardActions(
                        onDone = {
                            keyboardController?.hide()
                        }
                    ),
                    singleLine = false
                )

                // Each button gets weight 1f, so the two share the row width equally apart from
                // the 8dp spacer.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(24.dp),
                    verticalAlignment = Alignment.Top,
                    horizontalArrangement = Arrangement.Start
                ) {
                    // Inside the dialog this is doOnDismiss, so going back closes the dialog
                    // without submitting anything.
                    PrimaryOutlinedButton(
                        modifier = Modifier.weight(1f),
                        text = stringResource(R.string.generic_back),
                        onClick = onBackClick
                    )

                    Spacer(modifier = Modifier.width(8.dp))

                    PrimaryButton(
                        modifier = Modifier.weight(1f),
                        text = stringResource(id = R.string.green_bill_deactivate),
                        onClick = {
                            if (isFormValid(reasonState, messageState)) {
                                // Arguments go out in (message, reason) order to match the
                                // callback's parameters. Only the message is trimmed, so "  no
                                // longer needed  " is sent as "no longer needed", while the reason
                                // is passed exactly as reasonState.value holds it.
                                onDeactivateClick(
                                    messageState.value.trim(),
                                    reasonState.value
                                )
                            }
                        }
                    )
                }
            }
        }
    }
}

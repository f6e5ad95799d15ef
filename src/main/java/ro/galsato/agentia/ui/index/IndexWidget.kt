/*
 * Draws a card for one meter installation, taking the gas or electricity title, animation, field
 * state and send result from the division on the given view model. IndexWidget reads the send
 * state for that division and picks one lower section: a loader, the form to change a sent
 * reading, a note that a reading was saved, the form to send a new reading, or the next sending
 * period. The typed reading lives in a remembered field state that is passed to whichever form is
 * shown. Each form returns the parsed number, and IndexWidget adds the installation's last index
 * before calling onSendIndexClick.
 */
package ro.galsato.agentia.ui.index

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.material.Text
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.rememberLottieComposition
import ro.galsato.agentia.R
import ro.galsato.agentia.models.ContractDivision
import ro.galsato.agentia.models.ContractDivision.ELECTRICITY
import ro.galsato.agentia.models.ContractDivision.GAS
import ro.galsato.agentia.ui.theme.Lato
import ro.galsato.agentia.ui.theme.ThemeColor
import ro.galsato.agentia.ui.views.BaseButton
import ro.galsato.agentia.ui.views.BoldText
import ro.galsato.agentia.ui.views.Loader
import ro.galsato.agentia.ui.views.PrimaryButton
import ro.galsato.agentia.ui.views.PrimaryOutlinedButton
import ro.galsato.agentia.ui.views.fields.FieldStateImpl
import ro.galsato.agentia.ui.views.fields.SimpleOutlinedTextField
import ro.galsato.agentia.ui.views.fields.emptyValidator
import ro.galsato.agentia.ui.views.fields.numericKeyboardOptions
import ro.galsato.agentia.ui.views.fields.rememberFieldState
import ro.galsato.agentia.utils.DataState
import ro.galsato.agentia.utils.isFailed
import ro.galsato.agentia.utils.isLoading
import ro.galsato.agentia.utils.isSuccess
import ro.galsato.agentia.utils.isUninitialized

/**
 * Both send states come in, and only the one matching indexData.division is used, so the caller
 * can track gas and electricity results separately. The click callbacks are only forwarded to the
 * forms; nothing here sends or stores a reading.
 */
@Composable
fun IndexWidget(
    indexData: IndexInfoViewModel,
    sendGasIndexState: DataState<ContractDivision>,
    sendElectricityIndexState: DataState<ContractDivision>,
    onScanIndexClick: () -> Unit,
    onSendIndexClick: (sentIndex: Long, previousIndex: Long) -> Unit
) {

    // Survives recomposition. It starts false, is set to true by the modify button in IndexSent,
    // and goes back to false right after a changed reading is sent, which shows the IndexSent note
    // again.
    var modifyIndex by remember { mutableStateOf(false) }
    // The preprocessor keeps the new text only when every character is a digit; otherwise the old
    // text stays, so typing 12a after 12 leaves 12. An empty string passes the all check, so
    // clearing the field is allowed, and emptyValidator then marks it invalid with the
    // index_empty_field message.
    val gasIndexFieldState: FieldStateImpl = rememberFieldState(
        valuePreprocessor = { oldValue, newValue -> if (newValue.all { it.isDigit() }) newValue else oldValue },
        validator = emptyValidator(R.string.index_empty_field)
    )
    // Both field states are remembered on every composition, whatever the division. This keeps the
    // order of remember calls stable and gives each division its own typed value.
    val electricityIndexFieldState: FieldStateImpl = rememberFieldState(
        valuePreprocessor = { oldValue, newValue -> if (newValue.all { it.isDigit() }) newValue else oldValue },
        validator = emptyValidator(R.string.index_empty_field)
    )
    // Only this field state reaches the forms below. The when has no else, so adding a division
    // means adding a branch here and in every other division switch in this file.
    val indexFieldState = when (indexData.division) {
        GAS -> gasIndexFieldState
        ELECTRICITY -> electricityIndexFieldState
    }

    val installation = indexData.installation
    // This send result alone decides which lower section of the card is drawn.
    val indexState = when (indexData.division) {
        GAS -> sendGasIndexState
        ELECTRICITY -> sendElectricityIndexState
    }

    Column(
        Modifier
            .fillMaxWidth()
            .padding(start = 16.dp, top = 20.dp, end = 16.dp, bottom = 0.dp)
            .background(colorResource(id = R.color.white)),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The text column takes the remaining width through its weight, which leaves a fixed 60dp
        // slot on the right for the animation.
        Row(
            Modifier.padding(start = 16.dp, top = 24.dp, end = 16.dp, bottom = 0.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {

            Column(
                Modifier.weight(1.0f),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {

                // The title string resource is chosen by division.
                Text(
                    text = stringResource(
                        when (indexData.division) {
                            GAS -> R.string.index_gas
                            ELECTRICITY -> R.string.index_electricity
                        }
                    ),
                    color = colorResource(R.color.text_primary),
                    fontSize = 14.sp,
                    fontFamily = FontFamily.Lato,
                    fontWeight = FontWeight.Bold
                )

                // displayCode is inserted as the format argument of index_auto_read_code.
                Text(
                    text = stringResource(
                        R.string.index_auto_read_code,
                        indexData.displayCode
                    ),
                    modifier = Modifier.padding(top = 4.dp),
                    color = ThemeColor.graphSelectionBg,
                    fontSize = 12.sp,
                    fontFamily = FontFamily.Lato,
                    fontWeight = FontWeight.Normal,
                    textAlign = TextAlign.Left
                )

                // When hideIndex is set, the last reading and its label are left out, leaving only
                // the title and the code line.
                if (!installation.hideIndex) {
                    Row(
                        Modifier.padding(top = 8.dp),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.Top
                    ) {
                        Text(
                            text = installation.lastIndex.toString(),
                            color = colorResource(R.color.text_primary),
                            fontSize = 24.sp,
                            fontFamily = FontFamily.Lato,
                            fontWeight = FontWeight.Black
                        )
                        // Aligned to the bottom of the row, with 4dp bottom padding, so the small
                        // label sits level with the lower part of the 24sp number instead of its
                        // top.
                        Text(
                            text = stringResource(R.string.index_last_sent),
                            modifier = Modifier
                                .padding(start = 6.dp, bottom = 4.dp)
                                .align(Alignment.Bottom),
                            color = colorResource(R.color.text_primary),
                            fontSize = 12.sp,
                            fontFamily = FontFamily.Lato,
                            fontWeight = FontWeight.Normal,
                        )
                    }
                }
            }

            // The raw resource is parsed asynchronously, so the delegated composition is null at
            // first; LottieAnimation draws nothing until it has loaded.
            val composition by rememberLottieComposition(
                LottieCompositionSpec.RawRes(
                    when (indexData.division) {
                        GAS -> R.raw.ic_widget_index_gas
                        ELECTRICITY -> R.raw.ic_widget_index_electricity
                    }
                )
            )
            // Loops without end at a fixed 60dp size.
            LottieAnimation(
                composition = composition,
                modifier = Modifier.size(60.dp),
                iterations = LottieConstants.IterateForever
            )
        }

        // Loading is checked first, so while a send is in progress the loader replaces every form,
        // even when indexData.indexSent is already true.
        if (indexState.isLoading) {
            Loader(Modifier.align(Alignment.CenterHorizontally).padding(top = 16.dp, bottom = 16.dp))
        } else if (indexState.isSuccess || indexData.indexSent) {
            // This branch runs when the send just succeeded or the view model already reports a
            // sent reading. The change form appears only after the user has tapped modify.
            if (modifyIndex) {
                // The previous index comes from installation.lastIndex: typing 4600 with lastIndex
                // 4520 calls onSendIndexClick(4600, 4520), then the flag resets.
                ModifySentIndex(
                    impl = indexFieldState,
                    model = installation,
                    onSendIndexClick = {
                        onSendIndexClick(it, installation.lastIndex)
                        modifyIndex = false
                    }
                )
            } else if (installation.hasReadingDates) {
                // Without reading dates, nothing is drawn under the header in this branch.
                IndexSent(installation, indexData, onModifyClick = { modifyIndex = true })
            }
        } else if (indexState.isUninitialized || indexState.isFailed) {
            // A failed send shows the same form as a fresh one, and the field state still holds
            // the typed text, so the user can send again.
            if (installation.hasReadingDates) {
                // The send form appears only inside the reading period; outside it, only the next
                // period is shown.
                if (installation.isInReadingPeriod) {
                    when (indexData.division) {
                        // Only the gas form has a scan button, wired straight to onScanIndexClick.
                        GAS -> SendGasIndex(
                            model = installation,
                            impl = indexFieldState,
                            onSendIndexClick = { onSendIndexClick(it, installation.lastIndex) },
                            onScanIndexClick = onScanIndexClick
                        )
                        ELECTRICITY -> SendElectricityIndex(
                            model = installation,
                            impl = indexFieldState,
                            onSendIndexClick = { onSendIndexClick(it, installation.lastIndex) },
                        )
                    }
                } else {
                    // Reached when reading dates exist but today is outside the period.
                    IndexNextSendingPeriod(installation)
                }
            } else {
                // Keeps some bottom space under the header when there are no reading dates to
                // show.
                Spacer(Modifier.height(20.dp))
            }
        }
    }

}

//region send index

@Composable
private fun SendGasIndex(
    model: InstallationViewModel,
    impl: FieldStateImpl,
    onSendIndexClick: (Long) -> Unit,
    onScanIndexClick: () -> Unit
) {
    // May be null when no software keyboard controller is available, so the Done action hides the
    // keyboard only when a controller exists.
    val keyboardController = LocalSoftwareKeyboardController.current

    // A missing end date is replaced before formatting, so null never reaches the format string.
    // BoldText gets a highlight color here.
    BoldText(
        text = stringResource(
            id = R.string.index_send_index_until,
            formatArgs = arrayOf(model.formattedNextReadEndDate ?: "")
        ),
        modifier = Modifier.padding(start = 16.dp, top = 24.dp, end = 16.dp, bottom = 0.dp).fillMaxWidth(),
        color = colorResource(R.color.text_primary),
        highlightColor = colorResource(R.color.text_highlighted),
        fontSize = 12.sp,
        fontFamily = FontFamily.Lato,
        fontWeight = FontWeight.Normal
    )

    // Edits the same field state that IndexWidget holds, so its text and validation survive
    // switching between this form and the others.
    SimpleOutlinedTextField(
        fieldState = impl,
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 16.dp, top = 12.dp, end = 16.dp, bottom = 0.dp)
            .background(colorResource(R.color.bg_secondary)),
        labelResId = R.string.index_label,
        keyboardOptions = numericKeyboardOptions,
        keyboardActions = KeyboardActions(onDone = { keyboardController?.hide() }),
        colors = TextFieldDefaults.textFieldColors(
            backgroundColor = colorResource(R.color.transparent),
            cursorColor = colorResource(R.color.text_primary),
            disabledIndicatorColor = colorResource(R.color.transparent),
            errorIndicatorColor = colorResource(R.color.text_field_error_divider),
            focusedIndicatorColor = colorResource(R.color.text_field_border),
            unfocusedIndicatorColor = colorResource(R.color.text_field_border),
            errorCursorColor = colorResource(R.color.text_field_error_divider),
            errorLabelColor = colorResource(R.color.text_field_error_divider)
        )
    )

    // Both buttons have weight 1f, so they split the row width equally after the 8dp spacer.
    Row(
        Modifier
            .fillMaxWidth()
            .padding(start = 16.dp, top = 8.dp, end = 16.dp, bottom = 20.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        PrimaryOutlinedButton(
            modifier = Modifier.weight(1f),
            onClick = onScanIndexClick,
            content = ComposableSingletonsIndexWidget.`lambda-1`
        )

        Spacer(Modifier.width(8.dp))

        // Nothing happens on tap while the field is invalid, for example when it is empty. Because
        // the preprocessor allows only digits, toLong here parses plain digit text.
        PrimaryButton(
            modifier = Modifier.weight(1f),
            onClick = {
                if (impl.valid) {
                    onSendIndexClick(impl.value.toLong())
                }
            },
            stringId = R.string.index_send_index_cta
        )
    }
}

/**
 * Same text and field as the gas form, but with one full-width send button and no scan action.
 */
@Composable
private fun SendElectricityIndex(
    model: InstallationViewModel,
    impl: FieldStateImpl,
    onSendIndexClick: (Long) -> Unit,
) {
    val keyboardController = LocalSoftwareKeyboardController.current

    BoldText(
        text = stringResource(
            id = R.string.index_send_index_until,
            formatArgs = arrayOf(model.formattedNextReadEndDate ?: "")
        ),
        modifier = Modifier.padding(start = 16.dp, top = 24.dp, end = 16.dp, bottom = 0.dp).fillMaxWidth(),
        color = colorResource(R.color.text_primary),
        highlightColor = colorResource(R.color.text_highlighted),
        fontSize = 12.sp,
        fontFamily = FontFamily.Lato,
        fontWeight = FontWeight.Normal
    )

    SimpleOutlinedTextField(
        fieldState = impl,
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 16.dp, top = 12.dp, end = 16.dp, bottom = 0.dp)
            .background(colorResource(R.color.bg_secondary)),
        labelResId = R.string.index_label,
        keyboardOptions = numericKeyboardOptions,
        keyboardActions = KeyboardActions(onDone = { keyboardController?.hide() }),
        colors = TextFieldDefaults.textFieldColors(
            backgroundColor = colorResource(R.color.transparent),
            cursorColor = colorResource(R.color.text_primary),
            disabledIndicatorColor = colorResource(R.color.transparent),
            errorIndicatorColor = colorResource(R.color.text_field_error_divider),
            focusedIndicatorColor = colorResource(R.color.text_field_border),
            unfocusedIndicatorColor = colorResource(R.color.text_field_border),
            errorCursorColor = colorResource(R.color.text_field_error_divider),
            errorLabelColor = colorResource(R.color.text_field_error_divider)
        )
    )

    PrimaryButton(
        modifier = Modifier.fillMaxWidth().padding(start = 16.dp, top = 8.dp, end = 16.dp, bottom = 20.dp),
        onClick = {
            if (impl.valid) {
                onSendIndexClick(impl.value.toLong())
            }
        },
        stringId = R.string.index_send_index_cta
    )
}

/**
 * Shown outside the reading window; model.period is printed as it is, in bold, under a fixed
 * caption.
 */
@Composable
private fun IndexNextSendingPeriod(model: InstallationViewModel) {

    Text(
        text = stringResource(id = R.string.index_next_sending_period),
        modifier = Modifier.padding(start = 16.dp, top = 24.dp, end = 16.dp, bottom = 0.dp).fillMaxWidth(),
        color = colorResource(R.color.text_primary),
        fontSize = 12.sp,
        fontFamily = FontFamily.Lato,
        fontWeight = FontWeight.Normal
    )

    Text(
        text = model.period,
        modifier = Modifier.padding(start = 16.dp, top = 4.dp, end = 16.dp, bottom = 20.dp),
        color = colorResource(R.color.text_primary),
        fontSize = 12.sp,
        fontFamily = FontFamily.Lato,
        fontWeight = FontWeight.Bold
    )
}

/**
 * Edits the same field state as the send forms. The caller resets modifyIndex after
 * onSendIndexClick, which brings back the IndexSent note.
 */
@Composable
private fun ModifySentIndex(
    impl: FieldStateImpl,
    model: InstallationViewModel,
    onSendIndexClick: (Long) -> Unit
) {
    val keyboardController = LocalSoftwareKeyboardController.current

    // Uses the index_save_you_can_modify message with the end date and, unlike the send forms,
    // sets no highlight color.
    BoldText(
        text = stringResource(
            id = R.string.index_save_you_can_modify,
            formatArgs = arrayOf(model.formattedNextReadEndDate ?: "")
        ),
        modifier = Modifier.fillMaxWidth().padding(start = 16.dp, top = 24.dp, end = 16.dp, bottom = 0.dp),
        color = colorResource(R.color.text_primary),
        fontSize = 12.sp,
        fontFamily = FontFamily.Lato,
        fontWeight = FontWeight.Normal
    )

    SimpleOutlinedTextField(
        fieldState = impl,
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 16.dp, top = 12.dp, end = 16.dp, bottom = 0.dp)
            .background(colorResource(R.color.bg_secondary)),
        labelResId = R.string.index_label,
        keyboardOptions = numericKeyboardOptions,
        keyboardActions = KeyboardActions(onDone = { keyboardController?.hide() }),
        colors = TextFieldDefaults.textFieldColors(
            backgroundColor = colorResource(R.color.transparent),
            cursorColor = colorResource(R.color.text_primary),
            disabledIndicatorColor = colorResource(R.color.transparent),
            errorIndicatorColor = colorResource(R.color.text_field_error_divider),
            focusedIndicatorColor = colorResource(R.color.text_field_border),
            unfocusedIndicatorColor = colorResource(R.color.text_field_border),
            errorCursorColor = colorResource(R.color.text_field_error_divider),
            errorLabelColor = colorResource(R.color.text_field_error_divider)
        )
    )

    // The tap is ignored while the field is invalid. On a valid tap, the caller adds lastIndex as
    // the previous reading.
    PrimaryButton(
        modifier = Modifier.fillMaxWidth().padding(start = 16.dp, top = 8.dp, end = 16.dp, bottom = 20.dp),
        onClick = {
            if (impl.valid) {
                onSendIndexClick(impl.value.toLong())
            }
        },
        stringId = R.string.index_send_index_cta
    )
}

/**
 * Shows the confirmation after a reading was sent. It offers a modify button only when the reading
 * may be changed.
 */
@Composable
private fun IndexSent(
    model: InstallationViewModel,
    indexData: IndexInfoViewModel,
    onModifyClick: () -> Unit
) {
    Row(
        Modifier.padding(start = 16.dp, top = 24.dp, end = 16.dp, bottom = 20.dp).fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        BoldText(
            text = if (indexData.division == ELECTRICITY || model.resendEnabled) {
                stringResource(
                    id = R.string.index_save_you_can_modify,
                    formatArgs = arrayOf(model.formattedNextReadEndDate ?: "")
                )
            } else {
                stringResource(id = R.string.index_saved, model.period)
            },
            modifier = Modifier.weight(1.0f),
            color = colorResource(R.color.text_primary),
            fontSize = 12.sp,
            fontFamily = FontFamily.Lato,
            fontWeight = FontWeight.Normal
        )
        // Uses the same condition as the text, so the button appears exactly when the text says
        // the reading can be changed. Tapping it sets modifyIndex in IndexWidget.
        if (indexData.division == ELECTRICITY || model.resendEnabled) {
            BaseButton(
                modifier = Modifier.align(Alignment.Bottom),
                onClick = onModifyClick,
                content = ComposableSingletonsIndexWidget.`lambda-2`
            )
        }
    }
}

/*
 * Shows a round-topped sheet where the user confirms or edits how much of a payment to make, and
 * hands the parsed amount to onContinueClick. Two remembered states drive the sheet: the text
 * field value, which an input filter rewrites on each edit, and an error flag. The continue button
 * parses the text and either sets the flag or clears focus, hides the keyboard and calls back. Any
 * later edit clears the flag, which turns the divider back from red and hides the message.
 */
package ro.galsato.agentia.ui.payments

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.material.Divider
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import ro.galsato.agentia.R
import ro.galsato.agentia.appDecimalFormat
import ro.galsato.agentia.ui.theme.Lato
import ro.galsato.agentia.ui.views.BoldText
import ro.galsato.agentia.ui.views.PrimaryButton
import ro.galsato.agentia.ui.views.fields.numericKeyboardOptions
import ro.galsato.agentia.utils.orZero

/**
 * amount is shown in the heading and prefills the field. onContinueClick is called only with a
 * value that passes the check in the button. The opt-in covers LocalSoftwareKeyboardController.
 */
@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun PartialPaymentView(amount: Double, onContinueClick: (value: Double) -> Unit) {
    // CompositionLocals can only be read during composition, so both are captured here for use
    // inside the button's onClick.
    val focusManager = LocalFocusManager.current
    val keyboardController = LocalSoftwareKeyboardController.current

    // The field starts with amount formatted by appDecimalFormat with every dot removed. The
    // cursor is placed at the length of amount.toString(), so for 556.6 that is position 5.
    val partialValue = remember { mutableStateOf(TextFieldValue(text = appDecimalFormat.format(amount).replace(".", ""), selection = TextRange(amount.toString().length))) }
    // The error flag starts false and is set only by the button. It colours the divider and shows
    // the error text.
    val partialValueError = remember { mutableStateOf(false) }
    Surface(
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(
            topStart = 10.dp,
            topEnd = 10.dp
        )
    ) {
        Column(
            modifier = Modifier.wrapContentHeight(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Spacer(modifier = Modifier.height(12.dp))
            // A small rounded bar centred at the top of the sheet.
            Box(
                modifier = Modifier
                    .width(90.dp)
                    .height(4.dp)
                    .background(colorResource(id = R.color.bottom_sheet_handle), shape = RoundedCornerShape(50))
                    .align(Alignment.CenterHorizontally)
            )
            Image(
                modifier = Modifier
                    .padding(top = 42.dp)
                    .align(Alignment.CenterHorizontally),
                painter = painterResource(id = R.drawable.illustration_payment),
                contentDescription = null
            )
            Text(
                modifier = Modifier
                    .padding(top = 12.dp)
                    .align(Alignment.CenterHorizontally),
                text = stringResource(R.string.payment_amount_confirmation_title),
                color = colorResource(id = R.color.text_primary),
                fontSize = 24.sp,
                fontWeight = FontWeight.Bold,
                fontFamily = FontFamily.Lato
            )
            BoldText(
                modifier = Modifier
                    .padding(top = 8.dp)
                    .align(Alignment.CenterHorizontally),
                text = stringResource(R.string.payment_amount_confirmation_total, "${appDecimalFormat.format(amount)}"),
                color = colorResource(id = R.color.text_primary),
                fontSize = 18.sp,
                fontWeight = FontWeight.Normal,
                fontFamily = FontFamily.Lato
            )
            // The label and the end-aligned field share one full-width line, with the label pinned
            // to the start.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 24.dp, end = 24.dp, top = 94.dp),
                contentAlignment = Alignment.TopStart
            ) {
                Text(
                    modifier = Modifier
                        .align(Alignment.CenterStart),
                    text = stringResource(R.string.payment_amount_confirmation_sum),
                    color = colorResource(id = R.color.text_primary),
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Normal,
                    fontFamily = FontFamily.Lato
                )
                // Keyed on the two state holders, which remember keeps the same across
                // recompositions, so this lambda is built once.
                val onValueChange = remember(partialValue, partialValueError) {
                    { value: TextFieldValue ->
                        var cleanValue = value.text.replace(".", ",").filter {
                            it.isDigit() || it == ','
                        }
                        // Starts as the current state, so if no branch replaces it the edit is
                        // discarded.
                        var textFieldValue = partialValue.value
                        val commaCount = cleanValue.count { it == ',' }
                        // With two or more commas, for example "1,2,3", the previous text and
                        // cursor are kept.
                        if (commaCount > 1) {
                            // Keep the previous value
                        } else {
                            val decimalParts = cleanValue.split(",")
                            if (decimalParts.size > 1) {
                                // The fraction is cut to two digits, so "12.345" becomes "12,345"
                                // and then "12,34". The cursor goes to the end.
                                cleanValue = decimalParts[0] + "," + decimalParts[1].take(2)
                                textFieldValue = TextFieldValue(cleanValue, selection = TextRange(cleanValue.length))
                            } else {
                                // With no comma, the filtered digits are used as they are, with
                                // the cursor at the end.
                                textFieldValue = TextFieldValue(cleanValue, selection = TextRange(cleanValue.length))
                            }
                        }
                        // This is written even when the text did not change, so the field always
                        // shows the filtered result rather than the raw keystrokes.
                        partialValue.value = textFieldValue
                        // Any edit clears a shown error, so the red divider and the message go
                        // away while the user corrects the amount.
                        if (partialValueError.value) {
                            partialValueError.value = false
                        }
                    }
                }
                BasicTextField(
                    modifier = Modifier
                        .fillMaxWidth(),
                    value = partialValue.value,
                    onValueChange = onValueChange,
                    textStyle = TextStyle(
                        color = colorResource(id = R.color.text_primary),
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Normal,
                        fontFamily = FontFamily.Lato,
                        textAlign = TextAlign.End
                    ),
                    keyboardOptions = numericKeyboardOptions,
                    singleLine = true
                )
            }
            // Red while the error flag is set, otherwise the normal indicator colour.
            Divider(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 24.dp, end = 24.dp, top = 12.dp)
                    .background(if (partialValueError.value) Color.Red else colorResource(id = R.color.text_field_indicator))
            )
            // Hidden with alpha 0 rather than removed, so it keeps its space and the button does
            // not move when the error appears.
            Text(
                modifier = Modifier
                    .padding(start = 24.dp, end = 24.dp, top = 4.dp)
                    .alpha(if (partialValueError.value) 1f else 0f),
                text = stringResource(R.string.payment_amount_error),
                color = colorResource(id = R.color.text_error),
                fontSize = 10.sp
            )
            PrimaryButton(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(24.dp),
                stringId = R.string.generic_continue,
                onClick = {
                    val value = partialValue.value.text.replace(",", ".").toDoubleOrNull().orZero()
                    if (value > 0.01) {
                        // Clears the flag in case it was still set from an earlier rejected
                        // attempt.
                        partialValueError.value = false
                        // Focus is cleared and the keyboard hidden before the callback, so the
                        // keyboard is closed by the time the caller acts on the value.
                        focusManager.clearFocus()
                        keyboardController?.hide()
                        onContinueClick(value)
                    } else {
                        // Rejected input stays in the field. The flag turns the divider red and
                        // shows the message until the next edit.
                        partialValueError.value = true
                    }
                }
            )
        }
    }
}

/**
 * Renders the sheet with a sample amount and a callback that does nothing.
 */
@Preview
@Composable
fun PartialPaymentPreview() {
    PartialPaymentView(556.60, {})
}

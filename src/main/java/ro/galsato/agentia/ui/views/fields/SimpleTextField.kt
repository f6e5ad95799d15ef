/*
 * Compose text fields that show a value and put its validation error under it. The first
 * underlined overload reads value, status and onValueChange from a FieldState and passes them to
 * the second overload, which draws a Material TextField and the message. The outlined field reads
 * its FieldState directly. Both narrow the status to a ValidationError and hand it to the private
 * FieldError, so null (not yet validated) and a success both show no error look and no message.
 */
package ro.galsato.agentia.ui.views.fields

import androidx.annotation.StringRes
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Text
import androidx.compose.material.TextField
import androidx.compose.material.TextFieldColors
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import ro.galsato.agentia.R

/**
 * The app's underlined text field bound to a [FieldState]: it shows the state's value, hands
 * edits to it and shows its error under the line.
 */
@Composable
fun SimpleTextField(
    modifier: Modifier = Modifier,
    fieldState: FieldState,
    focusable: Boolean = true,
    @StringRes labelResId: Int,
    leadingIcon: (@Composable () -> Unit)? = null,
    trailingIcon: (@Composable () -> Unit)? = null,
    visualTransformation: VisualTransformation = VisualTransformation.None,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    keyboardActions: KeyboardActions = KeyboardActions.Default,
    singleLine: Boolean = true,
    minLines: Int = 1,
) = SimpleTextField(
    modifier = modifier,
    value = fieldState.value,
    status = fieldState.status,
    onValueChange = fieldState::onValueChange,
    focusable = focusable,
    labelResId = labelResId,
    leadingIcon = leadingIcon,
    trailingIcon = trailingIcon,
    visualTransformation = visualTransformation,
    keyboardOptions = keyboardOptions,
    keyboardActions = keyboardActions,
    singleLine = singleLine,
    minLines = minLines,
)

/**
 * The same field for a caller that keeps the value and status itself. A field that is not
 * [focusable] takes no typing and leaves taps to its modifier (dropdowns open a menu with them).
 */
@Composable
fun SimpleTextField(
    modifier: Modifier = Modifier,
    value: String,
    status: ValidationResult?,
    onValueChange: (String) -> Unit,
    focusable: Boolean = true,
    @StringRes labelResId: Int,
    leadingIcon: (@Composable () -> Unit)? = null,
    trailingIcon: (@Composable () -> Unit)? = null,
    visualTransformation: VisualTransformation = VisualTransformation.None,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    keyboardActions: KeyboardActions = KeyboardActions.Default,
    singleLine: Boolean = true,
    minLines: Int = 1,
) {
    // The cast turns any status that is not a ValidationError into null. That one null both turns
    // off isError on the field and leaves FieldError empty, so the red look and the message always
    // appear together.
    val error = status as? ValidationError
    // The caller's modifier sizes this column, not the field. The field always fills the column's
    // width, and the message stacks under it.
    Column(modifier = modifier) {
        // enabled follows focusable, so a non-focusable field uses the disabled colors set below.
        // Those disabled text, indicator and label colors equal the enabled ones, so a field that
        // takes no typing looks the same as an editable one. The transparent background leaves
        // only the underline visible.
        TextField(
            value = value,
            onValueChange = onValueChange,
            modifier = Modifier.fillMaxWidth(),
            enabled = focusable,
            label = { Text(stringResource(labelResId)) },
            leadingIcon = leadingIcon,
            trailingIcon = trailingIcon,
            isError = error != null,
            visualTransformation = visualTransformation,
            keyboardOptions = keyboardOptions,
            keyboardActions = keyboardActions,
            singleLine = singleLine,
            minLines = minLines,
            colors = TextFieldDefaults.textFieldColors(
                textColor = colorResource(R.color.text_primary),
                disabledTextColor = colorResource(R.color.text_primary),
                backgroundColor = colorResource(R.color.transparent),
                cursorColor = colorResource(R.color.text_primary),
                focusedIndicatorColor = colorResource(R.color.primary),
                unfocusedIndicatorColor = colorResource(R.color.text_field_indicator),
                disabledIndicatorColor = colorResource(R.color.text_field_indicator),
                errorIndicatorColor = colorResource(R.color.text_field_error_divider),
                focusedLabelColor = colorResource(R.color.text_secondary),
                unfocusedLabelColor = colorResource(R.color.text_secondary),
                disabledLabelColor = colorResource(R.color.text_secondary),
                errorLabelColor = colorResource(R.color.text_error),
            ),
        )
        // This is placed after the field so the message sits below the underline. With no error it
        // adds nothing, and the column is then only as tall as the field.
        FieldError(error)
    }
}

/**
 * A boxed field bound to a [FieldState], as used for meter readings; [colors] give its look.
 */
@Composable
fun SimpleOutlinedTextField(
    fieldState: FieldState,
    modifier: Modifier = Modifier,
    @StringRes labelResId: Int,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    keyboardActions: KeyboardActions = KeyboardActions.Default,
    colors: TextFieldColors = TextFieldDefaults.outlinedTextFieldColors(),
) {
    // The status is narrowed the same way as in the underlined field, so only an error status
    // marks this box and adds a message.
    val error = fieldState.status as? ValidationError
    Column(modifier = modifier) {
        // This field is always single-line and always editable, since there is no enabled switch
        // and there are no icons. Its whole look comes from colors, which default to the library's
        // outlined colors rather than the app's own.
        OutlinedTextField(
            value = fieldState.value,
            onValueChange = fieldState::onValueChange,
            modifier = Modifier.fillMaxWidth(),
            label = { Text(stringResource(labelResId)) },
            isError = error != null,
            keyboardOptions = keyboardOptions,
            keyboardActions = keyboardActions,
            singleLine = true,
            colors = colors,
        )
        FieldError(error)
    }
}

/**
 * Draws the message shared by both field kinds in the error color, at a small size, with a small
 * gap above it. Because both fields route through here, their messages look alike.
 */
@Composable
private fun FieldError(error: ValidationError?) {
    // On null this emits nothing, so a valid or never-validated field reserves no empty line under
    // it.
    if (error != null) {
        Text(
            text = error.errorMessage,
            modifier = Modifier.padding(top = 4.dp),
            color = colorResource(R.color.text_error),
            fontSize = 10.sp,
        )
    }
}

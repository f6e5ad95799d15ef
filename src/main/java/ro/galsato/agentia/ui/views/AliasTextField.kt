/*
 * Shows a single-line text input bound to a FieldState. The text is read from fieldState.value and
 * each edit goes back through fieldState.onValueChange, so the state holder owns the text and the
 * field only displays it. BasicTextField draws the editable text inside a custom decoration box.
 * That box lays a placeholder over the text while the value is empty, leaves room for an optional
 * trailing composable, and draws a bottom divider whose color follows focus from the shared
 * interaction source. A preview renders the field on white with a fresh field state.
 */
package ro.galsato.agentia.ui.views

import androidx.compose.foundation.background
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.material.TextFieldColors
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import ro.galsato.agentia.R
import ro.galsato.agentia.ui.theme.lato
import ro.galsato.agentia.ui.views.fields.FieldState
import ro.galsato.agentia.ui.views.fields.rememberFieldState

/**
 * Default arguments are evaluated in order, so later defaults read earlier ones: placeholderColor
 * feeds the default colors, and colors plus fontSize feed the default textStyle. A custom
 * placeholderColor therefore has an effect only when colors is left at its default. A custom
 * colors also changes the default text color.
 */
@Composable
fun AliasTextField(
    fieldState: FieldState,
    modifier: Modifier = Modifier,
    placeholder: String,
    placeholderColor: Color = colorResource(R.color.text_secondary),
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    keyboardActions: KeyboardActions = KeyboardActions.Default,
    fontSize: TextUnit = 18.sp,
    colors: TextFieldColors = TextFieldDefaults.textFieldColors(
        textColor = colorResource(R.color.text_primary),
        backgroundColor = colorResource(R.color.transparent),
        cursorColor = colorResource(R.color.text_primary),
        errorCursorColor = Color.Red,
        focusedIndicatorColor = colorResource(R.color.primary),
        unfocusedIndicatorColor = colorResource(R.color.text_field_indicator),
        disabledIndicatorColor = colorResource(R.color.text_field_indicator),
        errorIndicatorColor = Color.Red,
        errorLabelColor = Color.Red,
        placeholderColor = placeholderColor
    ),
    textStyle: TextStyle = TextStyle(
        color = colors.textColor(enabled = true).value,
        fontSize = fontSize,
        fontFamily = FontFamily.lato
    ),
    trailing: (@Composable () -> Unit)? = null
) {
    // The placeholder check further down reads fieldState.value again instead of this local.
    val value = fieldState.value
    // The fixed 48dp height is chained after the caller's modifier, so it applies in addition to
    // whatever the caller passes. singleLine keeps Enter from inserting line breaks.
    BasicTextField(
        value = value,
        onValueChange = { fieldState.onValueChange(it) },
        modifier = modifier.height(48.dp),
        readOnly = false,
        textStyle = textStyle,
        keyboardOptions = keyboardOptions,
        keyboardActions = keyboardActions,
        singleLine = true,
        maxLines = 1,
        interactionSource = interactionSource,
        cursorBrush = SolidColor(colors.cursorColor(isError = false).value),
        decorationBox = { innerTextField ->
            Box(
                modifier = Modifier.fillMaxWidth().fillMaxHeight(),
                contentAlignment = Alignment.TopStart
            ) {
                Row(
                    modifier = Modifier.fillMaxWidth().fillMaxHeight(),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {
                    // For example, with a trailing icon the text area gets 8dp of end padding so
                    // typed text stops short of the icon; without one the padding is 0dp.
                    val endPadding = if (trailing != null) 8.dp else 0.dp
                    // weight(1f) gives this box all the row width left after the trailing box has
                    // measured itself.
                    Box(
                        modifier = Modifier
                            .weight(1f)
                            .wrapContentHeight()
                            .padding(0.dp, 0.dp, endPadding, 0.dp)
                            .align(Alignment.CenterVertically)
                    ) {
                        // The placeholder is drawn after innerTextField in the same box, so it
                        // stacks over the start of the text area. It is removed as soon as the
                        // first character is typed.
                        innerTextField()
                        if (fieldState.value.isEmpty()) {
                            Text(
                                text = placeholder,
                                fontSize = fontSize,
                                color = colors.placeholderColor(enabled = true).value
                            )
                        }
                    }
                    // The trailing content gets the full row height and is centered vertically
                    // within it.
                    if (trailing != null) {
                        Box(
                            modifier = Modifier.fillMaxHeight(),
                            contentAlignment = Alignment.Center
                        ) {
                            trailing()
                        }
                    }
                }

                // The divider is aligned to the bottom of the outer box, so it overlaps the row
                // rather than sitting below it. Its color comes from indicatorColor with enabled
                // true and isError false, so it switches between the focused and unfocused
                // indicator colors according to the focus reported by interactionSource.
                Divider(
                    modifier = Modifier
                        .fillMaxWidth()
                        .align(Alignment.BottomCenter),
                    startIndent = 0.dp,
                    color = colors
                        .indicatorColor(
                            enabled = true,
                            isError = false,
                            interactionSource = interactionSource
                        ).value
                )
            }
        }
    )
}

@Preview
@Composable
fun AliasTextFieldPreview() {
    Box(
        modifier = Modifier.background(Color.White).wrapContentHeight()
    ) {
        // rememberFieldState supplies a state for the preview, so the placeholder "Test" is what
        // appears.
        AliasTextField(fieldState = rememberFieldState(), placeholder = "Test")
    }
}

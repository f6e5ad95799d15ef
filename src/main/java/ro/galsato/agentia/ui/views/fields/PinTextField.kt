/*
 * Renders a PIN entry made of pinLength separate character cells, with a transparent text field
 * laid over them that actually receives the keyboard input. PinTextField reads fieldState.value to
 * fill each cell and to highlight the next cell to be filled. It sends filtered edits back through
 * fieldState.onValueChange. A click-catching box on top restores focus and the keyboard. The error
 * flag recolors every cell's underline and shows the message below. PinCharText draws a single
 * cell.
 */
package ro.galsato.agentia.ui.views.fields

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import ro.galsato.agentia.R

@Composable
fun PinTextField(
    fieldState: FieldState,
    pinLength: Int,
    error: Boolean,
    errorMessage: String?,
    modifier: Modifier = Modifier
) {
    val keyboardController = LocalSoftwareKeyboardController.current
    val focusRequester = remember { FocusRequester() }
    val focusInteractionSource = remember { MutableInteractionSource() }

    // Keyed on Unit, so it runs only once, on first composition: the field takes focus and opens
    // the soft keyboard as soon as it appears. The dispose block has nothing to release.
    DisposableEffect(Unit) {
        focusRequester.requestFocus()
        keyboardController?.show()

        onDispose {
        }
    }

    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Box(
            modifier = Modifier
                .height(70.dp)
        ) {
            Row(
                modifier = Modifier.fillMaxSize(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                // Each cell shows the character at its index, or an empty string past the end.
                // Only the cell whose index equals the current length is marked focused. For
                // example, value "12" with pinLength 4 gives cells "1", "2", "", "" and highlights
                // the third; once the value reaches length 4, no cell is highlighted.
                for (index in 0 until pinLength) {
                    PinCharText(
                        value = fieldState.value.getOrNull(index)?.toString() ?: "",
                        focused = fieldState.value.length == index,
                        error = error
                    )

                    // Spacers go only between cells, so the first and last cells sit at the row's
                    // edges and the gaps share the leftover width equally.
                    if (index < pinLength - 1) {
                        Spacer(modifier = Modifier.weight(1.0f))
                    }
                }
            }

            // Invisible text field over the digit cells that receives the actual input
            BasicTextField(
                value = fieldState.value,
                onValueChange = { newValue ->
                    if (newValue.length <= pinLength) {
                        // The length check runs before filtering, so an edit longer than pinLength
                        // is dropped whole rather than trimmed. Kept text loses whitespace,
                        // dashes, commas and dots before it is stored. For example, "1 2" with
                        // pinLength 4 is stored as "12".
                        val filtered =
                            newValue.filter { char -> char.isWhitespace().not() }
                                .filterNot { it in listOf('-', ',', '.') }

                        fieldState.onValueChange(filtered)
                    }
                },
                modifier = Modifier
                    .fillMaxWidth()
                    .fillMaxHeight()
                    .focusRequester(focusRequester),
                textStyle = TextStyle(
                    color = Color.Transparent,
                    fontSize = 24.sp,
                    textAlign = TextAlign.Center
                ),
                keyboardOptions = numericKeyboardOptions.copy(
                    imeAction = ImeAction.None
                ),
                singleLine = true,
                maxLines = 1,
                cursorBrush = SolidColor(Color.Transparent)
            )

            // Declared after the text field, so it is drawn on top and receives taps. Tapping
            // anywhere requests focus again and reshows the keyboard, with no ripple because
            // indication is null.
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .clickable(
                        interactionSource = focusInteractionSource,
                        indication = null,
                        onClick = {
                            focusRequester.requestFocus()
                            keyboardController?.show()
                        }
                    )
            )
        }

        // The message appears only while error is true; a null message still takes up the top
        // padding, as empty text.
        if (error) {
            Text(
                modifier = Modifier.padding(top = 12.dp),
                text = errorMessage ?: "",
                color = colorResource(R.color.text_error),
                fontSize = 10.sp
            )
        }
    }
}

/**
 * Draws one 48dp-wide cell at the full height of the row, with its character centered and a
 * divider along the bottom edge.
 */
@Composable
private fun PinCharText(
    value: String,
    focused: Boolean,
    error: Boolean
) {
    Box(
        modifier = Modifier
            .width(48.dp)
            .fillMaxHeight()
    ) {
        Text(
            text = value,
            modifier = Modifier
                .width(48.dp)
                .align(Alignment.Center),
            color = colorResource(R.color.text_primary),
            fontSize = 24.sp,
            textAlign = TextAlign.Center,
        )

        Divider(
            color = colorResource(
                when {
                    // Error is checked before focus, so while error is set every underline,
                    // including the highlighted cell's, uses the error color.
                    error -> R.color.text_field_error_divider
                    focused -> R.color.primary
                    else -> R.color.text_field_indicator
                }
            ),
            modifier = Modifier.align(Alignment.BottomCenter)
        )
    }
}

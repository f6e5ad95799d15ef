/*
 * Provides a family of composable buttons that all funnel into BaseButton, a thin wrapper over the
 * Material Button. Each style (filled primary, outlined primary and transparent secondary) has
 * three layers. A content-slot version fixes the colors, border and minimum height. A String
 * version places bold Lato Text into that slot. A string-resource version resolves its id with
 * stringResource and calls the String version. A call therefore runs from string id to text to
 * slot to BaseButton to Button. No state is kept here except the interaction source that
 * BaseButton's default remembers across recompositions.
 */
package ro.galsato.agentia.ui.views

import androidx.annotation.StringRes
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonColors
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.ButtonElevation
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import ro.galsato.agentia.R
import ro.galsato.agentia.ui.theme.lato

/**
 * Forwards every argument to Material Button, but swaps its defaults for a flat look: null
 * elevation (no shadow), 0dp corner radius, a transparent background and zero content padding. The
 * remembered default interaction source survives recomposition, so press and ripple state is not
 * reset while the button stays in the composition.
 */
@Composable
fun BaseButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    elevation: ButtonElevation? = null,
    shape: Shape = RoundedCornerShape(0.dp),
    border: BorderStroke? = null,
    colors: ButtonColors = ButtonDefaults.buttonColors(
        backgroundColor = colorResource(id = R.color.transparent)
    ),
    contentPadding: PaddingValues = PaddingValues(0.dp),
    content: @Composable RowScope.() -> Unit
) {
    Button(
        onClick = onClick,
        modifier = modifier,
        enabled = enabled,
        interactionSource = interactionSource,
        elevation = elevation,
        shape = shape,
        border = border,
        colors = colors,
        contentPadding = contentPadding,
        content = content
    )
}

/**
 * Filled primary slot button: the caller supplies the row content, and this layer adds the primary
 * background color and a separate color for the disabled state.
 */
@Composable
fun PrimaryButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    contentPadding: PaddingValues = PaddingValues(0.dp),
    content: @Composable RowScope.() -> Unit
) {
    val colors = ButtonDefaults.buttonColors(
        backgroundColor = colorResource(id = R.color.button_primary),
        disabledBackgroundColor = colorResource(id = R.color.button_primary_disabled),
    )

    // The 48dp minimum height is chained after the caller's modifier, so a caller cannot remove it
    // by passing a modifier of its own.
    BaseButton(
        onClick = onClick,
        modifier = modifier
            .defaultMinSize(minHeight = 48.dp),
        enabled = enabled,
        colors = colors,
        contentPadding = contentPadding,
        content = content
    )
}

/**
 * Text version of the filled primary button. Its parameters are passed by name, so their order
 * differing from the slot version has no effect.
 */
@Composable
fun PrimaryButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    contentPadding: PaddingValues = PaddingValues(0.dp),
    enabled: Boolean = true,
    text: String,
    fontSize: TextUnit = 14.sp,
    textAlign: TextAlign? = null
) {
    PrimaryButton(
        onClick = onClick,
        modifier = modifier,
        enabled = enabled,
        contentPadding = contentPadding
    ) {
        // White text is drawn on the primary background. The 16dp start and end padding sits on
        // the Text itself, so it adds to any contentPadding. For example, contentPadding of 8dp
        // gives 24dp from each edge to the text.
        Text(
            text = text,
            modifier = Modifier.padding(
                start = 16.dp,
                end = 16.dp
            ),
            color = Color.White,
            fontSize = fontSize,
            fontWeight = FontWeight.Bold,
            fontFamily = FontFamily.lato,
            letterSpacing = 0.sp,
            textAlign = textAlign
        )
    }
}

/**
 * No fontSize is forwarded, so the text version's 14.sp default always applies to buttons built
 * from a string resource.
 */
@Composable
fun PrimaryButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    contentPadding: PaddingValues = PaddingValues(0.dp),
    @StringRes stringId: Int,
    textAlign: TextAlign? = null
) {
    val text = stringResource(id = stringId)
    PrimaryButton(
        onClick = onClick,
        modifier = modifier,
        contentPadding = contentPadding,
        enabled = enabled,
        text = text,
        textAlign = textAlign
    )
}

/**
 * Outlined slot button: a 1dp border in borderColor drawn over a white outlined-button background.
 * It shares the 48dp minimum height with the filled button.
 */
@Composable
fun PrimaryOutlinedButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    contentPadding: PaddingValues = PaddingValues(0.dp),
    borderColor: Color = colorResource(id = R.color.text_highlighted),
    content: @Composable RowScope.() -> Unit
) {
    val colors = ButtonDefaults.outlinedButtonColors(
        backgroundColor = colorResource(id = R.color.white),
    )

    // Unlike the filled button, this one keeps the disabled colors from outlinedButtonColors,
    // because only the background is overridden.
    BaseButton(
        onClick = onClick,
        modifier = modifier
            .defaultMinSize(minHeight = 48.dp),
        enabled = enabled,
        border = BorderStroke(1.dp, borderColor),
        colors = colors,
        contentPadding = contentPadding,
        content = content
    )
}

/**
 * Text version of the outlined button. Its text has no extra horizontal padding, so any inset
 * comes only from contentPadding. The border and text colors can be set separately, and both
 * default to text_highlighted.
 */
@Composable
fun PrimaryOutlinedButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    contentPadding: PaddingValues = PaddingValues(0.dp),
    text: String,
    borderColor: Color = colorResource(id = R.color.text_highlighted),
    textColor: Color = colorResource(id = R.color.text_highlighted),
    fontSize: TextUnit = 14.sp,
    textAlign: TextAlign? = null
) {
    PrimaryOutlinedButton(
        onClick = onClick,
        modifier = modifier,
        enabled = enabled,
        contentPadding = contentPadding,
        borderColor = borderColor
    ) {
        Text(
            text = text,
            color = textColor,
            fontSize = fontSize,
            fontWeight = FontWeight.Bold,
            fontFamily = FontFamily.lato,
            letterSpacing = 0.sp,
            textAlign = textAlign
        )
    }
}

/**
 * Resolves the string id and forwards the colors and fontSize. textAlign is not a parameter here,
 * so the text version's null default always applies.
 */
@Composable
fun PrimaryOutlinedButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    contentPadding: PaddingValues = PaddingValues(0.dp),
    borderColor: Color = colorResource(id = R.color.text_highlighted),
    textColor: Color = colorResource(id = R.color.text_highlighted),
    @StringRes stringId: Int,
    fontSize: TextUnit = 14.sp
) {
    val text = stringResource(id = stringId)
    PrimaryOutlinedButton(
        onClick = onClick,
        modifier = modifier,
        enabled = enabled,
        contentPadding = contentPadding,
        text = text,
        borderColor = borderColor,
        textColor = textColor,
        fontSize = fontSize
    )
}

/**
 * Secondary slot button: a transparent background, no border and no minimum height. Its default
 * 8dp content padding keeps the touch area a little larger than the content.
 */
@Composable
fun SecondaryButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    contentPadding: PaddingValues = PaddingValues(8.dp),
    content: @Composable RowScope.() -> Unit
) {
    val colors = ButtonDefaults.buttonColors(
        backgroundColor = colorResource(id = R.color.transparent)
    )

    BaseButton(
        onClick = onClick,
        modifier = modifier,
        enabled = enabled,
        colors = colors,
        contentPadding = contentPadding,
        content = content
    )
}

/**
 * Text version of the secondary button. Only text, colour and size can be customised.
 */
@Composable
fun SecondaryButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    text: String,
    textColor: Color = colorResource(id = R.color.text_highlighted),
    fontSize: TextUnit = 14.sp
) {
    // contentPadding is not forwarded, so every text secondary button uses the slot version's 8dp
    // padding.
    SecondaryButton(modifier = modifier, enabled = enabled, onClick = onClick) {
        Text(
            text = text,
            color = textColor,
            fontSize = fontSize,
            fontWeight = FontWeight.Bold,
            fontFamily = FontFamily.lato,
            letterSpacing = 0.sp
        )
    }
}

/**
 * Resolves the string id during composition and delegates to the text version unchanged.
 */
@Composable
fun SecondaryButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    @StringRes stringId: Int,
    textColor: Color = colorResource(id = R.color.text_highlighted),
    fontSize: TextUnit = 14.sp
) {
    SecondaryButton(
        modifier = modifier,
        enabled = enabled,
        onClick = onClick,
        text = stringResource(id = stringId),
        textColor = textColor,
        fontSize = fontSize
    )
}

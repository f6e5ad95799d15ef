/*
 * Builds the app's modal dialogs and turns thrown errors into text for them.
 * errorMessageFromException and the throwable overload of GenericDialog both look for a
 * GenericApiException on the throwable itself, then on its direct cause, and fall back to
 * localized generic strings. The throwable overload settles a title and message, then hands them
 * to the text overload. That overload opens a Compose Dialog with a tap-to-dismiss backdrop and
 * hosts GenericDialogView. The view stacks an optional image, title, message and details area
 * above a row of one or two buttons.
 */
package ro.galsato.agentia.ui.views

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.tooling.preview.datasource.LoremIpsum
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import ro.galsato.agentia.R
import ro.galsato.agentia.api.GenericApiException

/**
 * Shared helpers and composables for app [Dialog]s.
 */

/**
 * Extracts a user‑friendly error message from an exception.
 * Handles cases where [error] is itself a [GenericApiException] or
 * wraps one in its [Throwable.cause]. Falls back to the localized generic
 * error message when no message is available.
 *
 * @param error Arbitrary throwable produced by API calls or other operations.
 * @return A human‑friendly error message suitable for display to end users.
 */
@Composable
fun errorMessageFromException(error: Throwable): String {
    // Only the throwable and its immediate cause are checked. For example, a RuntimeException
    // caused by an IOException that is caused by a GenericApiException gets the generic message.
    return when {
        error is GenericApiException -> {
            // A GenericApiException with a null message still yields the localized generic text,
            // so the result is never null.
            error.message ?: stringResource(R.string.generic_error_message)
        }

        // The explicit cast is needed because cause is read through a getter and is not smart-cast
        // after the type check.
        error.cause is GenericApiException -> {
            (error.cause as GenericApiException).message
                ?: stringResource(R.string.generic_error_message)
        }

        else -> {
            // Any other throwable lands here, so its own message is never shown, even when it has
            // one.
            stringResource(R.string.generic_error_message)
        }
    }
}

/**
 * A reusable Generic Dialog similar to `AlertDialog`.
 * It can show title, message, image and up to two buttons.
 *
 * The `throwable` should be a [ro.galsato.agentia.api.GenericApiException].
 **/
@Composable
fun GenericDialog(
    properties: DialogProperties = DialogProperties(),
    onDismissRequest: () -> Unit = {},
    throwable: Throwable,
    image: Painter? = null,
    positiveButton: DialogButton,
    negativeButton: DialogButton? = null,
    detailsContent: (@Composable BoxScope.() -> Unit)? = null,
) {
    // Both values are assigned exactly once in every branch below. Although they are typed
    // nullable, each ends up non-null because every branch falls back to a string resource.
    val title: String?
    val message: String?

    when {
        // The throwable's own type is tested before its cause. When both are API exceptions, the
        // outer one supplies the texts.
        throwable is GenericApiException -> {
            title = throwable.title
                ?: stringResource(R.string.generic_error_title)
            message = throwable.message
                ?: stringResource(R.string.generic_error_message)
        }

        throwable.cause is GenericApiException -> {
            // Title and message fall back independently. An API cause with a title but a null
            // message shows its own title with the generic message.
            title = (throwable.cause as GenericApiException).title
                ?: stringResource(R.string.generic_error_title)
            message = (throwable.cause as GenericApiException).message
                ?: stringResource(R.string.generic_error_message)
        }

        else -> {
            // Non-API errors always get the generic title and message, whatever text the throwable
            // carries.
            title = stringResource(R.string.generic_error_title)
            message = stringResource(R.string.generic_error_message)
        }
    }

    // This call resolves to the text overload because title and message are passed as strings.
    GenericDialog(
        properties = properties,
        onDismissRequest = onDismissRequest,
        title = title,
        message = message,
        image = image,
        positiveButton = positiveButton,
        negativeButton = negativeButton,
        detailsContent = detailsContent
    )
}


/**
 * A reusable Generic Dialog similar to `AlertDialog`.
 * It can show title, message, image and up to two buttons.
 **/
@Composable
fun GenericDialog(
    properties: DialogProperties = DialogProperties(),
    onDismissRequest: () -> Unit = {},
    title: String? = null,
    message: CharSequence? = null,
    image: Painter? = null,
    positiveButton: DialogButton,
    negativeButton: DialogButton? = null,
    detailsContent: (@Composable BoxScope.() -> Unit)? = null,
) {
    // The Dialog's own back and outside-touch dismissal follows the supplied properties and
    // reports through the same onDismissRequest.
    Dialog(
        onDismissRequest = onDismissRequest,
        properties = properties
    ) {
        // The source is remembered so it survives recomposition. Paired with indication = null,
        // taps on the backdrop show no ripple.
        val interactionSource = remember { MutableInteractionSource() }
        // The clickable comes after the 20dp vertical padding, so the backdrop area inside that
        // padding dismisses on tap. The system bar and keyboard insets applied afterwards shrink
        // only the area where the centred card is placed.
        Box(
            modifier = Modifier
                .fillMaxHeight()
                .padding(
                    top = 20.dp,
                    bottom = 20.dp
                )
                .clickable(
                    interactionSource = interactionSource,
                    indication = null,
                    onClick = onDismissRequest
                )
                .navigationBarsPadding()
                .imePadding(),
            contentAlignment = Alignment.Center
        ) {
            // Each button is rewrapped in a new DialogButton with the same text and an action that
            // calls the original, so the view gets equivalent buttons.
            GenericDialogView(
                title = title,
                message = message,
                image = image,
                positiveButton = positiveButton.let {
                    // The action is wrapped in a lambda, so calling it runs the caller's action.
                    DialogButton(
                        text = it.text,
                        action = { it.action.invoke() }
                    )
                },
                negativeButton = negativeButton?.let {
                    // A null negative button stays null, so the view shows only the positive
                    // button.
                    DialogButton(
                        text = it.text,
                        action = { it.action.invoke() }
                    )
                },
                detailsContent = detailsContent
            )
        }
    }
}

/**
 * Renders the content of [GenericDialog].
 */
@Composable
fun GenericDialogView(
    title: String?,
    message: CharSequence?,
    image: Painter? = null,
    positiveButton: DialogButton,
    negativeButton: DialogButton? = null,
    detailsContent: (@Composable BoxScope.() -> Unit)? = null,
) {
    // A no-op clickable without indication consumes taps on the card. Without it, those taps would
    // reach the backdrop's clickable in GenericDialog and dismiss the dialog.
    val interactionSource = remember { MutableInteractionSource() }
    Surface(
        modifier = Modifier.clickable(
            interactionSource = interactionSource,
            indication = null,
            onClick = { }
        )
    ) {
        // Children are laid out top to bottom in a fixed order: image, title, message, details,
        // buttons.
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The image is centred with 42dp above it and has no content description, so
            // accessibility services skip it.
            if (image != null) {
                Image(
                    modifier =
                        Modifier
                            .padding(top = 42.dp)
                            .align(Alignment.CenterHorizontally),
                    painter = image,
                    contentDescription = null
                )
            }
            // The title is bold, 20sp and centred, with 24dp of side and top padding.
            if (title != null) {
                Text(
                    modifier =
                        Modifier
                            .fillMaxWidth()
                            .padding(start = 24.dp, end = 24.dp, top = 24.dp),
                    text = title,
                    color = colorResource(R.color.text_primary),
                    fontSize = 20.sp,
                    fontWeight = FontWeight.Bold,
                    textAlign = TextAlign.Center
                )
            }
            if (message != null) {
                // An AnnotatedString goes to the Text overload that keeps its span styles. Any
                // other CharSequence is flattened with toString, which drops any spans. The top
                // gap is 12dp below a title and 24dp when the message is the first text.
                if (message is AnnotatedString) {
                    Text(
                        modifier =
                            Modifier
                                .fillMaxWidth()
                                .padding(
                                    start = 24.dp,
                                    end = 24.dp,
                                    top = if (title != null) 12.dp else 24.dp
                                ),
                        text = message,
                        color = colorResource(R.color.text_primary),
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Normal,
                        textAlign = TextAlign.Center
                    )
                } else {
                    // The padding condition is written the other way round from the branch above,
                    // but it gives the same result: 24dp with no title, 12dp after one.
                    Text(
                        modifier =
                            Modifier
                                .fillMaxWidth()
                                .padding(
                                    start = 24.dp,
                                    end = 24.dp,
                                    top = if (title == null) 24.dp else 12.dp
                                ),
                        text = message.toString(),
                        color = colorResource(R.color.text_primary),
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Normal,
                        textAlign = TextAlign.Center
                    )
                }
            }
            // weight(1f, false) measures the details area after the unweighted children, so it
            // gets at most the leftover height without being stretched to fill it. Long content is
            // therefore squeezed rather than pushing the buttons out of view.
            detailsContent?.let {
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .weight(1f, false)
                        .padding(
                            start = 24.dp,
                            end = 24.dp,
                            top = 16.dp
                        ),
                    contentAlignment = Alignment.TopStart
                ) {
                    it()
                }
            }
            // Both buttons have weight 1f, so two buttons split the row evenly with the negative
            // one on the left. A lone positive button takes the full width.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 24.dp, end = 24.dp, top = 32.dp, bottom = 20.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                if (negativeButton != null) {
                    PrimaryOutlinedButton(
                        onClick = negativeButton.action,
                        modifier = Modifier.weight(1f),
                        text = negativeButton.text,
                        textAlign = TextAlign.Center
                    )
                    // The 8dp gap is added only when a negative button precedes the positive one.
                    Spacer(Modifier.width(8.dp))
                }
                PrimaryButton(
                    onClick = positiveButton.action,
                    modifier = Modifier.weight(1f),
                    text = positiveButton.text,
                    textAlign = TextAlign.Center
                )
            }
        }
    }
}

/**
 * This preview renders the card alone, without the Dialog window or backdrop, using ten words of
 * placeholder text.
 */
@Preview
@Composable
fun GenericDialogPreview() {
    GenericDialogView(
        title = "Dialog Title",
        message = LoremIpsum(10).values.joinToString(" "),
        image = painterResource(R.drawable.illustration_payment_success),
        positiveButton = DialogButton("Continue", {}),
        negativeButton = DialogButton("Cancel", {})
    )
}

/**
 * The empty detailsContent still adds the padded details Box, so this preview shows its spacing
 * with no content inside.
 */
@Preview
@Composable
fun GenericDialogDetailsPreview() {
    GenericDialogView(
        title = "Dialog Title",
        message = LoremIpsum(10).values.joinToString(" "),
        image = painterResource(R.drawable.illustration_payment_success),
        positiveButton = DialogButton("Continue", {}),
        negativeButton = DialogButton("Cancel", {}),
        detailsContent = {
        }
    )
}

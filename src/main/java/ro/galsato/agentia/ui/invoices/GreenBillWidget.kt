/*
 * Shows a card that asks the user to turn on electronic invoices, driven by a DataState holding a
 * list of GreenBillStatus. The public composable reads the state and shows one of four things: a
 * shimmer placeholder, an activation prompt, a retry prompt, or nothing. Both prompts are drawn by
 * the private overload of the same name, which takes ready-made texts and callbacks. The three
 * previews cover the success, loading and failed states.
 */
package ro.galsato.agentia.ui.invoices

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import ro.galsato.agentia.R
import ro.galsato.agentia.models.GreenBillState
import ro.galsato.agentia.models.GreenBillStatus
import ro.galsato.agentia.models.previewGreenBillStatus
import ro.galsato.agentia.ui.views.IconHeaderWidgetShimmer
import ro.galsato.agentia.utils.DataState
import ro.galsato.agentia.utils.success
import ro.galsato.agentia.utils.isFailed
import ro.galsato.agentia.utils.isLoading
import ro.galsato.agentia.utils.isSuccess
import ro.galsato.agentia.utils.isUninitialized

/**
 * The close callback is passed unchanged to both prompt variants. A state that is none of loading,
 * uninitialized, success or failed falls through every branch and draws nothing.
 */
@Composable
fun GreenBillWidget(
    greenBillStatusState: DataState<out List<GreenBillStatus>>,
    onActivateElectronicInvoice: () -> Unit,
    onRetry: () -> Unit,
    onCloseElectronicInvoiceWidget: () -> Unit
) {
    // Nothing to show once every electronic invoice status is already active
    if (greenBillStatusState.isSuccess && greenBillStatusState.success
            .all { it.state == GreenBillState.ACTIVE }
    ) {
        // Kotlin's all returns true for an empty list, so a successful but empty status list also
        // hides the widget. For example, Success(emptyList()) returns here, before any shimmer or
        // card is drawn.
        return
    }

    // The shimmer uses the same outer padding as the card (16 dp on the sides, 18 dp on top), so
    // the layout does not jump when data arrives.
    if (greenBillStatusState.isLoading || greenBillStatusState.isUninitialized) {
        IconHeaderWidgetShimmer(
            modifier = Modifier
                .padding(start = 16.dp, top = 18.dp, end = 16.dp)
                .fillMaxWidth()
                .height(112.dp)
        )
    } else if (greenBillStatusState.isSuccess) {
        // Reaching this branch means at least one status is not ACTIVE, because the all-active
        // case has already returned.
        GreenBillWidget(
            infoText = stringResource(R.string.invoices_electronic_invoice_message),
            actionText = stringResource(R.string.invoices_electronic_invoice_activate),
            onActionClick = onActivateElectronicInvoice,
            onCloseClick = onCloseElectronicInvoiceWidget
        )
    } else if (greenBillStatusState.isFailed) {
        // The failure variant reuses the same card with an error message and a retry label. Only
        // the action callback changes, and the exception itself is never shown.
        GreenBillWidget(
            infoText = stringResource(R.string.invoices_electronic_invoice_error),
            actionText = stringResource(R.string.generic_retry),
            onActionClick = onRetry,
            onCloseClick = onCloseElectronicInvoiceWidget
        )
    }
}

/**
 * Card layout: an icon, a text column and a close button in one row. The padding comes before
 * background and clickable in the modifier chain, so the outer margin is neither painted white nor
 * tappable. A tap anywhere else on the card runs onActionClick.
 */
@Composable
private fun GreenBillWidget(
    infoText: String,
    actionText: String,
    onActionClick: () -> Unit,
    onCloseClick: () -> Unit
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 16.dp, top = 18.dp, end = 16.dp)
            .background(color = colorResource(R.color.white))
            .clickable(onClick = onActionClick),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        Image(
            painter = painterResource(R.drawable.ic_widget_email),
            contentDescription = null,
            modifier = Modifier.padding(start = 16.dp, top = 16.dp)
        )
        // weight(1f) gives the text column all the width left after the image and the close
        // button, so long text wraps instead of pushing the button off the card.
        Column(
            modifier = Modifier
                .weight(1f)
                .padding(start = 16.dp, top = 18.dp, end = 8.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                modifier = Modifier.fillMaxWidth(),
                fontSize = 16.sp,
                text = stringResource(R.string.invoices_electronic_invoice_title),
                color = colorResource(R.color.text_primary),
                fontWeight = FontWeight.Bold
            )
            Text(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 4.dp),
                fontSize = 12.sp,
                text = infoText,
                color = colorResource(R.color.text_primary),
                fontWeight = FontWeight.Normal
            )
            // This text is styled like a link but has no click handler of its own. Its taps reach
            // onActionClick through the clickable row.
            Text(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 8.dp, bottom = 18.dp),
                fontSize = 12.sp,
                text = actionText,
                style = TextStyle(textDecoration = TextDecoration.Underline),
                color = colorResource(R.color.text_highlighted),
                fontWeight = FontWeight.Bold
            )
        }
        // The 2 dp padding sits inside the 36 dp size, which shrinks the area left for the icon.
        IconButton(
            modifier = Modifier
                .size(36.dp)
                .padding(top = 2.dp, end = 2.dp),
            onClick = onCloseClick,
        ) {
            Icon(
                imageVector = Icons.Default.Close,
                contentDescription = null,
                tint = colorResource(R.color.header_widget_action_text)
            )
        }
    }
}

@Composable
@Preview("GreenBillWidget", showBackground = true)
fun GreenBillWidgetPreview() {
    // The prompt appears only if previewGreenBillStatus is not ACTIVE; otherwise the early return
    // leaves this preview empty.
    GreenBillWidget(
        greenBillStatusState = DataState.Success(
            listOf(previewGreenBillStatus)
        ),
        onActivateElectronicInvoice = {},
        onRetry = {},
        onCloseElectronicInvoiceWidget = {}
    )
}

@Composable
@Preview("GreenBillWidgetLoading", showBackground = true)
fun GreenBillWidgetPreviewLoading() {
    // Loading takes the shimmer branch, so none of the callbacks can be reached.
    GreenBillWidget(
        greenBillStatusState = DataState.Loading,
        onActivateElectronicInvoice = {},
        onRetry = {},
        onCloseElectronicInvoiceWidget = {}
    )
}

@Composable
@Preview("GreenBillWidgetError", showBackground = true)
fun GreenBillWidgetPreviewError() {
    // The exception message is never displayed; only the generic error string and the retry label
    // appear.
    GreenBillWidget(
        greenBillStatusState = DataState.Failed(IllegalStateException("Test")),
        onActivateElectronicInvoice = {},
        onRetry = {},
        onCloseElectronicInvoiceWidget = {}
    )
}

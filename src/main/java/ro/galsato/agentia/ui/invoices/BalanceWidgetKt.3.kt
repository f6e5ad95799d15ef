package ro.galsato.agentia.ui.invoices

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.ClickableText
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import ro.galsato.agentia.R

// Shows either a pending/overdue invoices notice or a notice about unpaid invoices from other
// places with a tappable details link, followed by the payment restriction message when needed.
@Composable
fun BalanceWarnings(
    balance: BalanceViewModel,
    hasUnpaidInvoicesFromOtherPlaces: Boolean,
    showPaymentRestrictionMessage: Boolean,
    onSeeOtherPlacesUnpaidInvoicesDetailsClick: () -> Unit,
    onSeeRestrictedPaymentInfoClick: () -> Unit
) {
    // Pending invoices take priority over overdue ones, so at most one notice string is chosen;
    // null means neither applies.
    val invoicesWarning = when {
        balance.pendingInvoices.isNotEmpty() -> {
            R.string.invoices_pending
        }
        balance.unpaidInvoices.any { it.isOverdue() } -> {
            R.string.invoices_overdue
        }
        else -> null
    }

    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        if (invoicesWarning != null) {
            Row(
                modifier = Modifier.padding(start = 16.dp, end = 16.dp, top = 12.dp),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start
            ) {
                // The icon is decorative, so accessibility services read only the message text
                // next to it.
                Image(painterResource(R.drawable.ic_widget_alert), contentDescription = null)
                Text(
                    text = stringResource(invoicesWarning),
                    modifier = Modifier.padding(start = 4.dp).align(Alignment.CenterVertically),
                    color = colorResource(R.color.text_alert),
                    fontSize = 12.sp,
                    fontWeight = FontWeight.Normal,
                )
            }
        } else if (hasUnpaidInvoicesFromOtherPlaces) {
            Row(
                modifier = Modifier.padding(start = 16.dp, end = 16.dp, top = 12.dp),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start
            ) {
                Image(painterResource(R.drawable.ic_widget_alert), contentDescription = null)
                val message = buildAnnotatedString {
                    append(stringResource(R.string.invoices_other_places_unpaid))
                    append(" ")
                    // Only the details text is underlined; the whole text already has the alert
                    // color from the ClickableText style.
                    withStyle(
                        SpanStyle(
                            color = colorResource(R.color.text_alert),
                            textDecoration = TextDecoration.Underline
                        )
                    ) {
                        append(stringResource(R.string.invoices_other_places_unpaid_details))
                    }
                }
                // The onClick ignores the tapped offset, so a tap anywhere in the text, not only
                // on the underlined details part, calls the handler.
                ClickableText(
                    text = message,
                    style = TextStyle(colorResource(R.color.text_alert), fontSize = 12.sp),
                    onClick = {
                        onSeeOtherPlacesUnpaidInvoicesDetailsClick()
                    },
                    modifier = Modifier.padding(start = 4.dp).align(Alignment.CenterVertically)
                )
            }
        }

        // Shown only when the balance lacks pay permission and the caller asks for it; this is
        // independent of which notice, if any, appears above.
        if (!balance.hasPayPermission && showPaymentRestrictionMessage) {
            BalancePaymentRestrictedWarning(
                modifier = Modifier.padding(
                    start = 16.dp,
                    end = 16.dp,
                    top = if (invoicesWarning != null || hasUnpaidInvoicesFromOtherPlaces) {
                        8.dp
                    } else 16.dp
                ),
                onSeeRestrictedPaymentInfoClick
            )
        }
    }
}

package ro.galsato.agentia.ui.invoices

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.ClickableText
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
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

// Private composables that show the payment-restricted warning row and
// the notice shown for a negative balance amount.

@Composable
private fun BalancePaymentRestrictedWarning(
    modifier: Modifier = Modifier,
    onSeeDetailsClick: () -> Unit
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Image(
            painter = painterResource(id = R.drawable.ic_widget_info),
            contentDescription = null,
        )
        val text = buildAnnotatedString {
            append(stringResource(R.string.invoices_payment_restricted))
            append(" ")
            // withStyle scopes the underline and highlight colour to the link text alone, ending
            // it automatically after the block.
            withStyle(
                SpanStyle(
                    color = colorResource(id = R.color.text_highlighted),
                    textDecoration = TextDecoration.Underline
                )
            ) {
                append(
                    stringResource(R.string.invoices_payment_restricted_link)
                )
            }
        }
        // ClickableText reports the tapped character offset; it is ignored, so a tap anywhere in
        // the text, not only on the underlined link, calls onSeeDetailsClick. Keying remember on
        // the callback keeps the same lambda across recompositions until the caller passes a new
        // one.
        val onLinkPress = remember(onSeeDetailsClick) { { _: Int -> onSeeDetailsClick() } }
        ClickableText(
            text = text,
            modifier = Modifier
                .padding(start = 4.dp)
                .align(Alignment.CenterVertically),
            style = TextStyle(
                color = colorResource(R.color.text_primary),
                fontSize = 12.sp,
            ),
            onClick = onLinkPress
        )
    }
}

@Composable
private fun BalanceNegativeAmountInfo(
    modifier: Modifier,
    amount: Double,
    onContactClick: () -> Unit
) {
    // Amounts of -100 or less get a text with a contact link; other negative amounts a plain notice.
    when {
        // The branches are checked in order, so this threshold must stay first; -100.0 itself
        // takes the contact-link text. For example, -150.0 shows the link text, -40.0 the plain
        // notice.
        amount <= -100.0 -> {
            val text = buildAnnotatedString {
                append(stringResource(R.string.invoices_payment_negative_return_start))
                append(" ")
                // pushStyle must be paired with the pop below; without it the underline would also
                // cover the closing text.
                pushStyle(
                    SpanStyle(
                        color = colorResource(id = R.color.text_secondary),
                        textDecoration = TextDecoration.Underline
                    )
                )
                append(stringResource(R.string.invoices_payment_negative_contact))
                pop()
                append(" ")
                append(stringResource(R.string.invoices_payment_negative_return_end))
            }
            // The offset is dropped here too, so any tap on the sentence calls onContactClick,
            // including taps on the plain start and end parts.
            val onLinkPress = remember(onContactClick) { { _: Int -> onContactClick() } }
            ClickableText(
                text = text,
                modifier = modifier,
                style = TextStyle(
                    color = colorResource(R.color.text_secondary),
                    fontSize = 12.sp,
                ),
                onClick = onLinkPress
            )
        }
        // Zero and positive amounts match no branch and render nothing, so callers can pass any
        // balance without checking its sign.
        amount < 0.0 -> {
            Text(
                text = stringResource(R.string.invoices_payment_negative_info),
                modifier = modifier,
                color = colorResource(R.color.text_secondary),
                fontSize = 12.sp,
                fontWeight = FontWeight.Normal
            )
        }
    }
}

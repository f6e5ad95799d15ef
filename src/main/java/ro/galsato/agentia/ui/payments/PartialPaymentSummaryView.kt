/*
 * Shows a bottom-sheet summary that compares an entered partial amount with a reference amount and
 * picks its message lines by which one is larger. The caller supplies both numbers and two
 * callbacks. The back arrow calls onBackClick, and the continue button passes partialAmount to
 * onContinueClick. The view holds no state of its own, so every line of text is rebuilt from the
 * two parameters on each recomposition.
 */
package ro.galsato.agentia.ui.payments

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.IconButton
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment.Companion.CenterHorizontally
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import ro.galsato.agentia.R
import ro.galsato.agentia.appDecimalFormat
import ro.galsato.agentia.ui.theme.lato
import ro.galsato.agentia.ui.views.BlackText
import ro.galsato.agentia.ui.views.BoldText
import ro.galsato.agentia.ui.views.PrimaryButton

/**
 * The preview uses 556.50 and 300.00, so it shows the underpaid branch: the less headline, a total
 * of 300.00, a due amount of 256.50 and no extra line.
 */
@Preview
@Composable
fun PartialPaymentSummaryPreview() {
    PartialPaymentSummaryView(556.50, 300.00, {}, {})
}

/**
 * Neither amount is validated, so zero, negative or equal values simply fall into the comparisons
 * below.
 */
@Composable
fun PartialPaymentSummaryView(
    amount: Double,
    partialAmount: Double,
    onContinueClick: (Double) -> Unit,
    onBackClick: () -> Unit
) {
    // Only the top corners are rounded, so the sheet sits flush against the bottom edge of the
    // screen.
    Surface(
        Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(topStart = 10.dp, topEnd = 10.dp)
    ) {
        Column(
            modifier = Modifier.wrapContentHeight()
        ) {
            Spacer(modifier = Modifier.height(12.dp))
            // The handle is a 90 by 4 dp bar, and RoundedCornerShape(50) rounds its corners by 50
            // percent, which makes both ends fully round.
            Box(
                modifier = Modifier
                    .width(90.dp)
                    .height(4.dp)
                    .background(
                        colorResource(id = R.color.bottom_sheet_handle),
                        RoundedCornerShape(50)
                    )
                    .align(CenterHorizontally)
            )
            // The back arrow under the handle triggers the back callback.
            IconButton(
                onClick = onBackClick,
                Modifier.padding(top = 4.dp),
                content = ComposableSingletonsPartialPaymentSummaryView.lambda1
            )
            // The illustration has a null contentDescription, so accessibility services skip it as
            // decoration.
            Image(
                modifier = Modifier.align(CenterHorizontally),
                painter = painterResource(id = R.drawable.illustration_payment),
                contentDescription = null
            )
            Text(
                text = stringResource(id = R.string.payment_amount_confirmation_title),
                modifier = Modifier
                    .padding(top = 10.dp)
                    .align(
                        CenterHorizontally
                    ),
                color = colorResource(id = R.color.text_primary),
                fontSize = 24.sp,
                fontWeight = FontWeight.Bold,
                fontFamily = FontFamily.lato
            )
            // The comparison is strictly greater-than, so equal amounts get the less wording. For
            // example, amount 100 with partialAmount 100 selects partial_payment_summary_less.
            BoldText(
                text = stringResource(
                    id = if (partialAmount > amount) {
                        R.string.partial_payment_summary_more
                    } else {
                        R.string.partial_payment_summary_less
                    }
                ),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 24.dp, 10.dp, 34.dp)
                    .align(CenterHorizontally),
                color = colorResource(id = R.color.text_primary),
                highlightColor = colorResource(id = R.color.text_alert),
                fontSize = 14.sp,
                fontWeight = FontWeight.Normal,
                fontFamily = FontFamily.lato,
                textAlign = TextAlign.Center,
            )
            // The total line always shows partialAmount, formatted through appDecimalFormat,
            // whichever branch is taken.
            BlackText(
                text = stringResource(
                    id = R.string.partial_payment_summary_total,
                    appDecimalFormat.format(partialAmount)
                ),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 24.dp, top = 42.dp, end = 24.dp),
                color = colorResource(id = R.color.text_primary),
                fontSize = 20.sp,
                fontWeight = FontWeight.Normal,
                fontFamily = FontFamily.lato,
                textAlign = TextAlign.Center
            )
            // Despite its name, resId holds the resolved string and not a resource id. With the
            // preview values, 556.50 minus 300.00 gives 256.50, which fills the due string.
            val resId = if (partialAmount < amount) {
                val dueAmount = appDecimalFormat.format(amount - partialAmount)
                stringResource(
                    id = R.string.partial_payment_summary_due,
                    dueAmount
                )
            } else {
                // This branch runs whenever partialAmount is at least amount and shows the
                // original amount instead. Equal amounts therefore pair the less headline with the
                // initial line and show neither a due line nor an extra line.
                val initialAmount = appDecimalFormat.format(amount)
                stringResource(
                    id = R.string.partial_payment_summary_initial,
                    initialAmount
                )
            }
            BoldText(
                text = resId,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 24.dp, top = 6.dp, end = 24.dp),
                color = colorResource(id = R.color.text_primary),
                fontSize = 14.sp,
                fontWeight = FontWeight.Normal,
                fontFamily = FontFamily.lato,
                textAlign = TextAlign.Center
            )
            // The extra line appears only on overpayment. For example, amount 100 with
            // partialAmount 150 shows an extra of 50. The inner resId shadows the outer one, so
            // the two never mix.
            if (partialAmount > amount) {
                val overpaidAmount = appDecimalFormat.format(partialAmount - amount)
                val resId = stringResource(
                    id = R.string.partial_payment_summary_extra,
                    overpaidAmount
                )
                BoldText(
                    text = resId,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(start = 24.dp, top = 6.dp, end = 24.dp),
                    color = colorResource(id = R.color.text_primary),
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Normal,
                    fontFamily = FontFamily.lato,
                    textAlign = TextAlign.Center
                )
            }
            // The button hands back partialAmount, not amount, so the caller receives the entered
            // figure as captured in this composition.
            PrimaryButton(
                onClick = {
                    onContinueClick.invoke(partialAmount)
                },
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(24.dp),
                stringId = R.string.generic_continue
            )
        }
    }
}

/*
 * Draws a panel for paying with a new card: a drag handle, a top-right info button, an
 * illustration, a title and a description, then the payment buttons. The view holds no state. Each
 * button only passes its click to a callback the caller supplies, so all payment handling happens
 * outside this code. The showSaveCard flag chooses between a pay-and-save button and an empty
 * spacer. The outlined pay button appears in both cases.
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
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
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
import ro.galsato.agentia.ui.theme.lato
import ro.galsato.agentia.ui.views.BaseButton
import ro.galsato.agentia.ui.views.PrimaryButton
import ro.galsato.agentia.ui.views.PrimaryOutlinedButton

/**
 * Shows the panel with the save option visible and callbacks that do nothing, for the design-time
 * preview.
 */
@Preview
@Composable
fun PayWithNewCardPreview() {
    PayWithNewCardView(
        showSaveCard = true,
        onCardPaymentInfoClick = {},
        onPayAndSaveClick = {},
        onPayClick = {}
    )
}

@Composable
fun PayWithNewCardView(
    showSaveCard: Boolean,
    onCardPaymentInfoClick: () -> Unit,
    onPayAndSaveClick: () -> Unit,
    onPayClick: () -> Unit
) {
    // Only the two top corners are rounded, by 10 dp, so the panel's bottom edge stays square.
    Surface(
        modifier = Modifier
            .fillMaxWidth(),
        shape = RoundedCornerShape(10.dp, 10.dp, 0.dp, 0.dp)
    ) {
        Column(
            modifier = Modifier
                .wrapContentHeight()
        ) {
            Spacer(modifier = Modifier.height(12.dp))
            // The handle bar is 90 by 4 dp. RoundedCornerShape(50) rounds each corner by 50
            // percent of the smaller side, which turns both ends into semicircles.
            Box(
                modifier = Modifier
                    .width(90.dp)
                    .height(4.dp)
                    .background(
                        color = colorResource(id = R.color.bottom_sheet_handle),
                        shape = RoundedCornerShape(50)
                    )
                    .align(Alignment.CenterHorizontally)
            )
            // Alignment.End inside the Column pushes this button to the right edge. Its clicks go
            // to onCardPaymentInfoClick.
            BaseButton(
                onClick = onCardPaymentInfoClick,
                modifier = Modifier
                    .align(Alignment.End)
                    .padding(top = 16.dp, end = 16.dp),
                content = ComposableSingletonsPayWithNewCardView.lambda1
            )
            // A null contentDescription marks the illustration as decorative, so accessibility
            // services skip it.
            Image(
                painter = painterResource(id = R.drawable.illustration_payment),
                contentDescription = null,
                modifier = Modifier
                    .align(Alignment.CenterHorizontally),
            )
            Text(
                text = stringResource(id = R.string.pay_with_card_title),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 24.dp, top = 12.dp, end = 24.dp, bottom = 0.dp)
                    .align(Alignment.CenterHorizontally),
                color = colorResource(id = R.color.text_primary),
                fontSize = 24.sp,
                fontWeight = FontWeight.Bold,
                fontFamily = FontFamily.lato,
                textAlign = TextAlign.Center
            )
            Text(
                text = stringResource(id = R.string.pay_with_card_description),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 24.dp, top = 12.dp, end = 24.dp, bottom = 0.dp)
                    .align(Alignment.CenterHorizontally),
                color = colorResource(id = R.color.text_primary),
                fontSize = 18.sp,
                fontWeight = FontWeight.Normal,
                fontFamily = FontFamily.lato,
                textAlign = TextAlign.Center
            )
            // When saving is offered, the pay-and-save button sits 62 dp below the description.
            // Otherwise a 110 dp spacer fills that gap, so the pay button does not move up against
            // the description.
            if (showSaveCard) {
                PrimaryButton(
                    onClick = onPayAndSaveClick,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(start = 24.dp, top = 62.dp, end = 24.dp, bottom = 0.dp),
                    content = ComposableSingletonsPayWithNewCardView.lambda2
                )
            } else {
                Spacer(modifier = Modifier.height(110.dp))
            }
            // This button shows whatever the value of showSaveCard. Its 16 dp bottom padding is
            // the only space between the last button and the panel's bottom edge.
            PrimaryOutlinedButton(
                onClick = onPayClick,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 24.dp, top = 12.dp, end = 24.dp, bottom = 16.dp),
                stringId = R.string.pay_with_card_pay
            )
        }
    }
}

/*
 * Draws a single payment card as a row: the brand icon on the left, then the holder name and a
 * line combining card type and number. The card is passed in as a CardViewModel, and the preview
 * renders it with sample card data.
 */
package ro.galsato.agentia.ui.payments.cards

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import ro.galsato.agentia.R
import ro.galsato.agentia.models.CardType
import ro.galsato.agentia.models.previewPaymentCard
import ro.galsato.agentia.ui.theme.lato

@Composable
fun DeleteCardInfo(card: CardViewModel) {
    // The first padding sits outside the background and acts as a margin. The second padding sits
    // inside it, so the bg_main fill surrounds the content with 16dp on the sides and 22dp above
    // and below.
    Row(
        modifier = Modifier
            .padding(top = 16.dp, bottom = 18.dp)
            .background(colorResource(R.color.bg_main))
            .padding(horizontal = 16.dp, vertical = 22.dp)
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // Each known CardType maps to its brand drawable, and a null type gives no icon.
        val icon = when (card.type) {
            CardType.VISA -> R.drawable.ic_card_visa
            CardType.MASTERCARD -> R.drawable.ic_card_mastercard
            CardType.AMEX -> R.drawable.ic_card_americanexpress
            CardType.MAESTRO -> R.drawable.ic_card_maestro
            null -> null
        }

        // The Image is added only when a drawable was found, and it is centred vertically in the
        // row.
        icon?.let {
            Image(
                painter = painterResource(id = it),
                contentDescription = null,
                modifier = Modifier.align(Alignment.CenterVertically)
            )
        }

        // With no icon, the start padding grows from 20dp to 78dp so the text is still indented.
        // The weight(1f) lets the column take the row's remaining width.
        Column(
            modifier = Modifier
                .padding(start = if (icon == null) 78.dp else 20.dp)
                .weight(1f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = card.holderName.uppercase(),
                modifier = Modifier.fillMaxWidth(),
                color = colorResource(R.color.text_primary),
                fontSize = 16.sp,
                fontWeight = FontWeight.Black,
                fontFamily = FontFamily.lato,
            )
            // The type name is uppercased and joined with a space, so a VISA card prints "VISA "
            // followed by card.number as stored.
            Text(
                text = "${card.type.toString().uppercase()} ${card.number}",
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 6.dp),
                color = colorResource(R.color.text_primary),
                fontSize = 12.sp,
                fontWeight = FontWeight.Normal,
                fontFamily = FontFamily.lato,
            )
        }
    }
}

@Preview()
@Composable
private fun DeleteCardInfoPreview() {
    // Wraps the sample previewPaymentCard in a CardViewModel for the design-time preview.
    DeleteCardInfo(CardViewModel(previewPaymentCard))
}

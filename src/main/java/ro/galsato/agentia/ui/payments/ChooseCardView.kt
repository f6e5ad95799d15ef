/*
 * Renders a sheet for picking how to pay: a handle bar, a title and description, one tappable row
 * per saved card, a "pay with new card" checkbox, and buttons that depend on the current choice.
 * The choice is kept in two places: the mutable selected flag on each PaymentCardViewModel and the
 * local payWithNewCardChecked state. Tapping a card turns the checkbox off, and toggling the
 * checkbox clears every card flag, so the two modes never hold together. The three callbacks take
 * no arguments, so the caller has to read which card is selected from the models it passed in.
 */
package ro.galsato.agentia.ui.payments

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Card
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import java.time.LocalDate
import ro.galsato.agentia.R
import ro.galsato.agentia.appDecimalFormat
import ro.galsato.agentia.models.CardType
import ro.galsato.agentia.models.PaymentCard
import ro.galsato.agentia.ui.theme.lato
import ro.galsato.agentia.ui.views.PrimaryButton
import ro.galsato.agentia.ui.views.PrimaryOutlinedButton
import ro.galsato.agentia.ui.views.TextCheckbox

/**
 * Builds the view with three sample cards, an amount of 356.6 and empty callbacks; the cards share
 * the holder and masked number but differ in guid and type.
 */
@Composable
fun ChooseCardPreview() {
    ChooseCardView(
        listOf(
            PaymentCardViewModel(PaymentCard("234234", "John Doe", "***3829", CardType.VISA, LocalDate.now())),
            PaymentCardViewModel(PaymentCard("345362", "John Doe", "***3829", CardType.MASTERCARD, LocalDate.now())),
            PaymentCardViewModel(PaymentCard("2345463", "John Doe", "***3829", CardType.VISA, LocalDate.now()))
        ),
        356.6,
        {},
        {},
        {}
    )
}

/**
 * Functie Compose care are rol de componenta care afiseaza lista de carduri
 * din care utilizatorul poate alege si permite plata cu unul din ele.
 * Permite plata folosind un card nou, respectiv adaugarea cardului nou in lista de carduri.
 *
 * @param cards - lista de carduri de plata ai caror informatii vor fi afisate
 * @param amountToPay - suma ce va fi afisata pe buton, pentru a plati
 * @param onPayWithCardClick - listener cand se apasa pe butonul de plata, cu cardul existent selectat
 * @param onPayAndSaveClick - listener cand se apasa pe butonul de plata, cuprinzand salvarea cardului nou de plata
 * @param onPayClick - listener cand se apasa pe butonul de plata, fara salvarea cardului nou
 */
@Composable
fun ChooseCardView(
    cards: List<PaymentCardViewModel>,
    amountToPay: Double,
    onPayWithCardClick: () -> Unit,
    onPayAndSaveClick: () -> Unit,
    onPayClick: () -> Unit
) {
    // Remembered across recompositions and false at first, so the sheet opens with no new-card
    // mode; it resets whenever the view leaves composition.
    var payWithNewCardChecked by remember { mutableStateOf(false) }

    // Only the top corners are rounded, so the surface fits a panel anchored to the bottom of the
    // screen.
    Surface(
        Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(topStart = 10.dp, topEnd = 10.dp)
    ) {
        Column(
            Modifier
                .fillMaxWidth()
                .wrapContentHeight()
        ) {
            Spacer(Modifier.height(12.dp))
            // Draws a 90 by 4 dp handle; RoundedCornerShape(50) gives each corner 50 percent of
            // the size, which makes the ends fully round.
            Box(
                Modifier
                    .width(90.dp)
                    .height(4.dp)
                    .background(color = colorResource(id = R.color.bottom_sheet_handle), shape = RoundedCornerShape(50))
                    .align(Alignment.CenterHorizontally)
            )
            Spacer(Modifier.height(12.dp))
            // weight(1f, fill = false) lets this scrolling area take at most the height left under
            // the handle without being forced to fill it, so a short list keeps the sheet compact
            // and a long one scrolls.
            Column(
                Modifier
                    .fillMaxWidth()
                    .verticalScroll(rememberScrollState())
                    .weight(1f, fill = false)
            ) {
                Text(
                    text = stringResource(id = R.string.choose_card_title),
                    Modifier
                        .fillMaxWidth()
                        .padding(start = 24.dp, top = 30.dp, end = 24.dp)
                        .align(Alignment.CenterHorizontally),
                    color = colorResource(id = R.color.text_primary),
                    fontSize = 24.sp,
                    fontWeight = FontWeight.Bold,
                    fontFamily = FontFamily.lato,
                    textAlign = TextAlign.Center
                )
                // The 96 dp side padding narrows the description to a centred block well inside
                // the title's width.
                Text(
                    text = stringResource(id = R.string.choose_card_description),
                    Modifier
                        .fillMaxWidth()
                        .padding(start = 96.dp, top = 4.dp, end = 96.dp)
                        .align(Alignment.CenterHorizontally),
                    color = colorResource(id = R.color.text_primary),
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Normal,
                    fontFamily = FontFamily.lato,
                    textAlign = TextAlign.Center
                )
                // The first card gets 36 dp of top padding to separate the list from the
                // description; each later card gets 12 dp. The click handler sets selected to true
                // only on models whose guid equals the tapped one and false on every other model,
                // so two models sharing a guid would both be marked.
                cards.forEachIndexed { pos, model ->
                    PaymentCardView(
                        modifier = Modifier.padding(start = 24.dp, top = if (pos == 0) 36.dp else 12.dp, end = 24.dp),
                        model = model,
                        onCardClick = {
                            cards.forEach { it.selected = it.guid == model.guid }
                            if (payWithNewCardChecked) {
                                // New-card mode is switched off when an existing card is tapped,
                                // so a saved card and a new card are never chosen at the same
                                // time.
                                payWithNewCardChecked = false
                            }
                        }
                    )
                }
                // Both the checkbox and its label call this, so both toggle the same way. It
                // clears every card selection whether the mode is turned on or off, so turning it
                // off leaves nothing chosen.
                val onPayWithNewCard = {
                    payWithNewCardChecked = !payWithNewCardChecked
                    cards.forEach { it.selected = false }
                }
                TextCheckbox(
                    checked = payWithNewCardChecked,
                    text = stringResource(id = R.string.choose_card_pay_with_new),
                    onCheckedChange = { onPayWithNewCard() },
                    onTextClick = { onPayWithNewCard() },
                    modifier = Modifier
                        .align(Alignment.CenterHorizontally)
                        .padding(top = 24.dp),
                    color = colorResource(id = R.color.text_primary)
                )
                // With no card and no new-card mode, a 76 dp spacer takes the place of the buttons
                // and no pay action is offered.
                if (!payWithNewCardChecked && !cards.any { it.selected }) {
                    Spacer(Modifier.height(76.dp))
                }
                // A selected card with new-card mode off shows a single pay button. Its label puts
                // amountToPay, formatted by appDecimalFormat, into the choose_card_pay string, for
                // example 356.6 in the preview.
                if (!payWithNewCardChecked && cards.any { it.selected }) {
                    PrimaryButton(
                        onClick = onPayWithCardClick,
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(start = 24.dp, top = 100.dp, end = 24.dp, bottom = 16.dp),
                        text = stringResource(id = R.string.choose_card_pay, appDecimalFormat.format(amountToPay))
                    )
                } else if (payWithNewCardChecked) {
                    // Paying and saving is offered only while fewer than 3 cards are listed. With
                    // the preview's 3 cards, only the pay-without-saving button appears.
                    if (cards.size < 3) {
                        PrimaryButton(
                            onClick = onPayAndSaveClick,
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(start = 24.dp, top = 38.dp, end = 24.dp),
                            content = ComposableSingletonsChooseCardView.lambda1
                        )
                    }
                    // Shown whenever new-card mode is on, whatever the number of cards, so paying
                    // with a new card is always possible.
                    PrimaryOutlinedButton(
                        onClick = onPayClick,
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(start = 24.dp, top = 12.dp, end = 24.dp, bottom = 16.dp),
                        stringId = R.string.choose_card_pay_without_saving
                    )
                }
            }
        }
    }
}

/**
 * Functie pe post de componenta Compose care afiseaza, intr-un Card, informatiile despre un card de plata,
 * informatii continute intr-un PaymentCardViewModel, transmis ca parametru.
 *
 * @param modifier - modificari aduse afisarii
 * @param model - modelul cardului de plata de afisat
 * @param onCardClick - listener pe care se va apasa pentru a selecta cardul afisat ca fiind cardul cu care se va plati
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
private fun PaymentCardView(
    modifier: Modifier = Modifier,
    model: PaymentCardViewModel,
    onCardClick: () -> Unit
) {
    // A selected card gets a white background, a 1 dp divider-coloured border and 4 dp of
    // elevation; an unselected one uses bg_main, with no border and no elevation.
    val backgroundColor = colorResource(if (model.selected) R.color.white else R.color.bg_main)
    val border = if (model.selected) BorderStroke(1.dp, colorResource(id = R.color.divider)) else null

    Card(
        onClick = onCardClick,
        modifier = modifier,
        shape = MaterialTheme.shapes.large,
        backgroundColor = backgroundColor,
        border = border,
        elevation = if (model.selected) 4.dp else 0.dp
    ) {
        Row(
            Modifier
                .padding(horizontal = 16.dp, vertical = 22.dp)
                .fillMaxWidth()
        ) {
            // Maps each known card type to its logo; a null type maps to no icon.
            val iconRes = when (model.type) {
                CardType.VISA -> R.drawable.ic_card_visa
                CardType.MASTERCARD -> R.drawable.ic_card_mastercard
                CardType.AMEX -> R.drawable.ic_card_americanexpress
                CardType.MAESTRO -> R.drawable.ic_card_maestro
                null -> null
            }
            if (iconRes != null) {
                Image(
                    painterResource(iconRes), contentDescription = null,
                    modifier = Modifier.align(Alignment.CenterVertically)
                )
            }
            // Uses 78 dp of start padding when there is no icon and 20 dp after an icon.
            // weight(1f) gives the text all the width left over, which keeps the check mark pushed
            // to the end of the row.
            Column(
                (if (iconRes == null) Modifier.padding(start = 78.dp) else Modifier.padding(start = 20.dp))
                    .weight(1f)
            ) {
                // uppercase() in the Kotlin standard library converts with locale-invariant rules,
                // so the holder name looks the same whatever the device language.
                Text(
                    text = model.holderName.uppercase(),
                    Modifier.fillMaxWidth(),
                    fontFamily = FontFamily.lato,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Black,
                    color = colorResource(id = R.color.text_primary)
                )
                Text(
                    text = model.title,
                    Modifier
                        .fillMaxWidth()
                        .padding(top = 6.dp),
                    fontFamily = FontFamily.lato,
                    fontSize = 12.sp,
                    fontWeight = FontWeight.Normal,
                    color = colorResource(id = R.color.text_primary)
                )
            }
            // The check mark appears only on selected cards, matching the stronger background,
            // border and elevation chosen above.
            if (model.selected) {
                Image(
                    painterResource(R.drawable.ic_check), contentDescription = null,
                    modifier = Modifier.align(Alignment.CenterVertically)
                )
            }
        }
    }
}

/*
 * Renders the saved payment cards screen. CardsScreen collects the card-list and delete-card state
 * flows from an injected CardsViewModel, shows a progress overlay while the list loads, and hands
 * the loaded list to CardsView. CardsView shows either an empty-state illustration or a lazy list,
 * where CardItemView draws each card as a colored card face with masked number, expiry, holder
 * name and brand logo. Tapping a card's delete button only records that card in local state;
 * viewModel.deleteCard is called from the confirmation dialog, and separate dialogs handle load
 * and delete failures.
 */
package ro.galsato.agentia.ui.payments.cards

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.IconButton
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import com.google.accompanist.systemuicontroller.rememberSystemUiController
import ro.galsato.agentia.R
import ro.galsato.agentia.models.CardType
import ro.galsato.agentia.models.previewPaymentCard
import ro.galsato.agentia.services.LocalAnalyticsService
import ro.galsato.agentia.services.TrackScreen
import ro.galsato.agentia.ui.theme.lato
import ro.galsato.agentia.ui.views.DialogButton
import ro.galsato.agentia.ui.views.EmptyAppBar
import ro.galsato.agentia.ui.views.GenericDialog
import ro.galsato.agentia.ui.views.ProgressOverlay
import ro.galsato.agentia.utils.failed
import ro.galsato.agentia.utils.success
import ro.galsato.agentia.utils.isFailed
import ro.galsato.agentia.utils.isLoading
import ro.galsato.agentia.utils.isSuccess
import ro.galsato.agentia.utils.reset

/**
 * Preview with three copies of the same sample card and a no-op delete callback, so it shows the
 * non-empty list branch and each of the three rotating card colors once.
 */
@Preview
@Suppress("FunctionName")
@Composable
fun CardsPreview() = CardsView(listOf(CardViewModel(previewPaymentCard), CardViewModel(previewPaymentCard), CardViewModel(previewPaymentCard)), {})

@Suppress("COMPOSE_APPLIER_CALL_MISMATCH")
@Composable
fun CardsScreen(
    onBackClick: () -> Unit,
    viewModel: CardsViewModel = hiltViewModel()
) {
    TrackScreen("cards")
    val service = LocalAnalyticsService.current
    // SideEffect runs after every successful composition, so the transparent status bar is
    // reapplied on each recomposition; the second argument asks for dark status-bar icons over the
    // white scaffold.
    rememberSystemUiController().apply {
        SideEffect {
            setStatusBarColor(
                Color.Transparent,
                true
            )
        }
    }
    val cardsState by viewModel.cardsFlow.collectAsState()
    val deleteCardState by viewModel.deleteCardFlow.collectAsState()
    // Holds the card awaiting delete confirmation, and the dialog below shows only while it is
    // non-null. It uses plain remember rather than rememberSaveable, so a pending confirmation is
    // not kept across configuration changes.
    var cardToBeDeleted by remember { mutableStateOf<CardViewModel?>(null) }

    Scaffold(
        modifier = Modifier.fillMaxSize(),
        topBar = {
            EmptyAppBar(
                modifier = Modifier.statusBarsPadding(),
                navIcon = painterResource(R.drawable.ic_nav_up),
                onNavigationClick = onBackClick
            )
        },
        backgroundColor = Color.White,
    ) { paddingValues ->
        ProgressOverlay(
            loading = cardsState.isLoading,
            modifier = Modifier
                .padding(paddingValues)
                .fillMaxSize()
        ) {
            // Cards are drawn only in the success state, so during loading or failure the overlay
            // holds no list. The callback only stores the tapped card for confirmation and does
            // not delete it.
            if(cardsState.isSuccess) CardsView(cardsState.success, { cardToBeDeleted = it })
        }
    }

    // Dismissing the dialog or pressing back clears the pending card without deleting anything.
    cardToBeDeleted?.also { card ->
        GenericDialog(
            onDismissRequest = { cardToBeDeleted = null },
            title = stringResource(R.string.delete_card_confirmation_title),
            positiveButton = DialogButton(stringResource(R.string.delete_card_confirmation_cta)) {
                // The event is logged and the deletion requested with the card's id before the
                // pending card is cleared, because clearing it is what closes this dialog.
                service.logEvent("delete_card")
                viewModel.deleteCard(card.id)
                cardToBeDeleted = null
            },
            negativeButton = DialogButton(stringResource(R.string.generic_back)) { cardToBeDeleted = null },
        ) {
            DeleteCardInfo(card)
        }

    }

    // Load-failure dialog. Retry asks the view model to load again. Cancel first resets the card
    // flow and then navigates back.
    if (cardsState.isFailed) GenericDialog(
        throwable = cardsState.failed,
        positiveButton = DialogButton(stringResource(R.string.generic_retry)) {
            viewModel.loadCards()
        },
        negativeButton = DialogButton(stringResource(R.string.generic_cancel)) { viewModel.cardsFlow.reset().also { onBackClick() } },
    )

    // Only the failed delete state is handled here; delete loading and success produce no UI on
    // this screen. Both dismissing and Close reset the delete flow, which is the only exit from
    // this dialog.
    if (deleteCardState.isFailed) GenericDialog(
        onDismissRequest = { viewModel.deleteCardFlow.reset() },
        throwable = deleteCardState.failed,
        positiveButton = DialogButton(stringResource(R.string.generic_close)) { viewModel.deleteCardFlow.reset() },
    )
}

@Composable
fun CardsView(cards: List<CardViewModel>, onDeleteCardClick: (CardViewModel) -> Unit) {
    // Empty-list branch. The content is centered on the full screen and then shifted up by 48 dp.
    if(cards.isEmpty()) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .offset(y = -48.dp),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Image(painterResource(R.drawable.illustration_empty_cards), null)
            Text(
                text = stringResource(R.string.cards_empty_title),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 24.dp, top = 24.dp, end = 24.dp),
                color = colorResource(R.color.text_primary),
                fontSize = 18.sp,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center
            )
            Text(
                text = stringResource(R.string.cards_empty_info),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 24.dp, top = 8.dp, end = 24.dp),
                color = colorResource(R.color.text_primary),
                fontSize = 14.sp,
                textAlign = TextAlign.Center
            )
        }
    } else {
        // A 32 dp bottom content padding keeps the last card from sitting flush against the bottom
        // edge.
        LazyColumn(
            modifier = Modifier
                .fillMaxSize()
                .background(colorResource(R.color.white)),
            contentPadding = PaddingValues(bottom = 32.dp)
        ) {
            // The title and description come first; the cards follow them.
            item(content = ComposableSingletonsCardsScreenKt.`lambda-1`)
            // The item index is passed along only so that CardItemView can pick a background color
            // by position.
            itemsIndexed(cards) { index, card -> CardItemView(card, index, onDeleteCardClick) }
        }
    }

}

/**
 * Draws one card face. A position-based background color sits under a decorative image, with a
 * column on top holding the delete button, the masked number row, the expiry line, and a row with
 * the holder name and brand logo.
 */
@Composable
internal fun CardItemView(card: CardViewModel, index: Int, onDeleteCardClick: (CardViewModel) -> Unit) {
    // Colors cycle by list position through colors[index % colors.size]; for example, index 4
    // gives 4 % 3 = 1, which selects card_color_2. Any non-negative index stays in range.
    val colors = remember { listOf(R.color.card_color_1, R.color.card_color_2, R.color.card_color_3) }
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 24.dp, vertical = 8.dp)
            .background(
                colorResource(colors[index % colors.size]),
                RoundedCornerShape(6.dp)
            )
    ) {
        // ContentScale.FillWidth scales the image to the card's width, so the image's aspect ratio
        // largely decides the card's height.
        Image(
            painter = painterResource(id = R.drawable.bg_creditcard),
            contentDescription = null,
            contentScale = ContentScale.FillWidth,
            modifier = Modifier.fillMaxWidth()
        )

        Column(
            modifier = Modifier.fillMaxWidth(),
            horizontalAlignment = Alignment.Start,
            verticalArrangement = Arrangement.Top,
        ) {

            // The delete icon is aligned to the end of the otherwise start-aligned column, so it
            // sits in the card's top-right corner.
            IconButton(
                onClick = { onDeleteCardClick(card) },
                modifier = Modifier
                    .align(Alignment.End)
                    .padding(end = 6.dp, top = 6.dp),
                content = ComposableSingletonsCardsScreenKt.`lambda-2`
            )

            // Three masked groups are followed by the visible tail of the number. Three spacers of
            // equal weight split the leftover row width evenly between the four parts.
            Row (
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 16.dp, end = 16.dp, top = 22.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top,
            ) {
                WildCardTextView()
                Spacer(Modifier.weight(1f))
                WildCardTextView()
                Spacer(Modifier.weight(1f))
                WildCardTextView()
                Spacer(Modifier.weight(1f))
                // Shows only the text after the last asterisk, so "**** **** **** 1234" displays
                // "1234". If the number has no asterisk at all, substringAfterLast returns the
                // whole string.
                Text(
                    text = card.number.substringAfterLast("*"),
                    color = colorResource(R.color.white),
                    fontSize = 20.sp,
                    fontWeight = FontWeight.Normal,
                    fontFamily = FontFamily.lato,
                )
            }
            // The expiration value is inserted into a string resource format and dimmed to 70
            // percent opacity.
            Text(
                text = stringResource(R.string.cards_expiration_date, card.expiration),
                modifier = Modifier
                    .padding(start = 16.dp, top = 4.dp)
                    .alpha(.7f),
                color = colorResource(R.color.white),
                fontSize = 10.sp,
                fontWeight = FontWeight.Normal,
                fontFamily = FontFamily.lato,
            )
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 16.dp, end = 16.dp, top = 10.dp, bottom = 8.dp)
            ) {
                Text(
                    text = card.holderName,
                    modifier = Modifier.align(Alignment.CenterStart),
                    color = colorResource(R.color.white),
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Bold,
                    fontFamily = FontFamily.lato
                )
                // The when covers every listed card type plus null. A card with no type gets no
                // logo, so the holder name stands alone.
                val cardIcon = when(card.type) {
                    CardType.VISA -> R.drawable.ic_card_visa_secondary
                    CardType.MASTERCARD -> R.drawable.ic_card_mastercard_secondary
                    CardType.AMEX -> R.drawable.ic_card_americanexpress_secondary
                    CardType.MAESTRO -> R.drawable.ic_card_maestro_secondary
                    null -> null
                }
                if (cardIcon != null) Image(
                    painter = painterResource(cardIcon),
                    contentDescription = null,
                    modifier = Modifier.align(Alignment.CenterEnd)
                )
            }
        }
    }


}

/**
 * Fixed "****" block used three times for the hidden digit groups; its explicit 28 dp height is
 * set independently of the 30 sp font size.
 */
@Composable
private fun WildCardTextView() =
    Text(
        text = "****",
        modifier = Modifier.height(28.dp),
        color = colorResource(R.color.white),
        fontSize = 30.sp,
        fontWeight = FontWeight.Normal,
        fontFamily = FontFamily.lato,
        letterSpacing = 4.sp
    )

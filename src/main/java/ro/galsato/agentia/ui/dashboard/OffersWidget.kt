/*
 * Renders a horizontally scrolling row of offer cards from a DataState holding a list of offers.
 * While the state is loading or uninitialized, two fixed-size shimmer placeholders stand in for
 * cards. Once it succeeds, each offer becomes a square card built by OfferItem, and any other
 * state leaves the row empty. Each card draws a remote image behind a column of label, title, HTML
 * description and call-to-action. Tapping a card logs an analytics event with the offer title and
 * then opens the offer's button URL.
 */
package ro.galsato.agentia.ui.dashboard

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.rememberAsyncImagePainter
import ro.galsato.agentia.R
import ro.galsato.agentia.models.Offer
import ro.galsato.agentia.services.LocalAnalyticsService
import ro.galsato.agentia.ui.theme.lato
import ro.galsato.agentia.ui.views.GenericWidgetShimmer
import ro.galsato.agentia.ui.views.HtmlTextView
import ro.galsato.agentia.ui.views.parseHexToColor
import ro.galsato.agentia.utils.DataState
import ro.galsato.agentia.utils.success
import ro.galsato.agentia.utils.isLoading
import ro.galsato.agentia.utils.isSuccess
import ro.galsato.agentia.utils.isUninitialized

@Composable
fun OffersWidget(modifier: Modifier = Modifier, offersState: DataState<List<Offer>>) {
    LazyRow(
        modifier = modifier,
        contentPadding = PaddingValues(
            horizontal = 10.dp
        ),
    ) {
        // Loading and uninitialized are handled alike, so placeholders show even before the first
        // fetch has started.
        if (offersState.isLoading || offersState.isUninitialized) {
            // The list values are never read; the two elements only make two placeholder items.
            items(listOf(1, 2)) {
                GenericWidgetShimmer(
                    modifier = Modifier
                        .padding(horizontal = 6.dp)
                        .size(width = 286.dp, height = 270.dp),
                )
            }
            // Leaving the builder here means that only placeholders are emitted for these states.
            return@LazyRow
        }
        if (offersState.isSuccess) {
            val offers = offersState.success

            // Items are addressed by index, so an empty success list produces an empty row.
            items(offers.size) {
                val offer = offers[it]
                OfferItem(offer = offer)
            }
        }
    }
}

@Composable
private fun OfferItem(offer: Offer) {
    val uriHandler = LocalUriHandler.current
    val analyticsService = LocalAnalyticsService.current

    // The minimum width follows the screen width less 60dp, so a 360dp screen asks for at least
    // 300dp against the 280dp cap. aspectRatio(1f) then makes the height equal the width, and the
    // padding applied after it is taken from inside that square.
    Box(
        modifier = Modifier.Companion
            .widthIn(
                min = (LocalConfiguration.current.screenWidthDp - 60).dp,
                max = 280.dp,
            )
            .aspectRatio(1f)
            .padding(horizontal = 6.dp)
            .clickable {
                // log analytics
                analyticsService.logEvent("click_dashboard_banner") {
                    value("name", offer.title)
                }
                // The URI is opened only after the event is logged, so the click is recorded
                // first.
                uriHandler.openUri(offer.buttonUrl)
            },
        contentAlignment = Alignment.TopStart,
    ) {

        // One drawable serves both as the placeholder while the image loads and as the fallback
        // for a null model. The image is cropped to fill the whole card behind the text column.
        Image(
            painter = rememberAsyncImagePainter(
                model = offer.imageUrl,
                placeholder = painterResource(R.drawable.bg_widget_offer_01),
                fallback = painterResource(R.drawable.bg_widget_offer_01),
                contentScale = ContentScale.Crop,
            ),
            contentDescription = null,
            modifier = Modifier.Companion.fillMaxSize(),
            contentScale = ContentScale.Crop,
        )

        Column(
            modifier = Modifier.Companion.fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // The padding before background offsets the white pill from the card edge, and the
            // padding after it is the space inside the pill. The text colour comes from the
            // offer's hex string.
            Text(
                text = offer.label,
                modifier = Modifier.Companion
                    .padding(start = 16.dp, top = 18.dp)
                    .background(
                        color = Color.White,
                        shape = RoundedCornerShape(14.dp),
                    )
                    .padding(horizontal = 18.dp, vertical = 6.dp),
                color = offer.labelColor.parseHexToColor(),
                fontSize = 12.sp,
                fontWeight = FontWeight.Bold,
                fontFamily = FontFamily.lato,
            )

            // The title allows one line fewer when the system font scale is above 1.0. For
            // example, at a scale of 1.15 it shows two lines before the ellipsis, and at 1.0 it
            // shows three.
            Text(
                text = offer.title,
                modifier = Modifier.Companion
                    .fillMaxWidth()
                    .padding(start = 16.dp, end = 16.dp, top = 24.dp),
                color = colorResource(R.color.white),
                fontSize = 18.sp,
                fontWeight = FontWeight.Black,
                fontFamily = FontFamily.lato,
                overflow = TextOverflow.Ellipsis,
                maxLines = if (LocalConfiguration.current.fontScale > 1.0f) 2 else 3,
            )

            // The description is rendered as HTML in white 12sp text and capped at three lines.
            HtmlTextView(
                Modifier
                    .fillMaxWidth()
                    .padding(start = 16.dp, end = 16.dp, top = 12.dp),
                html = offer.description,
                textColorId = R.color.white,
                textSizeSp = 12,
                maxLines = 3,
            )

            // The weighted spacer takes up the leftover height, which pins the button row to the
            // bottom of the card.
            Spacer(Modifier.Companion.weight(1f))

            Row(
                modifier = Modifier.Companion.padding(start = 16.dp, top = 24.dp, bottom = 20.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top,
            ) {
                // The icon has no content description, so the offer's button text beside it
                // carries the label.
                Image(
                    painter = painterResource(R.drawable.ic_btn_go),
                    contentDescription = null,
                )
                Text(
                    text = offer.button,
                    modifier = Modifier.Companion.padding(start = 6.dp),
                    color = colorResource(R.color.white),
                    fontSize = 12.sp,
                    fontWeight = FontWeight.Bold,
                    fontFamily = FontFamily.lato,
                    letterSpacing = 0.sp,
                )
            }
        }
    }
}

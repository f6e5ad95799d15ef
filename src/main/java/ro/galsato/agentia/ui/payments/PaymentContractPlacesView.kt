/*
 * Renders a white bottom-sheet panel that lists the consumption places of one contract account.
 * PaymentContractPlacesView draws a drag handle, a centered title, an optional subtitle with the
 * account number, then a lazily composed list in which each place is drawn by ContractPlaceView.
 * Each row pairs an icon, tinted from the place's hex color string, with the alias (when
 * non-empty) stacked above the formatted address. No state is kept, so the output depends only on
 * the parameters passed in.
 */
package ro.galsato.agentia.ui.payments

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import ro.galsato.agentia.R
import ro.galsato.agentia.models.AccountConsumptionPlace
import ro.galsato.agentia.ui.views.ConsumptionPlaceIcon
import ro.galsato.agentia.ui.views.parseHexToColor

/**
 * The caller's modifier reaches only the outer Surface; places are shown in the order given, and
 * an empty list leaves just the handle and headings.
 */
@Composable
fun PaymentContractPlacesView(
    modifier: Modifier = Modifier,
    contractAccountNumber: String?,
    places: List<AccountConsumptionPlace>
) {
    // Rounding only the top corners lets the panel sit flush against the bottom edge like a sheet.
    Surface(
        modifier = modifier.fillMaxWidth(),
        shape = RoundedCornerShape(topStart = 10.dp, topEnd = 10.dp),
        color = Color.White,
    ) {

        Column(modifier = Modifier.fillMaxWidth()) {
            Spacer(modifier = Modifier.height(12.dp))

            // handle de sheet
            Box(
                modifier = Modifier
                    .width(90.dp)
                    .height(4.dp)
                    .background(colorResource(R.color.bottom_sheet_handle), RoundedCornerShape(50))
                    .align(Alignment.CenterHorizontally)
            )

            // titlu
            Text(
                text = stringResource(R.string.payment_category_places_title),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 24.dp, top = 42.dp, end = 24.dp),
                color = colorResource(R.color.text_primary),
                fontSize = 24.sp,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center
            )

            // subtitlu cu numărul contractului
            if (contractAccountNumber != null) {
                // The account number fills the string resource's format argument; when it is null
                // this Text and its 16dp bottom padding vanish, leaving only the list's own 18dp
                // top padding below the title.
                Text(
                    text = stringResource(R.string.payment_category_places_info, contractAccountNumber),
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(start = 24.dp, top = 4.dp, end = 24.dp, bottom = 16.dp),
                    color = colorResource(R.color.text_primary),
                    fontSize = 14.sp,
                    textAlign = TextAlign.Center
                )
            }

            // contentPadding sits inside the scrolling area, so the 24dp side insets line up with
            // the title's and scroll together with the items.
            LazyColumn(
                modifier = Modifier.fillMaxWidth(),
                contentPadding = PaddingValues(start = 24.dp, top = 18.dp, end = 24.dp, bottom = 16.dp)
            ) {
                // No key is given, so items are tracked by position in the list.
                items(places) { place ->
                    ContractPlaceView(place = place)
                }
            }
        }
    }
}

@Composable
private fun ContractPlaceView(
    modifier: Modifier = Modifier,
    place: AccountConsumptionPlace
) {
    // Each row pads 14dp above and below, so neighbouring rows end up 28dp apart.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .padding(top = 14.dp, bottom = 14.dp),
        verticalAlignment = Alignment.Top
    ) {
        // The icon is 48dp with a 24dp avatar inside, and its tint comes from parsing the place's
        // hex color string.
        ConsumptionPlaceIcon(
            iconSize = 48.dp,
            avatarSize = 24.dp,
            color = place.color.parseHexToColor(),
            avatar = place.avatar,
        )

        // weight(1f) gives the text column all width left after the icon and its 12dp gap; with no
        // alias there is one address line, centered against the 48dp icon, otherwise the two lines
        // start at the top.
        Column(
            modifier = Modifier
                .weight(1f)
                .padding(start = 12.dp)
                .align(if (place.alias.isEmpty()) Alignment.CenterVertically else Alignment.Top)
        ) {
            // An empty alias is skipped entirely rather than drawn as a blank line.
            if (place.alias.isNotEmpty()) {
                Text(
                    text = place.alias,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 4.dp),
                    color = colorResource(R.color.text_primary),
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Bold,
                    overflow = TextOverflow.Ellipsis
                )
            }

            // adresa
            Text(
                text = place.address.formattedAddress,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = if (place.alias.isNotEmpty()) 4.dp else 0.dp),
                color = colorResource(R.color.text_primary),
                fontSize = 14.sp,
                overflow = TextOverflow.Ellipsis
            )
        }
    }
}

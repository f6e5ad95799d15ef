/*
 * Shows a full-screen dialog for picking one of an account's consumption places, built from
 * Compose pieces. ConsumptionPlacesPicker opens a Dialog with a click-catching box that calls
 * onCloseClick. Inside it, ConsumptionPlacesPickerView stacks a header for the active place, a
 * height-capped scrolling list of the remaining places, an optional footer and a contracts row.
 * The header and each list row share ConsumptionPlaceIcon and ConsumptionPlaceBody. The body
 * prefers the place alias over the formatted address and marks unpaid invoices. Every tap goes
 * straight to a caller lambda, and the file keeps no selection state of its own.
 */
package ro.galsato.agentia.ui.views

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import ro.galsato.agentia.R
import ro.galsato.agentia.models.AccountConsumptionPlace
import ro.galsato.agentia.models.previewAccountConsumptionPlace
import ro.galsato.agentia.services.ConsumptionPlacesState
import ro.galsato.agentia.ui.theme.ThemeColor

/**
 * Delegates to android.graphics.Color.parseColor, which accepts forms such as "#RRGGBB" or
 * "#AARRGGBB" and throws IllegalArgumentException for anything else. So a malformed place.color
 * fails while the header or row is composing. For example, "#FF0000" yields opaque red.
 */
fun String.parseHexToColor(): Color =
    Color(android.graphics.Color.parseColor(this))

@Composable
fun ConsumptionPlacesPicker(
    consumptionPlacesState: ConsumptionPlacesState,
    onPlaceClick: (AccountConsumptionPlace) -> Unit,
    onCloseClick: () -> Unit,
    onContractsClick: () -> Unit,
    footer: (@Composable ColumnScope.() -> Unit)? = null,
) {
    // Turning off usePlatformDefaultWidth lets the content span the full window instead of the
    // platform's narrower dialog width. A system dismiss such as back press is routed to the same
    // onCloseClick as the close button.
    Dialog(
        onDismissRequest = onCloseClick,
        properties = DialogProperties(
            usePlatformDefaultWidth = false
        )
    ) {
        // A simple box with a clickable modifier to catch and handle the click events.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null,
                    onClick = onCloseClick
                ),
        ) {
            // Aligned to TopCenter inside the full-size box, so the panel hangs from the top. The
            // rest of the box stays as the tappable backdrop.
            ConsumptionPlacesPickerView(
                modifier = Modifier
                    .align(Alignment.TopCenter),
                state = consumptionPlacesState,
                onPlaceClick = onPlaceClick,
                onCloseClick = onCloseClick,
                onContractsClick = onContractsClick,
                footer = footer
            )
        }
    }
}

@Composable
private fun ConsumptionPlacesPickerView(
    modifier: Modifier,
    state: ConsumptionPlacesState,
    onPlaceClick: (AccountConsumptionPlace) -> Unit,
    onCloseClick: () -> Unit,
    onContractsClick: () -> Unit,
    footer: (@Composable ColumnScope.() -> Unit)?,
) {
    // The 64dp top padding leaves a visible strip of backdrop above the header.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .padding(start = 16.dp, top = 64.dp, end = 16.dp)
    ) {
        // The header is drawn only when there is an active place. With a null activePlace the
        // panel starts directly with the list.
        state.activePlace?.let { activePlace ->
            ConsumptionPlacesPickerHeader(
                place = activePlace,
                onCloseClick = onCloseClick
            )
        }
        // Removes the active place so it appears only in the header. For example, places A, B, C
        // with B active produce the list A, C. Every entry sharing B's uniqueId is dropped, not
        // just the first.
        val places = state.places.filter { it.uniqueId != state.activePlace?.uniqueId }
        // The 412dp cap makes the list scroll once its rows exceed that height. Below the cap, the
        // list wraps its content.
        LazyColumn(
            modifier = Modifier
                .heightIn(max = 412.dp)
                .background(ThemeColor.white),
            contentPadding = PaddingValues(bottom = 24.dp, top = 8.dp)
        ) {
            // The index is used only to suppress the divider under the final row. With the list A,
            // C, lastIndex is 1, so A gets a divider and C does not. An empty list renders just
            // the 8dp and 24dp content padding.
            itemsIndexed(
                items = places
            ) { index, place ->
                ConsumptionPlacesPickerItem(
                    place = place,
                    showDivider = index != places.lastIndex,
                    onPlaceClick = {
                        onPlaceClick(place)
                    }
                )
            }
        }
        // The separating divider is added only when a footer is supplied. The footer runs with
        // this Column as its receiver, so it can use ColumnScope modifiers such as weight or
        // align.
        footer?.let {
            Divider(
                modifier = Modifier.fillMaxWidth(),
                color = colorResource(R.color.divider_secondary)
            )
            it.invoke(this)
        }
        // Drawn unconditionally, after the list and any footer.
        ContractsButton(
            modifier = Modifier.padding(top = 8.dp),
            onContractsClick = onContractsClick
        )
    }
}

/**
 * Mirrors ConsumptionPlacesPickerItem's layout but uses bold text and adds a close button in place
 * of a click handler. Its bottom divider is always shown.
 */
@Composable
private fun ConsumptionPlacesPickerHeader(
    place: AccountConsumptionPlace,
    onCloseClick: () -> Unit
) {
    // A Box is used so the Divider can be overlaid on the Row's bottom edge with BottomCenter
    // alignment rather than adding height below it.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .background(ThemeColor.white)
            .defaultMinSize(minHeight = 64.dp)
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .defaultMinSize(minHeight = 64.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Top alignment plus top padding keeps the icon pinned near the top when the body text
            // wraps to two lines.
            ConsumptionPlaceIcon(
                modifier = Modifier
                    .align(Alignment.Top)
                    .padding(start = 12.dp, top = 16.dp),
                iconSize = 32.dp,
                avatarSize = 20.dp,
                color = place.color.parseHexToColor(),
                avatar = place.avatar
            )
            // weight(1f) gives the body all width left between the icon and the close button.
            ConsumptionPlaceBody(
                modifier = Modifier
                    .weight(1f)
                    .padding(start = 12.dp, end = 8.dp, top = 8.dp, bottom = 8.dp)
                    .align(Alignment.CenterVertically),
                textBold = true,
                place = place
            )
            // Aligned to the top like the icon, so it stays in place when the address wraps.
            // contentDescription is null, so accessibility services get no label for it.
            IconButton(
                onClick = onCloseClick,
                modifier = Modifier
                    .size(42.dp)
                    .padding(top = 18.dp, end = 2.dp)
                    .align(Alignment.Top),
            ) {
                Icon(
                    painter = painterResource(id = R.drawable.ic_selector_close),
                    contentDescription = null,
                )
            }
        }
        Divider(
            modifier = Modifier
                .fillMaxWidth()
                .align(Alignment.BottomCenter),
            color = colorResource(R.color.divider_secondary)
        )
    }
}

/**
 * The whole row is clickable and reports the tap through a no-argument lambda. The caller decides
 * which place it refers to.
 */
@Composable
internal fun ConsumptionPlacesPickerItem(
    place: AccountConsumptionPlace,
    showDivider: Boolean,
    onPlaceClick: () -> Unit
) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .defaultMinSize(minHeight = 64.dp)
            .clickable { onPlaceClick() }
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .defaultMinSize(minHeight = 64.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            ConsumptionPlaceIcon(
                modifier = Modifier
                    .align(Alignment.Top)
                    .padding(start = 12.dp, top = 16.dp),
                iconSize = 32.dp,
                avatarSize = 20.dp,
                color = place.color.parseHexToColor(),
                avatar = place.avatar
            )
            // The 36dp end padding keeps row text off the right edge even though the row has no
            // trailing button.
            ConsumptionPlaceBody(
                modifier = Modifier
                    .weight(1f)
                    .padding(start = 12.dp, end = 36.dp, top = 8.dp, bottom = 8.dp)
                    .align(Alignment.CenterVertically),
                textBold = false,
                place = place
            )
        }
        // The 56dp start inset equals 12dp icon padding plus 32dp iconSize plus 12dp body padding.
        if (showDivider) {
            Divider(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 56.dp, end = 12.dp)
                    .align(Alignment.BottomCenter),
                color = colorResource(R.color.divider_secondary)
            )
        }
    }
}

@Composable
private fun ConsumptionPlaceBody(
    modifier: Modifier,
    textBold: Boolean,
    place: AccountConsumptionPlace,
) {
    Column(
        modifier = modifier
    ) {
        // ifEmpty falls back only for an empty alias, so an alias of only spaces is still shown as
        // is. For example, alias "" displays place.address.formattedAddress.
        val address = place.alias.ifEmpty { place.address.formattedAddress }
        Text(
            modifier = Modifier.fillMaxWidth(),
            text = address,
            color = colorResource(R.color.text_primary),
            fontSize = 14.sp,
            fontWeight = if (textBold) FontWeight.Bold else FontWeight.Normal,
            overflow = TextOverflow.Ellipsis,
            maxLines = 2
        )
        // The Row and its 4dp top padding are laid out even when no reminder is shown.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 4.dp)
        ) {
            // The reminder appears only when the place's unpaidInvoicesAlert flag is set.
            if (place.unpaidInvoicesAlert) {
                ConsumptionPlaceActionReminder(
                    text = stringResource(R.string.places_picker_unpaid_invoices)
                )
            }
        }
    }
}

@Composable
private fun ConsumptionPlaceActionReminder(text: String) {
    Row(
        modifier = Modifier.padding(end = 12.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // RoundedCornerShape(50) rounds each corner by 50 percent, so the 8dp square is drawn as a
        // circular dot before the text.
        Box(
            modifier = Modifier
                .background(
                    color = colorResource(R.color.places_picker_reminder),
                    shape = RoundedCornerShape(50)
                )
                .size(8.dp)
        )
        Text(
            modifier = Modifier.padding(start = 4.dp),
            text = text,
            color = colorResource(R.color.text_secondary),
            fontSize = 12.sp,
            fontWeight = FontWeight.Normal
        )
    }
}

/**
 * Public, so it can be used outside the picker. The whole 64dp-minimum row is the click target for
 * onContractsClick.
 */
@Composable
fun ContractsButton(
    modifier: Modifier = Modifier,
    onContractsClick: () -> Unit
) {
    Row(
        modifier = modifier
            .background(ThemeColor.white)
            .fillMaxWidth()
            .defaultMinSize(minHeight = 64.dp)
            .clickable { onContractsClick() },
        verticalAlignment = Alignment.CenterVertically
    ) {
        Image(
            modifier = Modifier.padding(start = 12.dp),
            painter = painterResource(id = R.drawable.ic_selector_lc),
            contentDescription = null
        )
        // weight(1f) pushes the chevron to the far right regardless of text length.
        Text(
            modifier = Modifier
                .weight(1f)
                .padding(start = 12.dp),
            text = stringResource(R.string.places_picker_add_place),
            fontSize = 12.sp,
            fontWeight = FontWeight.Normal
        )
        Icon(
            modifier = Modifier.padding(horizontal = 12.dp),
            painter = painterResource(id = R.drawable.chevron_right),
            tint = colorResource(R.color.places_picker_chevron),
            contentDescription = null
        )
    }
}

/**
 * Wraps the header in a white Box so the preview matches the white panel it normally sits on.
 */
@Preview
@Composable
fun ConsumptionPlacesPickerHeaderPreview() {
    Box(
        modifier = Modifier.background(ThemeColor.white)
    ) {
        ConsumptionPlacesPickerHeader(
            place = previewAccountConsumptionPlace,
            onCloseClick = {}
        )
    }
}

/**
 * showDivider is true here so the preview also shows the inset divider.
 */
@Preview
@Composable
fun ConsumptionPlacesPickerItemPreview() {
    Box(
        modifier = Modifier.background(ThemeColor.white)
    ) {
        ConsumptionPlacesPickerItem(
            place = previewAccountConsumptionPlace,
            showDivider = true,
            onPlaceClick = {}
        )
    }
}

/**
 * Rendered without a wrapper, since ContractsButton paints its own white background.
 */
@Preview
@Composable
fun ContractsButtonPreview() {
    ContractsButton(onContractsClick = {})
}

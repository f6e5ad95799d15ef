/*
 * Renders a consumption-place picker, either as a full-width row or as a compact icon. Each one
 * shows the active place's colored circle with its avatar. Both entry points read places and
 * activePlace from ConsumptionPlacesState. They draw nothing unless more than one place exists and
 * one is active, so an account with a single place sees no picker. PlacesPickerButton maps a mode
 * to four colors and hands them to the private row composable, and tapping either control just
 * invokes the caller's onClick.
 */
package ro.galsato.agentia.ui.views

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.rememberAsyncImagePainter
import ro.galsato.agentia.R
import ro.galsato.agentia.models.AccountConsumptionPlace
import ro.galsato.agentia.services.ConsumptionPlacesState
import ro.galsato.agentia.ui.theme.ThemeColor

/**
 * Colors are resolved here with colorResource, which keeps the row composable free of mode logic;
 * mode defaults to TRANSPARENT.
 */
@Composable
fun PlacesPickerButton(
	modifier: Modifier,
	consumptionPlacesState: ConsumptionPlacesState,
	onClick: () -> Unit,
	mode: PlacesPickerButtonMode = PlacesPickerButtonMode.TRANSPARENT
) {
	// Any mode other than TRANSPARENT or WHITE reaches the empty else branch, so nothing is drawn.
	when(mode) {
		PlacesPickerButtonMode.TRANSPARENT -> {
			ConsumptionPlacesButton(
				modifier,
				consumptionPlacesState,
				onClick,
				colorResource(R.color.white20),
				colorResource(R.color.transparent),
				colorResource(R.color.white),
				colorResource(R.color.white)
			)
		}
		PlacesPickerButtonMode.WHITE -> {
			ConsumptionPlacesButton(
				modifier,
				consumptionPlacesState,
				onClick,
				colorResource(R.color.white),
				colorResource(R.color.divider),
				colorResource(R.color.text_primary),
				colorResource(R.color.places_picker_chevron)
			)
		}
		else -> { /* NO MODE */ }
	}
}

/**
 * The color parameters after onClick are background, stroke, text and chevron tint, and callers
 * pass them by position. Swapping two of them still compiles and only shows up on screen.
 */
@Composable
private fun ConsumptionPlacesButton(
	modifier: Modifier,
	consumptionPlacesState: ConsumptionPlacesState,
	onClick: () -> Unit,
	backgroundColor: Color,
	strokeColor: Color,
	textColor: Color,
	dropdownIconTint: Color
) {
	val activePlace = consumptionPlacesState.activePlace
	// With zero or one place, or a null active place, nothing is emitted and the caller's modifier
	// is never applied, so the slot takes no space.
	if (consumptionPlacesState.places.size > 1 && activePlace != null) {
		Row(
			modifier = modifier
				.fillMaxWidth()
				.height(48.dp)
				.background(backgroundColor)
				.border(1.dp, strokeColor)
				.clickable(onClick = onClick),
			horizontalArrangement = Arrangement.Start,
			verticalAlignment = Alignment.CenterVertically
		) {
			// The 32dp circle is filled with the place's own color and ringed in white, so the
			// avatar reads on either background mode.
			Box(
				modifier = Modifier
					.padding(start = 12.dp)
					.size(32.dp)
					.background(activePlace.color.parseHexToColor(), CircleShape)
					.border(width = 1.dp, color = ThemeColor.white, shape = CircleShape),
				contentAlignment = Alignment.Center
			) {
				// Coil loads the avatar asynchronously and shows the house drawable as its
				// fallback when the avatar data is null.
				Image(
					painter = rememberAsyncImagePainter(
						activePlace.avatar,
						fallback = painterResource(R.drawable.avatar_lc_house),
					),
					contentDescription = null,
					modifier = Modifier.size(20.dp)
				)
			}
			// A non-empty alias wins; an empty alias falls back to the formatted address.
			val placeTitle = if (activePlace.alias.isNotEmpty()) activePlace.alias else activePlace.address.formattedAddress
			// weight(1f) gives the title all the width between the circle and the chevron. A long
			// title wraps to two lines and is then cut with an ellipsis.
			Text(
				textAlign = TextAlign.Center,
				modifier = Modifier
					.weight(1f)
					.padding(start = 8.dp, end = 12.dp),
				text = placeTitle,
				color = textColor,
				fontSize = 14.sp,
				fontWeight = FontWeight.Medium,
				overflow = TextOverflow.Ellipsis,
				maxLines = 2
			)
			Icon(
				painter = painterResource(R.drawable.chevron_selector),
				contentDescription = null,
				modifier = Modifier.padding(end = 16.dp),
				tint = dropdownIconTint
			)
		}
	}
}

/**
 * This is a compact variant with the same visibility rule but no white ring; IconButton supplies
 * the touch target and click handling.
 */
@Composable
fun PlacesIconButton(
	modifier: Modifier,
	consumptionPlacesState: ConsumptionPlacesState,
	onClick: () -> Unit
) {
	val activePlace = consumptionPlacesState.activePlace
	if (consumptionPlacesState.places.size > 1 && activePlace != null) {
		IconButton(
			onClick = onClick,
			modifier = modifier,
			content = {
				Box(
					modifier = Modifier
						.size(32.dp)
						.background(activePlace.color.parseHexToColor(), CircleShape),
					contentAlignment = Alignment.Center
				) {
					Image(
						painter = rememberAsyncImagePainter(
							activePlace.avatar,
							fallback = painterResource(R.drawable.avatar_lc_house),
						),
						contentDescription = null,
						modifier = Modifier.size(20.dp)
					)
				}
			}
		)
	}
}

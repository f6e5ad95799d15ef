/*
 * Builds a picker screen where the user chooses an avatar and a colour for a consumption place and
 * then saves the pair. ConsumptionPlaceThemePicker keeps both choices in remembered state seeded
 * from the current option ids. Taps in the IconItem and ColorItem rows write into that state,
 * which redraws the large ConsumptionPlaceIcon preview at once. The save button hands the two
 * selected option objects to onSaveIcon. While loading is true, a Loader covers the whole sheet,
 * and the preview functions render the pieces with sample data.
 */
package ro.galsato.agentia.ui.contracts.consumptionplaces

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.rememberAsyncImagePainter

import ro.galsato.agentia.R
import ro.galsato.agentia.models.ConsumptionPlaceAvatarOption
import ro.galsato.agentia.models.ConsumptionPlaceColorOption
import ro.galsato.agentia.services.ConsumptionPlaceIconOptions
import ro.galsato.agentia.ui.views.ConsumptionPlaceIcon
import ro.galsato.agentia.ui.views.Loader
import ro.galsato.agentia.ui.views.PrimaryButton
import ro.galsato.agentia.ui.views.parseHexToColor

/**
 * Both iconOptions.avatars and iconOptions.colors must be non-empty, because the fallback first()
 * throws NoSuchElementException on an empty list. The remember calls take no keys, so the starting
 * selection is worked out only on the first composition. Later changes to iconOptions or to either
 * current id do not reset what the user has picked.
 */
@Composable
fun ConsumptionPlaceThemePicker(loading: Boolean,
                                iconOptions: ConsumptionPlaceIconOptions,
                                currentColorOptionId: String,
                                currentAvatarOptionId: String,
                                onSaveIcon: (ConsumptionPlaceColorOption, ConsumptionPlaceAvatarOption) -> Unit,
){
    // An unknown id falls back to the first option. For example, currentAvatarOptionId "7" with
    // avatar ids "0".."2" starts on "0". The state holds the option object itself, which the rows
    // below compare with ==.
    var selectedAvatar = remember { mutableStateOf(iconOptions.avatars.firstOrNull { it.id == currentAvatarOptionId } ?: iconOptions.avatars.first()) }
    var selectedColor = remember { mutableStateOf(iconOptions.colors.firstOrNull { it.id == currentColorOptionId } ?: iconOptions.colors.first()) }

    Surface(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentSize()
    ) {
        // The outer Box stacks three layers in order: the white band, the content column and the
        // optional loader. With TopStart alignment the white band sits behind the handle, title
        // and preview, and bg_secondary shows below it.
        Box(
            modifier = Modifier
                .background(colorResource(R.color.bg_secondary))
                .fillMaxWidth()
                .wrapContentSize(),
            contentAlignment = Alignment.TopStart
        ) {
            // This band is drawn before the Column, so the Column paints over it. Its fixed 182dp
            // height is what decides where the white area ends.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(182.dp)
                    .background(Color.White)
            )

            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentSize(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Spacer(
                    modifier = Modifier
                        .height(12.dp)
                )

                // This is a 90x4dp handle bar. RoundedCornerShape(50) means 50 percent corners,
                // which gives fully rounded ends.
                Box(
                    modifier = Modifier
                        .width(90.dp)
                        .height(4.dp)
                        .background(
                            color = colorResource(R.color.bottom_sheet_handle),
                            shape = RoundedCornerShape(50)
                        )
                        .align(Alignment.CenterHorizontally)
                )

                Text(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(start = 24.dp, top = 36.dp, end = 24.dp),
                    text = stringResource(R.string.consumption_place_theme_picker_title),
                    color = colorResource(R.color.text_primary),
                    fontWeight = FontWeight.Bold,
                    textAlign = TextAlign.Center,
                    fontSize = 24.sp
                )

                // The preview reads both states, so it recomposes whenever either selection
                // changes. The hex string of the chosen colour is turned into a Color here through
                // parseHexToColor.
                ConsumptionPlaceIcon(
                    Modifier
                        .padding(top = 36.dp)
                        .align(Alignment.CenterHorizontally),
                    68.dp,
                    34.dp,
                    color = selectedColor.value.color.parseHexToColor(),
                    avatar = selectedAvatar.value.iconUrl
                )

                LazyRow(
                    contentPadding = PaddingValues(start = 18.dp, end = 18.dp),
                    modifier = Modifier
                        .padding(top = 36.dp)
                        .height(64.dp)
                ) {
                    // Each avatar is loaded from its iconUrl through Coil, with the house drawable
                    // as the fallback painter. An item is marked selected when it equals the
                    // stored avatar, and a tap only replaces that state.
                    items(iconOptions.avatars){ item ->
                        IconItem(
                            painter = rememberAsyncImagePainter(
                                model = item.iconUrl,
                                fallback = painterResource(R.drawable.avatar_lc_house)
                            ),
                            selected = item == selectedAvatar.value,
                            onClick = { selectedAvatar.value = item}
                        )
                    }
                }

                LazyRow(
                    contentPadding = PaddingValues(start = 18.dp, end = 18.dp),
                    modifier = Modifier
                        .padding(top = 24.dp)
                        .height(64.dp)
                ) {
                    // Colour options follow the same pattern as the avatar row. Each swatch parses
                    // its own hex string, and a tap replaces selectedColor.
                    items(iconOptions.colors){ item ->
                        ColorItem(
                            color = item.color.parseHexToColor(),
                            selected = item == selectedColor.value,
                            onClick = { selectedColor.value = item}
                        )
                    }
                }

                // The lambda reads both states at click time, so onSaveIcon always gets the latest
                // pair. The button itself neither resets the selection nor checks loading.
                PrimaryButton(
                    {
                        onSaveIcon(selectedColor.value, selectedAvatar.value)
                    },
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(start = 24.dp, top = 36.dp, end = 24.dp, bottom = 16.dp),
                    text = stringResource(R.string.consumption_place_theme_picker_save)
                )
            }

            // Loader is declared last, so it draws above the column. matchParentSize stretches it
            // over the outer Box, and its bg_secondary background hides the content under it.
            if(loading){
                Loader(modifier = Modifier.background(colorResource(R.color.bg_secondary)).matchParentSize())
            }
        }
    }
}

/**
 * Both branches take a 64dp slot, so switching selection does not change the row's item width.
 * When selected, the whole 64dp white circle is clickable, with a 2dp dark border and a 28dp icon
 * tinted dark. When not selected, only an inner 50dp ring is clickable, with a 1dp light border
 * and a 24dp icon tinted light. The tint replaces the painter's own colours in both cases.
 */
@Composable
internal fun IconItem(modifier: Modifier = Modifier,
             painter: Painter,
             selected: Boolean,
             onClick: () -> Unit
){
    // Each branch remembers its own MutableInteractionSource. A change of selection therefore
    // switches to a different source as well as a different layout.
    if(selected){
        Box(
            modifier = modifier
                .size(64.dp)
                .background(Color.White, shape = CircleShape)
                .border(2.dp, colorResource(R.color.dark), CircleShape)
                .clickable(
                    indication = ripple(bounded = false, radius = 32.dp),
                    onClick = onClick,
                    interactionSource = remember { MutableInteractionSource() }
                ),
            contentAlignment = Alignment.Center
        ) {
            Image(painter = painter,
                contentDescription = null,
                modifier = Modifier.size(28.dp),
                colorFilter = ColorFilter.tint(
                    color = colorResource(R.color.dark)
                )
            )
        }
    } else {
        Box(
            modifier = modifier.size(64.dp),
            contentAlignment = Alignment.Center
        ) {
            Box(
                modifier = Modifier
                    .size(50.dp)
                    .background(Color.Transparent, shape = CircleShape)
                    .border(1.dp, colorResource(R.color.light), CircleShape)
                    .clickable(
                        indication = ripple(bounded = false, radius = 24.dp),
                        onClick = onClick,
                        interactionSource = remember { MutableInteractionSource() }
                    ),
                contentAlignment = Alignment.Center
            ) {
                Image(painter = painter,
                    contentDescription = null,
                    modifier = Modifier.size(24.dp),
                    colorFilter = ColorFilter.tint(
                        color = colorResource(R.color.light)
                    )
                )
            }
        }
    }
}

@Composable
internal fun ColorItem(modifier: Modifier = Modifier,
                      color: Color,
                      selected: Boolean,
                      onClick: () -> Unit,
){
    // Modifiers apply in order: a filled circle, a 1dp border in the same colour, then a 6dp white
    // border drawn inside the edge. The white ring is 6dp on each side of the 64dp circle, so
    // about 52dp of colour stays visible in the middle.
    if(selected){
        Box(
            modifier = modifier
                .size(64.dp)
                .background(color, shape = CircleShape)
                .border(1.dp, color, CircleShape)
                .border(6.dp, Color.White, CircleShape)
                .clickable(
                    indication = ripple(bounded = false, radius = 32.dp),
                    onClick = onClick,
                    interactionSource = remember { MutableInteractionSource() }
                )
        )
    } else {
        // The unselected swatch is a 50dp circle centred in the same 64dp slot as the selected
        // one. The white ring of the selected state is what marks the current choice.
        Box(
            modifier = modifier.size(64.dp),
            contentAlignment = Alignment.Center
        ) {
            Box(
                modifier = Modifier
                    .size(50.dp)
                    .background(color, shape = CircleShape)
                    .clickable(
                        indication = ripple(bounded = false, radius = 24.dp),
                        onClick = onClick,
                        interactionSource = remember { MutableInteractionSource() }
                    )
            )
        }
    }
}

/**
 * This preview builds 10 avatars with ids "0".."9", where the name and iconUrl both equal the
 * index. It also builds 10 colours that all share one hex value. The current ids "0" select the
 * first item of each list, and the save callback does nothing.
 */
@Preview
@Composable
private fun ConsumptionPlaceThemePickerPreview(){
    ConsumptionPlaceThemePicker(
        loading = false,
        iconOptions = ConsumptionPlaceIconOptions(
            avatars = ArrayList<ConsumptionPlaceAvatarOption>(10).apply {
                repeat(10){
                    add(ConsumptionPlaceAvatarOption(id = "$it", name = "$it", iconUrl = "$it"))
                }
            },
            colors = ArrayList<ConsumptionPlaceColorOption>(10).apply {
                repeat(10){
                    add(ConsumptionPlaceColorOption(id = "$it", color = "#F78A31"))
                }
            },
        ),
        currentColorOptionId = "0",
        currentAvatarOptionId = "0",
        onSaveIcon = { color, avatar -> }
    )
}

/**
 * This preview and the three below it show IconItem and ColorItem in both states. They use the
 * house drawable for the icon and the primary colour resource for the swatch.
 */
@Preview
@Composable
private fun IconItemSelectedPreview(){
    IconItem(
        painter = painterResource(R.drawable.avatar_lc_house),
        selected = true,
        onClick = {  }
    )
}

@Preview
@Composable
private fun IconItemNotSelectedPreview(){
    IconItem(
        painter = painterResource(R.drawable.avatar_lc_house),
        selected = false,
        onClick = {  }
    )
}

@Preview
@Composable
private fun ColorItemSelectedPreview(){
    ColorItem(
        color = colorResource(R.color.primary),
        selected = true,
        onClick = {  }
    )
}

@Preview
@Composable
private fun ColorItemNotSelectedPreview(){
    ColorItem(
        color = colorResource(R.color.primary),
        selected = false,
        onClick = {  }
    )
}

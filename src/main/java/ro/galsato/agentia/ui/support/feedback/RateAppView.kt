/*
 * Shows a five-step app rating prompt: a centred title, a row of emoticons built from the ratings
 * list, and Later and Send buttons. Tapping an emoticon stores its position in local state. That
 * swaps it to its selected image and shows its label beneath it. Send reports the stored position
 * to onSendClick as a 1-based score, while Later calls onLaterClick without reading the selection.
 * The choice lives only inside this composable, so callers see it only through the send callback.
 */
package ro.galsato.agentia.ui.support.feedback

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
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
import ro.galsato.agentia.R
import ro.galsato.agentia.ui.theme.lato
import ro.galsato.agentia.ui.views.PrimaryButton
import ro.galsato.agentia.ui.views.PrimaryOutlinedButton
import ro.galsato.agentia.utils.orZero

@Composable
fun RateAppView(
    onSendClick: (rating: Int) -> Unit,
    onLaterClick: () -> Unit
) {

    // Holds the position in ratings of the tapped emoticon. It is null until the first tap, so
    // nothing starts highlighted and Send starts disabled. remember keeps the value across
    // recompositions.
    var selectedIndex by remember {
        mutableStateOf<Int?>(null)
    }

    Surface {
        Column {
            Text(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 24.dp, top = 24.dp, end = 24.dp),
                text = stringResource(id = R.string.rate_app_title),
                color = colorResource(id = R.color.text_primary),
                fontSize = 20.sp,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center
            )

            Row(modifier = Modifier
                .align(alignment = Alignment.CenterHorizontally)
                .padding(top = 48.dp)) {
                // The position in this list is the score. Tapping the third entry sets
                // selectedIndex to 2, which Send later reports as 3.
                ratings.forEachIndexed { index, rating ->
                    Column(
                        modifier = Modifier.clickable { selectedIndex = index },
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        // Only the entry whose index equals selectedIndex gets its selected
                        // drawable. Tapping a different emoticon moves the highlight because just
                        // one index is stored.
                        Image(
                            painter = painterResource(
                                id = if (selectedIndex == null || index != selectedIndex) rating.unselectedDrawableRes
                                else rating.selectedDrawableRes),
                            contentDescription = null,
                            modifier = Modifier.padding(horizontal = 8.dp)
                        )

                        Text(
                            modifier = Modifier.padding(top = 16.dp),
                            text = when {
                                // A label appears only under the selected emoticon; every other
                                // entry renders an empty string.
                                selectedIndex == null || index != selectedIndex -> ""
                                else -> stringResource(id = rating.stringRes)
                            },
                            color = colorResource(id = R.color.text_primary),
                            fontSize = 14.sp,
                            fontWeight = FontWeight.Normal,
                            fontFamily = FontFamily.lato,
                        )
                    }
                }
            }

            Row(modifier = Modifier
                .fillMaxWidth()
                .padding(start = 24.dp, top = 38.dp, end = 24.dp, bottom = 20.dp)) {
                // Both buttons use weight 1f, so Later and Send share the row width equally on
                // either side of the 8 dp spacer.
                PrimaryOutlinedButton(
                    text = stringResource(id = R.string.generic_later),
                    modifier = Modifier.weight(1f),
                    onClick = onLaterClick
                )

                Spacer(modifier = Modifier.width(8.dp))

                // The button is enabled only once selectedIndex holds a choice, tying sending to a
                // prior tap.
                PrimaryButton(
                    modifier = Modifier.weight(1f),
                    text = stringResource(id = R.string.generic_send),
                    // The reported rating is 1-based
                    onClick = { onSendClick(selectedIndex.orZero() + 1) },
                    enabled = selectedIndex != null
                )

            }
        }
    }
}

/**
 * The entries run from worst to best, so their order fixes the reported score: the first entry
 * sends 1 and the last sends 5. Reordering or inserting entries changes the numbers passed to
 * onSendClick.
 */
private val ratings = listOf(
    Rating(R.string.rate_app_very_bad, R.drawable.ic_emoticon_01, R.drawable.ic_emoticon_selected_01),
    Rating(R.string.rate_app_bad, R.drawable.ic_emoticon_02, R.drawable.ic_emoticon_selected_02),
    Rating(R.string.rate_app_ok, R.drawable.ic_emoticon_03, R.drawable.ic_emoticon_selected_03),
    Rating(R.string.rate_app_good, R.drawable.ic_emoticon_04, R.drawable.ic_emoticon_selected_04),
    Rating(R.string.rate_app_excelent, R.drawable.ic_emoticon_05, R.drawable.ic_emoticon_selected_05)
)

package ro.galsato.agentia.ui.more

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import ro.galsato.agentia.R
import ro.galsato.agentia.services.ConsumptionPlacesState
import ro.galsato.agentia.ui.views.PrimaryButton

// Account header: the user's initials, name, email and phone,
// followed by the places entry or the add-place button.
@Composable
private fun MoreHeaderAccount(
    modifier: Modifier = Modifier,
    onAccountClick: () -> Unit,
    onPlacesClick: () -> Unit,
    onAddPlaceClick: () -> Unit,
    user: UserViewModel,
    consumptionPlacesState: ConsumptionPlacesState,
) {
    Column(
        modifier = modifier
            .fillMaxWidth()
            .background(Color.White)
            .padding(start = 0.dp, end = 0.dp, top = 0.dp, bottom = 16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .clickable(onClick = onAccountClick)
                .padding(start = 16.dp, top = 16.dp, end = 16.dp, bottom = 10.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Box(
                modifier = Modifier
                    .size(62.dp)
                    .background(
                        brush = Brush.linearGradient(
                            listOf(
                                colorResource(id = R.color.gradient_start),
                                colorResource(id = R.color.gradient_end),
                            )
                        ),
                        shape = CircleShape
                    ),
                contentAlignment = Alignment.Center,
            ) {
                Text(
                    text = user.initials.take(4),
                    color = Color.White,
                    fontSize = 20.sp,
                    fontWeight = FontWeight.Black,
                )
            }
            // The weight lets the text column take whatever width remains, which keeps the chevron
            // pinned to the right and lets long values end in an ellipsis.
            Column(
                modifier = Modifier
                    .weight(1f)
                    .padding(start = 16.dp, end = 8.dp),
            ) {
                // The name line is left out when it is empty, so the email moves up to be the
                // first line instead of leaving a blank gap.
                if (user.name.isNotEmpty())
                    Text(
                        text = user.name,
                        modifier = Modifier.fillMaxWidth(),
                        color = colorResource(id = R.color.text_primary),
                        fontSize = 18.sp,
                        fontWeight = FontWeight.Black,
                        overflow = TextOverflow.Ellipsis,
                    )
                Text(
                    text = user.email,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 4.dp),
                    color = colorResource(id = R.color.text_primary),
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Normal,
                    overflow = TextOverflow.Ellipsis,
                )
                // The phone line is drawn only when a number is present; the email line has no
                // such check and always takes its place, even when empty.
                if (user.phone != null)
                    Text(
                        text = user.phone,
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(top = 2.dp),
                        color = colorResource(id = R.color.text_primary),
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Normal,
                        overflow = TextOverflow.Ellipsis,
                    )
            }
            Image(
                painter = painterResource(id = R.drawable.chevron_right_secondary),
                contentDescription = null,
                modifier = Modifier
                    .align(Alignment.CenterVertically)
                    .padding(end = 4.dp),
            )
        }
        // Together with the row's 10.dp bottom padding this gives 20.dp between the account row
        // and the places section.
        Spacer(modifier = Modifier.height(10.dp))
        // Nothing is listed when there are no places, so the add-place button takes their spot;
        // once at least one place exists, a single entry opens the list instead.
        if (consumptionPlacesState.places.isEmpty())
            PrimaryButton(
                onAddPlaceClick,
                Modifier
                    .height(36.dp)
                    .padding(start = 94.dp, end = 16.dp),
                false,
                PaddingValues(start = 16.dp, end = 16.dp),
            ) { Text(text = "Adauga un loc de consum") }
        else
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 16.dp, end = 16.dp)
                    .height(56.dp)
                    .border(
                        width = 1.dp,
                        color = colorResource(id = R.color.divider_secondary)
                    )
                    .clickable(onClick = onPlacesClick),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Box(
                    modifier = Modifier
                        .padding(start = 16.dp)
                        .size(32.dp)
                        .background(
                            color = colorResource(id = R.color.primary),
                            shape = CircleShape
                        ),
                    contentAlignment = Alignment.Center
                ) {
                    Image(
                        painter = painterResource(id = R.drawable.avatar_lc_house),
                        contentDescription = null,
                        modifier = Modifier.size(20.dp),
                    )
                }
                Text(
                    text = stringResource(id = R.string.more_places),
                    modifier = Modifier
                        .weight(1f)
                        .padding(start = 16.dp, end = 8.dp),
                    color = colorResource(id = R.color.text_primary),
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Bold,
                    letterSpacing = 0.sp,
                )
                Image(
                    painter = painterResource(id = R.drawable.chevron_right_secondary),
                    contentDescription = null,
                    modifier = Modifier.padding(end = 4.dp)
                )
            }
    }
}

package ro.galsato.agentia.ui.more

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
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
import ro.galsato.agentia.ui.views.PrimaryButton

// Header of the more screen for users who are not logged in: a white column holding an
// avatar circle next to the login title, the info text and a primary login button.
@Composable
@Suppress("LongMethod")
private fun MoreHeaderAnonymous(
    modifier: Modifier = Modifier,
    onLoginClick: () -> Unit,
) {
    // The bottom padding of 20dp applies to the whole header, below the button.
    Column(
        modifier =
            modifier
                .fillMaxWidth()
                .background(Color.White)
                .padding(bottom = 20.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Logged-out header
        Row(
            modifier =
                Modifier
                    .fillMaxWidth()
                    .padding(start = 16.dp, top = 20.dp, end = 16.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
        ) {
            // The gradient background is clipped to CircleShape, so the avatar sits on a 62dp
            // round badge. The image is centred but not resized, so it keeps its own intrinsic
            // size inside the circle.
            Box(
                modifier =
                    Modifier
                        .size(62.dp)
                        .background(
                            brush =
                                Brush.linearGradient(
                                    colors = listOf(
                                        colorResource(R.color.gradient_start),
                                        colorResource(R.color.gradient_end),
                                    ),
                                ),
                            shape = CircleShape,
                        ),
                contentAlignment = Alignment.Center,
            ) {
                // contentDescription is null, so accessibility services skip the avatar and read
                // only the title and info text.
                Image(
                    painter = painterResource(R.drawable.avatar_user),
                    contentDescription = null,
                )
            }
            // weight(1f) gives the text column whatever width is left after the 62dp avatar, so
            // long titles wrap or ellipsize inside that space instead of pushing the row wider
            // than the screen.
            Column(
                modifier =
                    Modifier
                        .weight(1f)
                        .padding(start = 16.dp, top = 6.dp, end = 16.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // Ellipsis has an effect only when the text is constrained. No maxLines is set, so
                // the title wraps onto extra lines rather than being cut off.
                Text(
                    text = stringResource(R.string.more_login_title),
                    modifier = Modifier.fillMaxWidth(),
                    color = colorResource(R.color.text_primary),
                    fontSize = 18.sp,
                    fontWeight = FontWeight.Black,
                    overflow = TextOverflow.Ellipsis,
                )
                Text(
                    text = stringResource(R.string.more_login_info),
                    modifier =
                        Modifier
                            .fillMaxWidth()
                            .padding(top = 6.dp),
                    color = colorResource(R.color.text_primary),
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Normal,
                    overflow = TextOverflow.Ellipsis,
                )
                // The end padding of 16dp adds to the column's own 16dp end padding, so the
                // button's right edge sits 32dp in from the row's content edge. The 42dp
                // horizontal content padding widens the button around its label.
                PrimaryButton(
                    onClick = onLoginClick,
                    modifier =
                        Modifier
                            .padding(top = 20.dp, end = 16.dp)
                            .height(36.dp),
                    contentPadding = PaddingValues(start = 42.dp, end = 42.dp),
                    content = { Text(stringResource(R.string.more_login_button)) },
                )
            }
        }
    }
}

/*
 * Shows an error card with a title, a message taken from the throwable, a division-specific icon
 * and, for non-API errors, a retry button. The division drives both the title and the icon. A null
 * division gives a generic title and a static no-service image instead of an animation. The retry
 * callback gets back the same throwable, so the caller can tell which failure is being retried.
 */
package ro.galsato.agentia.ui.index

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.rememberLottieComposition

import ro.galsato.agentia.R
import ro.galsato.agentia.api.isApiException
import ro.galsato.agentia.models.ContractDivision
import ro.galsato.agentia.ui.theme.lato
import ro.galsato.agentia.ui.views.PrimaryButton
import ro.galsato.agentia.ui.views.errorMessageFromException

@Composable
public fun IndexErrorWidget(
    error: Throwable,
    division: ContractDivision?,
    onRetryClick: (Throwable) -> Unit
) {
    // Modifier order matters here: the first padding is an outer margin left unpainted, the
    // background fills what remains, and the second padding insets the content inside the white
    // area.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 16.dp, top = 20.dp, end = 16.dp)
            .background(colorResource(R.color.white))
            .padding(16.dp)
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
        ) {
            // weight(1f) lets the text take all the row width left after the icon, and the 36dp
            // end padding keeps long messages clear of it.
            Column(
                Modifier
                    .weight(1f)
                    .padding(top = 8.dp, end = 36.dp)
            ) {
                // A null division falls through to the else branch, so the card still gets a
                // generic title.
                val title = when (division) {
                    ContractDivision.GAS -> stringResource(id = R.string.index_gas)
                    ContractDivision.ELECTRICITY -> stringResource(id = R.string.index_electricity)
                    else -> stringResource(id = R.string.index_generic)
                }
                Text(
                    text = title,
                    modifier = Modifier.fillMaxWidth(),
                    color = colorResource(id = R.color.text_primary),
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Bold,
                    fontFamily = FontFamily.lato
                )

                // The message shown is whatever errorMessageFromException derives from the
                // throwable.
                val description = errorMessageFromException(error)
                Text(
                    text = description,
                    modifier = Modifier.padding(top = 12.dp),
                    color = colorResource(id = R.color.text_primary),
                    fontSize = 12.sp,
                    fontWeight = FontWeight.Normal,
                    fontFamily = FontFamily.lato
                )
            }
            if (division != null) {
                // division is smart-cast to non-null here, and this when is used as a value, so it
                // must be exhaustive; GAS and ELECTRICITY must therefore cover every
                // ContractDivision value.
                val rawRes = when (division) {
                    ContractDivision.GAS -> R.raw.ic_widget_index_gas
                    ContractDivision.ELECTRICITY -> R.raw.ic_widget_index_electricity
                }

                // The delegated state starts out with no composition while the raw resource loads,
                // and reading it through by recomposes the card once loading finishes.
                val composition by rememberLottieComposition(LottieCompositionSpec.RawRes(rawRes))

                // IterateForever keeps the 60dp animation looping for as long as the card is on
                // screen.
                LottieAnimation(
                    composition,
                    iterations = LottieConstants.IterateForever,
                    modifier = Modifier
                        .size(60.dp)
                )
            } else {
                // A null contentDescription marks the image as decorative, so accessibility
                // services skip it.
                Image(
                    painter = painterResource(id = R.drawable.ic_widget_index_noservice),
                    contentDescription = null
                )
            }
        }
        // Errors that are API exceptions get no retry button; any other error passes its throwable
        // to onRetryClick.
        if (!error.isApiException()) {
            PrimaryButton(
                onClick = { onRetryClick(error) },
                modifier = Modifier
                    .padding(top = 16.dp)
                    .height(36.dp),
                text = stringResource(id = R.string.generic_retry)
            )
        }
    }
}

/**
 * The preview renders the gas variant with a plain Throwable, so the retry button appears.
 */
@Preview
@Composable
private fun IndexErrorWidgetPreview() {
    IndexErrorWidget(
        Throwable("Error"),
        ContractDivision.GAS,
        onRetryClick = {}
    )
}

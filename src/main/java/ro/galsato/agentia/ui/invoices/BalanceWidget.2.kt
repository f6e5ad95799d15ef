package ro.galsato.agentia.ui.invoices

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.rememberLottieComposition
import ro.galsato.agentia.R
import ro.galsato.agentia.api.isApiException
import ro.galsato.agentia.ui.theme.lato
import ro.galsato.agentia.ui.views.PrimaryButton
import ro.galsato.agentia.ui.views.errorMessageFromException

// Error view of the balance widget: the error message, a Lottie illustration
// and, for non-API errors, a retry button.

@Composable
fun BalanceErrorView(
    error: Throwable,
    onRetryClick: (Throwable) -> Unit
) {
    // Modifier order matters: the outer padding keeps a 16dp side and 20dp top margin outside the
    // white background, while the bottom padding, applied after background, stays inside the white
    // area.
    Column(modifier = Modifier
        .fillMaxWidth()
        .padding(start = 16.dp, top = 20.dp, end = 16.dp)
        .background(colorResource(R.color.white))
        .padding(bottom = 20.dp)) {
        Row(modifier = Modifier.fillMaxWidth()
            .padding(start = 16.dp, end = 16.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically) {
            // weight(1f) lets the text column take whatever width the fixed 60dp animation leaves,
            // so long error messages wrap instead of pushing the animation off screen.
            Column(modifier = Modifier.weight(1f)) {
                Text(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 20.dp, end = 8.dp),
                    text = stringResource(id = R.string.invoices_balance_error_title),
                    color = colorResource(id = R.color.text_primary),
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Bold,
                    fontFamily = FontFamily.lato
                )
                // The message comes from the throwable, so its text differs by error type.
                Text(
                    modifier = Modifier
                        .padding(top = 8.dp),
                    text = error.errorMessageFromException(),
                    color = colorResource(id = R.color.text_primary),
                    fontSize = 12.sp,
                    fontWeight = FontWeight.Normal,
                    fontFamily = FontFamily.lato
                )
            }
            // composition may be null until the raw resource has loaded; LottieAnimation draws
            // nothing until then.
            val composition by rememberLottieComposition(LottieCompositionSpec.RawRes(R.raw.ic_widget_payment))
            // The animation loops forever while the error view is on screen.
            LottieAnimation(
                modifier = Modifier.padding(top = 16.dp).size(60.dp),
                composition = composition,
                iterations = LottieConstants.IterateForever
            )
        }
        // The retry button appears only when isApiException() is false; for API errors the message
        // is shown with no way to retry from here.
        if(!error.isApiException()) {
            PrimaryButton(
                onClick = { onRetryClick(error) },
                modifier = Modifier.padding(start = 16.dp, top = 16.dp, end = 16.dp).height(36.dp),
                text = stringResource(id = R.string.generic_retry)
            )
        }
    }
}

/*
 * Shows a scanned meter index for the account's active consumption place, lets the user edit it
 * and sends it with the cached scan image. ScannedIndexScreen reads the consumption-place and
 * send-index flows from the view model and covers the content with a progress overlay while either
 * is loading. Once an active place exists, it passes the data to ScannedIndexView, whose send
 * button calls back into viewModel.sendIndex. The IndexSent event then either opens the rate-app
 * dialog or calls onIndexSent, and a failed send opens an error dialog. The image that is shown
 * and the file that is sent both come from the cache entry named scanned_index.
 */
package ro.galsato.agentia.ui.index.scan

import android.graphics.Bitmap
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.IconButton
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import coil.compose.rememberAsyncImagePainter
import com.google.accompanist.systemuicontroller.rememberSystemUiController
import java.io.File
import ro.galsato.agentia.R
import ro.galsato.agentia.models.AccountConsumptionPlace
import ro.galsato.agentia.models.getDivision
import ro.galsato.agentia.models.previewAccountConsumptionPlace
import ro.galsato.agentia.services.LocalAnalyticsService
import ro.galsato.agentia.ui.base.collectEvents
import ro.galsato.agentia.ui.support.feedback.RateAppDialog
import ro.galsato.agentia.ui.theme.ThemeColor
import ro.galsato.agentia.ui.theme.lato
import ro.galsato.agentia.ui.views.DialogButton
import ro.galsato.agentia.ui.views.GenericDialog
import ro.galsato.agentia.ui.views.PrimaryButton
import ro.galsato.agentia.ui.views.ProgressOverlay
import ro.galsato.agentia.ui.views.fields.SimpleTextField
import ro.galsato.agentia.ui.views.fields.emptyValidator
import ro.galsato.agentia.ui.views.fields.numericKeyboardOptions
import ro.galsato.agentia.ui.views.fields.rememberFieldState
import ro.galsato.agentia.ui.views.parseHexToColor
import ro.galsato.agentia.utils.anyLoading
import ro.galsato.agentia.utils.getBitmapFromCache
import ro.galsato.agentia.utils.failed
import ro.galsato.agentia.utils.successOrNull
import ro.galsato.agentia.utils.isFailed
import ro.galsato.agentia.utils.reset

/**
 * Renders the view with fixed sample data, no image (so the scan image block is skipped) and a
 * send callback that does nothing.
 */
@Composable
fun ScannedIndexPreview() {
    ScannedIndexView(
        index = 123L,
        indexImage = null,
        consumptionPlace = previewAccountConsumptionPlace,
        onSendIndexClick = {}
    )
}

/**
 * index must parse as a Long, because it is converted with toLong when the view is built; meterId
 * may be null and is passed on to sendIndex unchanged.
 */
@Composable
fun ScannedIndexScreen(
    divisionValue: String,
    index: String,
    installationId: String,
    meterId: String?,
    onIndexSent: () -> Unit,
    onBackPress: () -> Unit,
    viewModel: ScannedIndexViewModel = hiltViewModel()
) {

    val systemUiController = rememberSystemUiController()

    // SideEffect runs after every successful composition, so the transparent status bar with dark
    // icons is applied again on each recomposition.
    SideEffect {
        systemUiController.setStatusBarColor(Color.Transparent, darkIcons = true)
    }

    val context = LocalContext.current
    val analyticsService = LocalAnalyticsService.current
    var showRateAppDialog by remember { mutableStateOf(false) }
    val isBitmapMutable = remember {
        mutableStateOf(false)
    }

    val consumptionPlacesState = viewModel.consumptionPlacesFlow.collectAsState()
    val indexSentState = viewModel.sendIndexFlow.collectAsState()
    // remember has no key here, so the division computed from the first divisionValue is kept for
    // as long as this composable stays in the composition.
    val division = remember {
        getDivision(divisionValue)
    }

    // Navigation after a successful send is deferred when the view model asks for the rate-app
    // dialog; in that case onIndexSent is only called from the dialog's onDismiss further down.
    viewModel.collectEvents { event ->
        when (event) {
            is ScannedIndexEvent.IndexSent -> {
                if (viewModel.shouldShowRateAppDialog) {
                    showRateAppDialog = true
                    viewModel.updateFeedbackDialogActions()
                } else {
                    onIndexSent.invoke()
                }
            }
        }
    }

    Surface(
        modifier = Modifier
            .fillMaxSize()
            .statusBarsPadding(),
        color = colorResource(id = R.color.white)
    ) {
        Column(modifier = Modifier.fillMaxSize()) {

            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(56.dp)
            ) {
                IconButton(
                    modifier = Modifier
                        .padding(start = 4.dp)
                        .align(Alignment.CenterStart),
                    onClick = onBackPress
                ) {

                }
            }

            // The overlay shows while either the consumption places or the send request is
            // loading, so the form is covered during submission as well as during the first load.
            ProgressOverlay(
                loading = anyLoading(consumptionPlacesState.value, indexSentState.value),
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f)
            ) {
                // Nothing is drawn in this area until the places state is a success with a
                // non-null active place, so a failed or empty load leaves the area blank.
                val account = consumptionPlacesState.value.successOrNull
                val consumptionPlace = account?.activePlace
                consumptionPlace?.let {
                    // The callback receives the index as edited in the field, not the scanned
                    // index argument, so a user correction is what gets sent along with the cached
                    // scan file.
                    ScannedIndexView(
                        index = index.toLong(),
                        indexImage = context.getBitmapFromCache("scanned_index"),
                        consumptionPlace = it,
                        onSendIndexClick = { i ->
                            viewModel.sendIndex(
                                division,
                                i,
                                installationId,
                                File(context.cacheDir, "scanned_index"),
                                meterId
                            )
                        }
                    )
                }
            }
        }
    }

    // Both dismissing the dialog and pressing close reset sendIndexFlow, so the dialog stays on
    // screen until the send state is no longer failed.
    if (indexSentState.value.isFailed) {
        GenericDialog(
            onDismissRequest = {
                viewModel.sendIndexFlow.reset()
            },
            throwable = indexSentState.value.failed,
            positiveButton = DialogButton(
                text = stringResource(R.string.generic_close),
                action = {
                    viewModel.sendIndexFlow.reset()
                }
            )
        )
    }

    if (showRateAppDialog) {
        // Visibility is controlled by showRateAppDialog around this call, and the requirements are
        // updated since the feedback rules showed it; dismissal clears the flag and then
        // continues to onIndexSent.
        RateAppDialog(
            shouldUpdateRequirements = true,
            onDismiss = {
                showRateAppDialog = false
                onIndexSent.invoke()
            },
            viewModel.rateAppViewModel
        )
    }
}

/**
 * Stateless apart from the index field: it shows the title, the place's avatar, alias and address,
 * the optional scan image, an editable index field and a send button at the bottom.
 */
@Composable
fun ScannedIndexView(
    index: Long,
    indexImage: Bitmap?,
    consumptionPlace: AccountConsumptionPlace,
    onSendIndexClick: (Long) -> Unit,
) {
    // The field starts with the scanned number as text, for example 123L becomes "123", and is
    // checked with emptyValidator using the index_empty_field message.
    val indexValue = rememberFieldState(
        value = index.toString(),
        validator = emptyValidator(R.string.index_empty_field)
    )

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(colorResource(id = R.color.white))
    ) {
        Text(
            text = stringResource(id = R.string.scanned_index_title),
            Modifier
                .fillMaxWidth()
                .padding(top = 24.dp, start = 24.dp, end = 24.dp),
            color = colorResource(id = R.color.text_primary),
            fontSize = 24.sp,
            fontWeight = FontWeight.Bold,
            fontFamily = FontFamily.lato
        )

        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 24.dp, start = 24.dp, end = 24.dp)
        ) {
            // 48 dp circle filled with the place's hex color string and given a 1 dp white border;
            // the 24 dp avatar inside is loaded by Coil and uses the house drawable when the
            // avatar model is null.
            Box(
                modifier = Modifier
                    .size(48.dp)
                    .background(consumptionPlace.color.parseHexToColor(), CircleShape)
                    .border(1.dp, ThemeColor.white, CircleShape),
                contentAlignment = Alignment.Center
            ) {
                Image(
                    painter = rememberAsyncImagePainter(
                        model = consumptionPlace.avatar,
                        fallback = painterResource(id = R.drawable.avatar_lc_house)
                    ),
                    contentDescription = null,
                    modifier = Modifier.size(24.dp)
                )
            }

            // weight(1f) gives the text column all the width left over after the avatar circle, so
            // long aliases and addresses wrap instead of pushing the row wider.
            Column(
                modifier = Modifier
                    .weight(1f)
                    .padding(start = 12.dp, top = 4.dp)
            ) {
                Text(
                    text = consumptionPlace.alias,
                    Modifier
                        .fillMaxWidth(),
                    color = colorResource(id = R.color.text_primary),
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Bold,
                    fontFamily = FontFamily.lato
                )

                Text(
                    text = consumptionPlace.address.formattedAddress,
                    Modifier
                        .fillMaxWidth()
                        .padding(top = 4.dp),
                    color = colorResource(id = R.color.text_primary),
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Normal,
                    fontFamily = FontFamily.lato
                )
            }
        }

        // ContentScale.FillWidth scales the bitmap to the padded width and keeps its aspect ratio,
        // so a tall scan makes the column taller and moves the field and button down.
        indexImage?.let { image ->
            Image(
                bitmap = image.asImageBitmap(),
                contentDescription = null,
                modifier = Modifier
                    .padding(top = 24.dp, start = 24.dp, end = 24.dp)
                    .fillMaxWidth(),
                contentScale = ContentScale.FillWidth
            )
        }

        SimpleTextField(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 8.dp, start = 24.dp, end = 24.dp)
                .background(colorResource(id = R.color.bg_secondary))
                .border(1.dp, colorResource(id = R.color.text_field_border)),
            fieldState = indexValue,
            labelResId = R.string.index_label,
            keyboardOptions = numericKeyboardOptions
        )

        // The weighted spacer takes the remaining height, which keeps the send button pinned to
        // the bottom of the column.
        Spacer(modifier = Modifier.weight(1f))

        // A click with an invalid field does nothing. With a valid field, "00123" is sent as 123,
        // while "12.5" fails toLongOrNull, so nothing is sent and the user gets no message.
        PrimaryButton(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 24.dp, end = 24.dp, bottom = 16.dp),
            stringId = R.string.scanned_index_send,
            onClick = {
                if (indexValue.valid) {
                    // The field only passes the non-empty validator, so input that the numeric
                    // keyboard still allows but is not a whole number (a separator, or digits
                    // beyond Long range) is not sent.
                    indexValue.value.toLongOrNull()?.let { onSendIndexClick.invoke(it) }
                }
            }
        )
    }
}

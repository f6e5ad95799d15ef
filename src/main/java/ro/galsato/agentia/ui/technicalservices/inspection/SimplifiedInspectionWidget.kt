package ro.galsato.agentia.ui.technicalservices.inspection

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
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
import ro.galsato.agentia.ui.theme.lato
import ro.galsato.agentia.ui.views.BoldText
import ro.galsato.agentia.ui.views.IconWidgetShimmer
import ro.galsato.agentia.ui.views.PrimaryButton
import ro.galsato.agentia.utils.DataState

@Composable
fun SimplifiedInspectionWidget(
    modifier: Modifier = Modifier,
    simplifiedInspectionState: DataState<SimplifiedInspectionViewModel?>,
    onActionClick: () -> Unit,
    onRetryInspectionClick: (Throwable?) -> Unit,
) {
    when (simplifiedInspectionState) {
        // Uninitialized and Loading both show the same 150dp shimmer, so the widget keeps its
        // height while data is pending.
        DataState.Uninitialized -> {
            IconWidgetShimmer(
                modifier = modifier
                    .fillMaxWidth()
                    .height(150.dp)
            )
        }
        DataState.Loading -> {
            IconWidgetShimmer(
                modifier = modifier
                    .fillMaxWidth()
                    .height(150.dp)
            )
        }
        is DataState.Success -> {
            // A Success whose data is null draws nothing at all, so the widget takes no space
            // rather than showing a shimmer or an error.
            simplifiedInspectionState.data?.let { inspection ->
                SimplifiedInspectionView(
                    modifier = modifier,
                    inspection = inspection,
                    onActionClick = onActionClick
                )
            }
        }
        is DataState.Failed -> {
            // Uses a fresh Modifier instead of the caller's modifier, so the error view ignores
            // any modifier passed in and gets only its own side and top padding.
            InspectionError(
                modifier = Modifier
                    .padding(start = 16.dp, top = 24.dp, end = 16.dp),
                throwable = simplifiedInspectionState.throwable,
            ) {
                // The retry callback receives the same throwable the error view shows, so the
                // caller can decide how to retry based on the failure.
                onRetryInspectionClick(simplifiedInspectionState.throwable)
            }
        }
    }
}

@Composable
fun SimplifiedInspectionView(
    modifier: Modifier = Modifier,
    inspection: SimplifiedInspectionViewModel,
    onActionClick: () -> Unit,
) {
    // The caller's modifier is applied to the outer column before the full-width and white
    // background modifiers.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .background(colorResource(id = R.color.white))
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 16.dp, end = 16.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            // Weight 1f lets the text column take all the width the 60dp animation leaves, so long
            // dates wrap instead of pushing the animation off screen.
            Column(
                modifier = Modifier
                    .weight(1f)
                    .align(alignment = Alignment.Top),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Text(
                    text = stringResource(R.string.inspection_title),
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 24.dp, end = 8.dp),
                    color = colorResource(id = R.color.text_primary),
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Bold,
                    fontFamily = FontFamily.lato,
                )
                // The guard checks lastRevisionDate but the text shown is
                // displayedLastRevisionDate, so the line appears only when the raw date exists.
                if (inspection.lastRevisionDate != null) {
                    BoldText(
                        text = inspection.displayedLastRevisionDate,
                        modifier = Modifier.padding(top = 8.dp),
                        color = colorResource(id = R.color.text_primary),
                        fontSize = 12.sp,
                        fontWeight = FontWeight.Normal,
                        fontFamily = FontFamily.lato
                    )
                }
                // Same pattern as the revision date: the raw lastVerificationDate decides
                // visibility and the displayed string is the text.
                if (inspection.lastVerificationDate != null) {
                    BoldText(
                        text = inspection.displayedLastVerificationDate,
                        modifier = Modifier.padding(top = 8.dp),
                        color = colorResource(id = R.color.text_primary),
                        fontSize = 12.sp,
                        fontWeight = FontWeight.Normal,
                        fontFamily = FontFamily.lato
                    )
                }
            }
            // The composition is remembered across recompositions and the animation loops for as
            // long as the view is shown.
            LottieAnimation(
                modifier = Modifier
                    .padding(top = 16.dp)
                    .size(60.dp),
                composition = rememberLottieComposition(LottieCompositionSpec.RawRes(R.raw.ic_widget_services)).value,
                iterations = LottieConstants.IterateForever,
            )
        }
        // nextInspectionDate decides whether the line is shown, while nextInspection is the value
        // formatted into the string resource.
        if (inspection.nextInspectionDate != null) {
            BoldText(
                text = stringResource(
                    R.string.common_installation_next_revision,
                    inspection.nextInspection
                ),
                modifier = Modifier.padding(start = 16.dp, top = 24.dp),
                color = colorResource(id = R.color.text_primary),
                boldColor = colorResource(id = R.color.text_inspection_schedule),
                fontSize = 12.sp,
                fontWeight = FontWeight.Normal,
                fontFamily = FontFamily.lato
            )
        }
        // The button is always drawn, whichever dates are present, and is aligned to the end of
        // the column with fixed 36dp height.
        PrimaryButton(
            onActionClick = onActionClick,
            modifier = Modifier
                .padding(start = 16.dp, top = 12.dp, end = 16.dp)
                .height(36.dp)
                .align(alignment = Alignment.End),
            contentPadding = PaddingValues(start = 32.dp, end = 32.dp),
            loading = false,
            buttonText = stringResource(id = R.string.common_installation_view_details),
            textFontSize = 12.sp
        )
        // An overdue inspection shows the overdue view at the bottom; otherwise a 24dp spacer
        // keeps the same bottom gap below the button.
        if (inspection.isOverdue()) {
            InspectionOverdueView()
        } else {
            Spacer(modifier = Modifier.height(24.dp))
        }
    }
}

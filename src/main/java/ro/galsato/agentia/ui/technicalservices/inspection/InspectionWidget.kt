/*
 * Renders the inspection card of a technical-services screen from a DataState that wraps an
 * InstallationServicesViewModel. InspectionWidget picks the layout from the state: a shimmer while
 * uninitialized or loading, InspectionView on success, and InspectionError on failure.
 * InspectionView stacks the title, optional dates, the next-inspection line, up to two action
 * buttons from TechnicalServiceActionsView, and either the overdue banner or bottom spacing.
 * Clicks and retries are only passed up through the callbacks, and the composables keep no state
 * of their own apart from the remembered Lottie composition.
 */
package ro.galsato.agentia.ui.technicalservices.inspection

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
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
import ro.galsato.agentia.models.TechnicalServiceAction
import ro.galsato.agentia.ui.theme.lato
import ro.galsato.agentia.ui.views.BoldText
import ro.galsato.agentia.ui.views.IconWidgetShimmer
import ro.galsato.agentia.ui.views.PrimaryButton
import ro.galsato.agentia.ui.views.PrimaryOutlinedButton
import ro.galsato.agentia.ui.views.errorMessageFromException
import ro.galsato.agentia.utils.DataState

/**
 * Entry point for the card: it turns the loading state into one of three layouts and passes the
 * caller's callbacks down unchanged.
 */
@Composable
fun InspectionWidget(
    modifier: Modifier = Modifier,
    installationServicesState: DataState<InstallationServicesViewModel>,
    onActionClick: (TechnicalServiceAction) -> Unit,
    onRetryInspectionClick: (error: Throwable) -> Unit,
) {
    // On Success with null data or a null inspection, nothing is drawn at all, so the card
    // vanishes instead of falling back to the shimmer.
    when (installationServicesState) {
        is DataState.Uninitialized, is DataState.Loading ->
            IconWidgetShimmer(
                modifier = modifier
                    .fillMaxWidth()
                    .height(150.dp)
            )

        is DataState.Success ->
            installationServicesState.data?.inspection?.let {
                InspectionView(
                    modifier = modifier,
                    inspection = it,
                    onActionClick = onActionClick
                )
            }

        is DataState.Failed ->
            InspectionError(
                error = installationServicesState.throwable,
                onRetryClick = { onRetryInspectionClick(installationServicesState.throwable) }
            )
    }
}

/**
 * Lays out a loaded inspection; every section below the header row is optional and depends on its
 * own field of the view model.
 */
@Composable
fun InspectionView(
    modifier: Modifier = Modifier,
    inspection: InspectionViewModel,
    onActionClick: (TechnicalServiceAction) -> Unit
) {
    Column(
        modifier = modifier
            .fillMaxWidth()
            .background(colorResource(R.color.white))
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Weight 1f gives the text the width left over after the 60dp animation. Align Top
            // overrides the row's vertical centering so the title starts at the top edge.
            Column(
                modifier = Modifier
                    .weight(1f)
                    .align(Alignment.Top)
            ) {
                Text(
                    text = stringResource(R.string.inspection_title),
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 24.dp, end = 8.dp),
                    color = colorResource(R.color.text_primary),
                    fontWeight = FontWeight.Bold,
                    fontFamily = FontFamily.lato,
                    fontSize = 14.sp,
                )
                // The check reads the raw date, but the text shown comes from a separate displayed
                // property, so these two fields must be kept in step.
                if (inspection.lastRevisionDate != null) {
                    BoldText(
                        text = inspection.displayedLastRevisionDate,
                        modifier = Modifier.padding(top = 8.dp),
                        color = colorResource(R.color.text_primary),
                        fontWeight = FontWeight.Normal,
                        fontFamily = FontFamily.lato,
                        fontSize = 12.sp
                    )
                }
                if (inspection.lastVerificationDate != null) {
                    BoldText(
                        text = inspection.displayedLastVerificationDate,
                        modifier = Modifier.padding(top = 8.dp),
                        color = colorResource(R.color.text_primary),
                        fontWeight = FontWeight.Normal,
                        fontFamily = FontFamily.lato,
                        fontSize = 12.sp
                    )
                }
            }
            // The composition is nullable until the raw resource has loaded, so the 60dp slot can
            // be empty for the first frames. The animation then loops forever.
            LottieAnimation(
                modifier = Modifier
                    .padding(top = 16.dp)
                    .size(60.dp),
                composition = rememberLottieComposition(spec = LottieCompositionSpec.RawRes(R.raw.ic_widget_services)).value,
                iterations = LottieConstants.IterateForever,
            )
        }
        // Only this line passes a highlightColor to BoldText. The formatted nextInspection value
        // goes in as the string resource's format argument.
        if (inspection.nextInspectionDate != null) {
            val text = stringResource(
                id = R.string.common_installation_next_revision,
                inspection.nextInspection,
            )
            BoldText(
                text = text,
                modifier = Modifier.padding(start = 16.dp, top = 24.dp),
                color = colorResource(R.color.text_primary),
                highlightColor = colorResource(R.color.text_inspection_schedule),
                fontWeight = FontWeight.Normal,
                fontFamily = FontFamily.lato,
                fontSize = 12.sp
            )
        }
        // With an empty list the button row is left out entirely, so no 12dp gap is reserved for
        // it.
        if (inspection.actions.isNotEmpty()) {
            TechnicalServiceActionsView(
                modifier = Modifier
                    .padding(start = 16.dp, end = 16.dp, top = 12.dp)
                    .fillMaxWidth(),
                actions = inspection.actions,
                onActionClick = onActionClick
            )
        }
        // The overdue banner supplies its own divider and 10dp vertical padding, so the 24dp
        // spacer is used only when the banner is absent, which keeps a bottom margin either way.
        if (inspection.isOverdue) {
            InspectionOverdueView()
        } else {
            Spacer(Modifier.height(24.dp))
        }
    }
}

/**
 * Error layout for a failed load: the same title and animation as the loaded card, the message
 * from the throwable, and a retry button in some cases.
 */
@Composable
fun InspectionError(
    modifier: Modifier = Modifier,
    error: Throwable,
    onRetryClick: () -> Unit
) {
    // The 24dp bottom padding sits on the column, so the card ends 24dp below the retry button, or
    // below the message when the button is hidden.
    Column(
        modifier = modifier
            .background(Color.White)
            .padding(start = 16.dp, end = 16.dp, bottom = 24.dp)
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
        ) {
            Column(
                modifier = Modifier.weight(1f)
            ) {
                Text(
                    text = stringResource(R.string.inspection_title),
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(end = 16.dp, top = 24.dp),
                    color = colorResource(R.color.text_primary),
                    fontWeight = FontWeight.Bold,
                    fontFamily = FontFamily.lato,
                    fontSize = 14.sp,
                )
                Text(
                    text = errorMessageFromException(error),
                    modifier = Modifier.padding(top = 24.dp, end = 16.dp),
                    color = colorResource(R.color.text_primary),
                    fontWeight = FontWeight.Normal,
                    fontFamily = FontFamily.lato,
                    fontSize = 12.sp,
                )
            }
            LottieAnimation(
                modifier = Modifier
                    .padding(top = 16.dp)
                    .size(60.dp),
                composition = rememberLottieComposition(spec = LottieCompositionSpec.RawRes(R.raw.ic_widget_services)).value,
                iterations = LottieConstants.IterateForever,
            )
        }
        // For errors that isApiException reports as API errors, no retry is offered and only the
        // message is shown.
        if (!error.isApiException()) {
            PrimaryButton(
                onClick = onRetryClick,
                modifier = Modifier
                    .padding(top = 24.dp)
                    .height(36.dp),
                text = stringResource(R.string.generic_retry)
            )
        }
    }
}

/**
 * Warning strip shown under an overdue inspection.
 */
@Composable
fun InspectionOverdueView() {
    // The Divider and Row are emitted with no container of their own, so they are placed by the
    // caller's layout; inside InspectionView's Column they stack vertically.
    Divider(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = 10.dp),
        color = colorResource(R.color.divider_inspection)
    )
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 16.dp, end = 16.dp, top = 10.dp, bottom = 10.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The content description is null, so the icon is decorative and the warning is conveyed
        // only by the text beside it.
        Image(
            painter = painterResource(id = R.drawable.ic_widget_warning),
            contentDescription = null,
            modifier = Modifier.padding(end = 8.dp)
        )
        Text(
            text = stringResource(R.string.inspection_overdue),
            color = colorResource(R.color.text_inspection_unplanned),
            fontWeight = FontWeight.Normal,
            fontSize = 12.sp,
            letterSpacing = 0.sp,
            modifier = Modifier.padding(end = 4.dp)
        )
    }
}

/**
 * Shows at most two of the given actions in two equal-width slots; any further entries are not
 * rendered.
 */
@Composable
fun TechnicalServiceActionsView(
    modifier: Modifier,
    actions: List<TechnicalServiceActionState>,
    onActionClick: (TechnicalServiceAction) -> Unit
) {
    // The right slot prefers a filled action; the left slot gets the first remaining one.
    val secondAction = actions.firstOrNull { !it.outlined } ?: actions.firstOrNull()
    // The left slot takes the first action that is not equal to the right one. Example with [A
    // outlined, B filled, C filled]: right is B and left is A, and C is dropped. With [A outlined,
    // B outlined], right falls back to A and left is B. With a single action, left is null and
    // that action sits in the right half. Entries equal to secondAction by equals are all skipped
    // here.
    val firstAction = actions.firstOrNull { it != secondAction }
    Row(modifier) {
        // Both boxes have weight 1f, so each slot keeps half the width even when empty. The 4dp
        // inner paddings make an 8dp gap between the buttons.
        Box(
            modifier = Modifier
                .weight(1f)
                .padding(end = 4.dp)
        ) {
            // The action's outlined flag chooses between the outlined and the filled button. The
            // size and font are the same, so only the style differs.
            firstAction?.let { action ->
                if (action.outlined) {
                    PrimaryOutlinedButton(
                        onClick = { onActionClick(action.action) },
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(36.dp),
                        text = action.text,
                        fontSize = 12.sp,
                    )
                } else {
                    PrimaryButton(
                        onClick = { onActionClick(action.action) },
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(36.dp),
                        text = action.text,
                        fontSize = 12.sp,
                    )
                }
            }
        }
        // The right slot mirrors the left one but shows secondAction, which is filled whenever the
        // list contains any filled action.
        Box(
            modifier = Modifier
                .weight(1f)
                .padding(start = 4.dp)
        ) {
            secondAction?.let { action ->
                if (action.outlined) {
                    PrimaryOutlinedButton(
                        onClick = { onActionClick(action.action) },
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(36.dp),
                        text = action.text,
                        fontSize = 12.sp,
                    )
                } else {
                    PrimaryButton(
                        onClick = { onActionClick(action.action) },
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(36.dp),
                        text = action.text,
                        fontSize = 12.sp,
                    )
                }
            }
        }
    }
}

/**
 * Renders the error panel in the IDE with a plain Throwable, so no view model or DataState is
 * needed.
 */
@Preview
@Composable
fun InspectionErrorPreview() {
    InspectionError(
        error = Throwable("abcd"),
        onRetryClick = {},
    )
}

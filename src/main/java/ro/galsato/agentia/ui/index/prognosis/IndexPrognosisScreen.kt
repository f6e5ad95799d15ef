/*
 * Shows an energy index prognosis for one installation as a title, a division label, a total and
 * one row per month. IndexPrognosisScreen reads viewModel.prognosisFlow as state and asks the view
 * model to load the data while that state is uninitialized. It then picks what to draw from the
 * same state: a progress overlay while loading, IndexPrognosisView on success, or a retry/cancel
 * dialog on failure. IndexPrognosisView adds up the monthly values for the total, and
 * IndexMonthPrognosisItemView turns each 1-based month number into a localized month name.
 */
package ro.galsato.agentia.ui.index.prognosis

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.IconButton
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import com.google.accompanist.systemuicontroller.rememberSystemUiController
import java.text.DateFormatSymbols
import java.util.Locale
import ro.galsato.agentia.R
import ro.galsato.agentia.appDecimalFormat
import ro.galsato.agentia.appLocale
import ro.galsato.agentia.models.ContractDivision
import ro.galsato.agentia.models.IndexMonthPrognosisItem
import ro.galsato.agentia.models.IndexPrognosisData
import ro.galsato.agentia.models.getDivision
import ro.galsato.agentia.ui.theme.lato
import ro.galsato.agentia.ui.views.DialogButton
import ro.galsato.agentia.ui.views.GenericDialog
import ro.galsato.agentia.ui.views.HtmlTextView
import ro.galsato.agentia.ui.views.ProgressOverlay
import ro.galsato.agentia.utils.allSuccess
import ro.galsato.agentia.utils.anyLoadingOrUninitialized
import ro.galsato.agentia.utils.failed
import ro.galsato.agentia.utils.success
import ro.galsato.agentia.utils.isFailed
import ro.galsato.agentia.utils.isUninitialized
import ro.galsato.agentia.utils.reset

@Composable
@Preview(showBackground = true, name = "IndexPrognosisPreview")
fun IndexPrognosisPreview() {
    // Preview data with three months of 234 each, so the total line shows 702 formatted through
    // appDecimalFormat.
    IndexPrognosisView(
        ContractDivision.ELECTRICITY,
        IndexPrognosisData("23441", "2342114", listOf(
            IndexMonthPrognosisItem(7, 234),
            IndexMonthPrognosisItem(8, 234),
            IndexMonthPrognosisItem(9, 234),
        ))
    )
}

@Composable
fun IndexPrognosisScreen(
    divisionValue: String,
    installationNo: String,
    onBackClick: () -> Unit,
    viewModel: IndexPrognosisViewModel = hiltViewModel()
) {
    val systemUiController = rememberSystemUiController()
    // SideEffect runs after every successful composition, so the status bar stays transparent with
    // dark icons even if something else changes it; statusBarsPadding below keeps the content out
    // from under the bar.
    SideEffect {
        systemUiController.setStatusBarColor(
            color = Color.Transparent,
            darkIcons = true
        )
    }
    val prognosis = viewModel.prognosisFlow.collectAsState()
    // remember has no key, so the division is resolved once and a later change of divisionValue in
    // the same composition is not picked up.
    val division = remember { getDivision(divisionValue) }
    // The load starts only while the state is uninitialized, and LaunchedEffect keyed on
    // installationNo keeps recompositions from starting it again until the installation number
    // changes.
    if (prognosis.value.isUninitialized) {
        LaunchedEffect(installationNo) {
            viewModel.getIndexPrognosis(installationNo)
        }
    }
    Surface(modifier = Modifier
        .fillMaxSize()
        .statusBarsPadding(), color = colorResource(id = R.color.white)) {
        Column(modifier = Modifier.fillMaxSize()) {
            Box(modifier = Modifier
                .fillMaxWidth()
                .height(56.dp)) {
                IconButton(
                    onClick = onBackClick,
                    modifier = Modifier
                        .padding(start = 4.dp)
                        .align(Alignment.CenterStart),
                    content = ComposableSingletonsIndexPrognosisScreen.lambda_1)
            }
            // The overlay counts the uninitialized state as loading too, so the spinner shows
            // during the first frame before the load has begun.
            ProgressOverlay(modifier = Modifier
                .fillMaxWidth()
                .weight(1f), loading = anyLoadingOrUninitialized(prognosis.value)) {
                // Content is drawn only on success, which makes reading prognosis.value.success on
                // the next line valid.
                if (allSuccess(prognosis.value)) {
                    IndexPrognosisView(division, prognosis.value.success)
                }
            }
        }
    }
    // The dialog is drawn on top of the Surface for as long as the state stays failed.
    if (prognosis.value.isFailed) {
        val nextButton = DialogButton(
            stringResource(id = R.string.generic_retry),
            action = {
                viewModel.getIndexPrognosis(installationNo)
            }
        )
        val previousButton = DialogButton(
            stringResource(id = R.string.generic_cancel),
            action = {
                viewModel.prognosisFlow.reset()
                onBackClick()
            }
        )
        GenericDialog(
            positiveButton = nextButton,
            negativeButton = previousButton,
            throwable = prognosis.value.failed,
        )
    }
}

@Composable
fun IndexPrognosisView(division: ContractDivision, indexPrognosisData: IndexPrognosisData) {
    LazyColumn(modifier = Modifier
        .fillMaxSize()
        .background(colorResource(id = R.color.white)),
        contentPadding = PaddingValues(bottom = 32.dp)) {
        item {
            Text(
                text = stringResource(id = R.string.index_prognosis_title),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 24.dp, end = 24.dp, top = 24.dp),
                color = colorResource(id = R.color.text_primary),
                fontSize = 24.sp,
                fontWeight = FontWeight.Bold,
                fontFamily = FontFamily.lato
            )
            // The when has no else branch, so it compiles only while it covers every
            // ContractDivision value; adding a division means adding a label here.
            val divisionLabelRes = when (division) {
                ContractDivision.GAS -> R.string.generic_gas
                ContractDivision.ELECTRICITY -> R.string.generic_electricity
            }
            Text(
                text = stringResource(id = divisionLabelRes),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 24.dp, end = 24.dp, top = 8.dp),
                color = colorResource(id = R.color.text_primary),
                fontSize = 14.sp,
                fontWeight = FontWeight.Medium,
                fontFamily = FontFamily.lato
            )
            // Total of all monthly values, formatted with the shared appDecimalFormat; an empty
            // list gives 0.
            val total = appDecimalFormat.format(indexPrognosisData.prognosis.sumOf { it.index })
            // The total goes into an HTML string resource, so the resource's markup styles the
            // formatted number.
            HtmlTextView(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 24.dp, end = 24.dp, top = 30.dp, bottom = 24.dp),
                html = stringResource(id = R.string.index_prognosis_total, total),
                textColorId = R.color.text_primary,
                textSizeSp = 12
            )
        }
        // One row per prognosis entry, in the order the list gives them.
        items(indexPrognosisData.prognosis) { item ->
            IndexMonthPrognosisItemView(item)
        }
    }
}

@Composable
private fun IndexMonthPrognosisItemView(item: IndexMonthPrognosisItem) {
    // Localized month names, first letter capitalized
    val monthNames =
        remember {
            // Month names follow the app locale rather than the device locale; the first letter is
            // upper-cased because some locales return lower-case names.
            DateFormatSymbols(Locale.forLanguageTag(appLocale.toLanguageTag()))
                .months
                .map { it.replaceFirstChar(Char::uppercaseChar) }
        }
    val unitKwh = stringResource(id = R.string.unit_kwh)
    Box(modifier = Modifier
        .padding(start = 24.dp, end = 24.dp)
        .fillMaxWidth()) {
        Text(
            text = monthNames[item.month - 1],
            modifier = Modifier
                .align(Alignment.CenterStart)
                .padding(vertical = 16.dp),
            color = colorResource(id = R.color.text_primary),
            fontSize = 14.sp,
            fontWeight = FontWeight.Medium,
            fontFamily = FontFamily.lato
        )
        // The value is shown as it comes, followed by the kWh unit string, without going through
        // appDecimalFormat.
        Text(
            text = "${item.index} $unitKwh",
            modifier = Modifier
                .align(Alignment.CenterEnd)
                .padding(horizontal = 24.dp, vertical = 16.dp),
            color = colorResource(id = R.color.text_secondary),
            fontSize = 14.sp,
            fontWeight = FontWeight.Normal,
            fontFamily = FontFamily.lato
        )
    }
}

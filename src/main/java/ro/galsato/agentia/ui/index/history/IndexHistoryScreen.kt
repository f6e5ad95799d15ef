/*
 * Shows a meter's reading history as a list grouped under year headers, and opens a bottom sheet
 * with one reading's details when a row is tapped. IndexHistoryScreen collects the view model's
 * history state and starts a load while that state is uninitialized. It renders IndexHistoryView
 * once a success value exists, and shows a retry/cancel dialog when the state is failed. A tapped
 * row is stored in a remembered state that IndexDetailsView reads as sheet content, and the row is
 * stored before the sheet is shown. Business accounts on electricity contracts get a different
 * index column label and extra reactive-index rows in the details sheet.
 */
package ro.galsato.agentia.ui.index.history

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.rememberCoroutineScope
import com.google.accompanist.systemuicontroller.rememberSystemUiController
import java.time.LocalDate
import kotlinx.coroutines.launch
import ro.galsato.agentia.R
import ro.galsato.agentia.models.ContractAccountClassType
import ro.galsato.agentia.models.ContractDivision
import ro.galsato.agentia.models.IndexHistoryItem
import ro.galsato.agentia.models.getDivision
import ro.galsato.agentia.ui.theme.lato
import ro.galsato.agentia.ui.views.DialogButton
import ro.galsato.agentia.ui.views.GenericDialog
import ro.galsato.agentia.utils.failed
import ro.galsato.agentia.utils.successOrNull
import ro.galsato.agentia.utils.isFailed
import ro.galsato.agentia.utils.isUninitialized

/**
 * Entry composable for the history screen. It wires the view model's state to the list, the
 * details sheet and the error dialog, and passes back navigation to the caller through
 * onBackClick.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun IndexHistoryScreen(
    divisionValue: String,
    autoReadCode: String?,
    installationNumber: String,
    accountClass: String,
    meterId: String?,
    onBackClick: () -> Unit,
    viewModel: IndexHistoryViewModel = hiltViewModel()
) {
    // SideEffect runs after every successful composition, so the transparent status bar with dark
    // icons is applied again on each recomposition.
    val systemUiController = rememberSystemUiController()
    SideEffect {
        systemUiController.setStatusBarColor(Color.Transparent, darkIcons = true)
    }

    // Each emission of historyFlow recomposes everything that reads state.value below: the load
    // trigger, the list and the error dialog.
    val state = viewModel.historyFlow.collectAsState()
    // remember has no keys here, so the division is computed once from the first divisionValue and
    // kept while this composable stays in the composition.
    val division = remember { getDivision(divisionValue) }

    // Holds the row last tapped. It is null until the first tap and is never reset to null here,
    // so the sheet keeps the last selected item after it is hidden.
    val indexHistoryItem = remember { mutableStateOf<IndexHistoryItemViewModel?>(null) }
    // Account classes that are handled as business accounts
    val isB2BAccount = remember {
        // True when accountClass equals the type string of any of the four listed classes. Like
        // division, it is remembered without keys and computed only once.
        accountClass == ContractAccountClassType.NC.type ||
                accountClass == ContractAccountClassType.MM.type ||
                accountClass == ContractAccountClassType.MCNC.type ||
                accountClass == ContractAccountClassType.MCCS.type
    }

    // The LaunchedEffect is only in the composition while the state is uninitialized. When the
    // state moves on, the effect leaves the composition and Compose cancels its coroutine.
    if (state.value.isUninitialized) {
        // Keyed on division and autoReadCode only, so a change to either one restarts the load
        // while the state is still uninitialized. Changes to installationNumber or meterId alone
        // do not restart it.
        LaunchedEffect(division, autoReadCode) {
            viewModel.loadIndexHistory(division, autoReadCode, installationNumber, meterId)
        }
    }
    // The scope is tied to this composition. sheetState.show() is a suspend call and cannot run
    // directly inside the non-suspending click lambda, so it is launched here.
    val scope = rememberCoroutineScope()
    // skipHalfExpanded = true makes the sheet move straight between hidden and fully expanded.
    val sheetState = rememberModalBottomSheetState(
        initialValue = ModalBottomSheetValue.Hidden,
        skipHalfExpanded = true
    )
    // The sheet content is composed even while the sheet is hidden. Before any tap,
    // IndexDetailsView receives null and draws only its placeholder.
    ModalBottomSheetLayout(
        sheetContent = {
                IndexDetailsView(
                    indexHistoryItem.value,
                    isB2BAccount,
                    division
                )
        },
        modifier = Modifier.fillMaxSize(),
        sheetState = sheetState,
        sheetShape = RoundedCornerShape(10.dp, 10.dp, 0.dp, 0.dp),
        sheetElevation = 0.dp
    ) {
        // statusBarsPadding keeps the content below the transparent status bar that was set above.
        Surface(
            modifier = Modifier
                .fillMaxSize()
                .statusBarsPadding(),
            color = colorResource(id = R.color.white)
        ) {
            Column(modifier = Modifier.fillMaxSize()) {
                // The back button is always shown, including while loading or failed, so the user
                // can leave before any data arrives.
                IconButton(onClick = onBackClick) {
                    Icon(
                        imageVector = Icons.Filled.ArrowBack,
                        contentDescription = null,
                        tint = colorResource(id = R.color.text_primary)
                    )
                }

                // The list appears only when the state holds a success value. Uninitialized and
                // failed states show just the back button.
                state.value.successOrNull?.let { indexHistory ->
                    IndexHistoryView(division, indexHistory, isB2BAccount) { item ->
                        indexHistoryItem.value = item
                        // The item is assigned before show() is launched, so the sheet recomposes
                        // with the new row's details while it animates in.
                        scope.launch { sheetState.show() }
                    }
                }
            }
        }
        // The dialog is drawn inside the sheet layout's content over the screen, and only while
        // the state is failed.
        state.value.let {
            if (it.isFailed) {
                // Retry calls loadIndexHistory directly with the same four arguments, not through
                // the LaunchedEffect. Cancel resets the history state first and then navigates
                // back.
                GenericDialog(
                    throwable = it.failed,
                    positiveButton = DialogButton(
                        text = stringResource(id = R.string.generic_retry),
                        action = {
                            viewModel.loadIndexHistory(
                                division,
                                autoReadCode,
                                installationNumber,
                                meterId
                            )
                        }
                    ),
                    negativeButton = DialogButton(
                        text = stringResource(id = R.string.generic_cancel),
                        action = {
                            viewModel.resetHistoryState()
                            onBackClick()
                        }
                    )
                )
            }
        }
    }
}

/**
 * Draws one header row, then, for each map key in the map's iteration order, a year title followed
 * by that year's rows. The header columns use the same 76dp, weighted and 100dp widths as
 * IndexHistoryItemView, so labels line up with the values below them.
 */
@Composable
fun IndexHistoryView(
    division: ContractDivision,
    indexHistory: Map<String, List<IndexHistoryItemViewModel>>,
    b2bAccount: Boolean,
    onItemClick: (IndexHistoryItemViewModel) -> Unit
) {
    LazyColumn(
        modifier = Modifier
            .fillMaxSize()
            .background(color = colorResource(id = R.color.white)),
        contentPadding = PaddingValues(bottom = 32.dp)
    ) {
        item {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 24.dp, end = 16.dp, top = 16.dp, bottom = 8.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    modifier = Modifier.width(76.dp),
                    text = stringResource(id = R.string.index_history_reading_date),
                    color = colorResource(id = R.color.text_primary),
                    fontSize = 12.sp,
                    fontWeight = FontWeight.Medium,
                    fontFamily = FontFamily.lato
                )

                Text(
                    modifier = Modifier
                        .padding(start = 8.dp, end = 8.dp)
                        .weight(1f),
                    text = stringResource(id = R.string.index_history_reading_type),
                    color = colorResource(id = R.color.text_primary),
                    fontSize = 12.sp,
                    fontWeight = FontWeight.Medium,
                    fontFamily = FontFamily.lato
                )

                Text(
                    modifier = Modifier.width(100.dp),
                    text = stringResource(
                        id = if (b2bAccount && division == ContractDivision.ELECTRICITY) {
                            R.string.index_electricity_type_active
                        } else {
                            R.string.index_history_index
                        }
                    ),
                    color = colorResource(id = R.color.text_primary),
                    fontSize = 12.sp,
                    fontWeight = FontWeight.Medium,
                    fontFamily = FontFamily.lato
                )
            }
        }

        // Each year adds one header item and then its rows. itemsIndexed restarts the index at 0
        // for every year, so the row striping also restarts under each year title.
        indexHistory.keys.forEach { year ->
            item {
                Text(
                    modifier = Modifier.padding(start = 24.dp, end = 16.dp, top = 16.dp, bottom = 8.dp),
                    text = year,
                    color = colorResource(id = R.color.text_primary),
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Bold,
                    fontFamily = FontFamily.lato
                )
            }

            // The key comes from the map's own key set, so this lookup returns that key's list.
            val itemList = indexHistory[year]!!
            itemsIndexed(itemList) { index, item ->
                IndexHistoryItemView(index, item, onItemClick)
            }
        }
    }
}

/**
 * One tappable list row showing date, reading type and index, followed by a chevron. The whole row
 * reports its item through onItemClick.
 */
@Composable
internal fun IndexHistoryItemView(index: Int, item: IndexHistoryItemViewModel, onItemClick: (IndexHistoryItemViewModel) -> Unit) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable {
                onItemClick(item)
            }
            .background(
                color = colorResource(
                    id = if (index %
                        2 == 0
                    ) {
                        R.color.bg_secondary
                    } else {
                        R.color.white
                    }
                )
            )
            .padding(start = 24.dp, end = 16.dp, top = 8.dp, bottom = 8.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            modifier = Modifier.width(76.dp),
            text = item.formattedDate,
            color = colorResource(id = R.color.text_primary),
            fontSize = 14.sp,
            fontWeight = FontWeight.Normal,
            fontFamily = FontFamily.lato
        )

        Text(
            modifier = Modifier
                .padding(start = 8.dp, end = 8.dp)
                .weight(1f),
            text = item.readingType,
            color = colorResource(id = R.color.text_primary),
            fontSize = 14.sp,
            fontWeight = FontWeight.Bold,
            fontFamily = FontFamily.lato
        )

        // This fixed 100dp box matches the header's third column. The index text takes whatever
        // width the 24dp chevron leaves.
        Row(
            modifier = Modifier.width(100.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                modifier = Modifier.weight(1f),
                text = item.index.toString(),
                color = colorResource(id = R.color.text_primary),
                fontSize = 14.sp,
                fontWeight = FontWeight.Bold,
                fontFamily = FontFamily.lato
            )

            Icon(
                painter = painterResource(id = R.drawable.chevron_right_index_history),
                contentDescription = null,
                modifier = Modifier
                    .size(24.dp),
                tint = colorResource(id = R.color.light)
            )
        }
    }
}

/**
 * Content of the bottom sheet. It shows reading date, reading type and index in label/value rows.
 * For business electricity accounts it can also show inductive and capacitive reactive rows.
 */
@Composable
fun IndexDetailsView(
    item: IndexHistoryItemViewModel?,
    b2bAccount: Boolean,
    division: ContractDivision
) {
    // With no selection, the sheet gets a 1dp box instead of the details column. The rest of this
    // function always has a non-null item.
    if (item == null) {
        return Box(Modifier.height(1.dp))
    }

    Column(
        modifier = Modifier
            .background(
                Color.White,
                shape = RoundedCornerShape(
                    topStart = 10.dp,
                    topEnd = 10.dp,
                    bottomStart = 0.dp,
                    bottomEnd = 0.dp
                )
            )
            .padding(start = 24.dp, end = 24.dp, top = 24.dp, bottom = 72.dp)
            .wrapContentHeight(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = stringResource(id = R.string.index_history_index),
            color = colorResource(id = R.color.text_primary),
            fontSize = 16.sp,
            fontWeight = FontWeight.Bold,
            fontFamily = FontFamily.lato
        )

        Row(
            modifier = Modifier
                .padding(top = 32.dp)
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            Text(
                text = stringResource(id = R.string.index_history_reading_date),
                color = colorResource(id = R.color.text_primary),
                fontSize = 14.sp,
                fontWeight = FontWeight.Medium,
                fontFamily = FontFamily.lato
            )

            // The value texts take the remaining width and are right-aligned. The 48dp start
            // padding keeps a gap between a long value and its label.
            Text(
                modifier = Modifier
                    .weight(1f)
                    .padding(start = 48.dp),
                text = item.formattedDetailsDate,
                color = colorResource(id = R.color.text_primary),
                fontSize = 14.sp,
                fontWeight = FontWeight.Bold,
                fontFamily = FontFamily.lato,
                textAlign = TextAlign.End
            )
        }

        Row(
            modifier = Modifier
                .padding(top = 16.dp)
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            Text(
                text = stringResource(id = R.string.index_history_reading_type),
                color = colorResource(id = R.color.text_primary),
                fontSize = 14.sp,
                fontWeight = FontWeight.Medium,
                fontFamily = FontFamily.lato
            )

            Text(
                modifier = Modifier
                    .weight(1f)
                    .padding(start = 48.dp),
                text = item.readingType,
                color = colorResource(id = R.color.text_primary),
                fontSize = 14.sp,
                fontWeight = FontWeight.Bold,
                fontFamily = FontFamily.lato,
                textAlign = TextAlign.End
            )
        }

        Row(
            modifier = Modifier
                .padding(top = 16.dp)
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {

            // Uses the same label rule as the list header's third column, so the sheet and the
            // list name the index the same way.
            val label = if (b2bAccount && division == ContractDivision.ELECTRICITY) {
                R.string.index_electricity_type_active
            } else {
                R.string.index_history_index
            }
            Text(
                text = stringResource(id = label),
                color = colorResource(id = R.color.text_primary),
                fontSize = 14.sp,
                fontWeight = FontWeight.Medium,
                fontFamily = FontFamily.lato
            )

            Text(
                modifier = Modifier
                    .weight(1f)
                    .padding(start = 48.dp),
                text = item.index.toString(),
                color = colorResource(id = R.color.text_primary),
                fontSize = 14.sp,
                fontWeight = FontWeight.Bold,
                fontFamily = FontFamily.lato,
                textAlign = TextAlign.End
            )
        }

        // The inductive row needs a business account, the electricity division and a non-null
        // value. The capacitive row below checks its own value separately, so the sheet shows
        // zero, one or two extra rows.
        if (b2bAccount && division == ContractDivision.ELECTRICITY && item.inductiveReactiveIndex != null) {
            Row(
                modifier = Modifier
                    .padding(top = 16.dp)
                    .fillMaxWidth(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {

                val label = R.string.index_electricity_type_inductive_reactive

                Text(
                    text = stringResource(id = label),
                    color = colorResource(id = R.color.text_primary),
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Medium,
                    fontFamily = FontFamily.lato
                )

                Text(
                    modifier = Modifier
                        .weight(1f)
                        .padding(start = 48.dp),
                    text = item.inductiveReactiveIndex.toString(),
                    color = colorResource(id = R.color.text_primary),
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Bold,
                    fontFamily = FontFamily.lato,
                    textAlign = TextAlign.End
                )
            }
        }

        // Same conditions as the inductive row, but tested against capacitiveReactiveIndex.
        if (b2bAccount && division == ContractDivision.ELECTRICITY && item.capacitiveReactiveIndex != null) {
            Row(
                modifier = Modifier
                    .padding(top = 16.dp)
                    .fillMaxWidth(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {

                val label = R.string.index_electricity_type_capacitive_reactive

                Text(
                    text = stringResource(id = label),
                    color = colorResource(id = R.color.text_primary),
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Medium,
                    fontFamily = FontFamily.lato
                )

                Text(
                    modifier = Modifier
                        .weight(1f)
                        .padding(start = 48.dp),
                    text = item.capacitiveReactiveIndex.toString(),
                    color = colorResource(id = R.color.text_primary),
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Bold,
                    fontFamily = FontFamily.lato,
                    textAlign = TextAlign.End
                )
            }
        }
    }
}

/**
 * Preview of the list alone, without a view model, the sheet or the status-bar handling.
 */
@Preview
@Composable
fun IndexHistoryPreview() {
    val division = ContractDivision.GAS
    val items = listOf(
        IndexHistoryItem(
            LocalDate.now(),
            12345678,
            1233424,
            1231231,
            "tip1"
        ),
        IndexHistoryItem(
            LocalDate.now(),
            1234,
            1233424,
            1231231,
            "tip2"
        ),
        IndexHistoryItem(
            LocalDate.now(),
            1234,
            1233424,
            1231231,
            "tip3"
        )
    )

    // Adds the three sample items ten times, giving 30 entries, then wraps each one in
    // IndexHistoryItemViewModel.
    val indexItems = mutableListOf<IndexHistoryItem>().apply {
        for (i in 1..10) {
            addAll(items)
        }
    }.map { IndexHistoryItemViewModel(it) }

    // All 30 rows go under one "2022" key. The account is passed as business, but the division is
    // GAS, so the header still shows the generic index label and the stripes alternate across all
    // 30 rows.
    IndexHistoryView(division, mapOf("2022" to indexItems), true) {}
}

/*
 * Lays out the index history screen as a 56 dp top bar with a back button, above a content area
 * that fills the remaining height. A progress overlay covers the content while the history state
 * is loading or uninitialized. The grouped history list is drawn only once the state is a success.
 * Tapping an item stores it in the shared selectedHistoryItem state and then opens the modal
 * bottom sheet through the supplied coroutine scope.
 */
package ro.galsato.agentia.ui.index.history

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

import ro.galsato.agentia.R
import ro.galsato.agentia.models.ContractDivision
import ro.galsato.agentia.ui.views.ProgressOverlay
import ro.galsato.agentia.utils.DataState
import ro.galsato.agentia.utils.anyLoadingOrUninitialized
import ro.galsato.agentia.utils.success
import ro.galsato.agentia.utils.isSuccess

/**
 * History arrives as a map from a string key to item lists. It is read through historyState on
 * each recomposition.
 */
private class IndexHistoryScreenContent(
    private val onBackClick: () -> Unit,
    private val historyState: State<DataState<Map<String, List<IndexHistoryItemViewModel>>>>,
    private val division: ContractDivision,
    private val b2bAccount: Boolean,
    private val coroutineScope: CoroutineScope,
    private val selectedHistoryItem: MutableState<IndexHistoryItemViewModel?>,
    private val sheetState: ModalBottomSheetState,
) {
    @Composable
    fun Content() {
        Column(modifier = Modifier.fillMaxSize()) {
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(56.dp)
            ) {
                IconButton(
                    onClick = onBackClick,
                    modifier = Modifier
                        .padding(start = 4.dp)
                        .align(Alignment.CenterStart),
                ) {
                    BackButton()
                }
            }
            // weight(1f) gives the overlay all the height left after the 56 dp bar.
            ProgressOverlay(
                anyLoadingOrUninitialized(historyState.value),
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f)
            ) {
                // Nothing is drawn under the overlay unless the state is a success.
                if (historyState.value.isSuccess) {
                    IndexHistoryView(
                        division,
                        historyState.value.success,
                        b2bAccount,
                    ) {
                        selectedHistoryItem.value = it
                        // show() is a suspend call, so it runs in a coroutine. The selection is
                        // set before it.
                        coroutineScope.launch {
                            sheetState.show()
                        }
                    }
                }
            }
        }
    }
}

/**
 * Back arrow tinted with the primary text color and no content description.
 */
@Composable
private fun BackButton() =
    Icon(imageVector = Icons.Filled.ArrowBack, contentDescription = null, tint = colorResource(id = R.color.text_primary))

/*
 * Draws the details screen's top app bar: a white bar padded below the status bar, with an
 * up-navigation icon and, once the place state is a success, a delete icon. Back clears focus,
 * hides the keyboard if a controller exists, then calls onBackClick with false. Delete removes
 * nothing itself; it only sets the shared showDeleteConfirmation flag to true, leaving the caller
 * that owns that state to react to it.
 */
package ro.galsato.agentia.ui.contracts.consumptionplaces.details

import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.Image
import androidx.compose.material.IconButton
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.res.painterResource
import ro.galsato.agentia.R
import ro.galsato.agentia.ui.views.EmptyAppBar
import ro.galsato.agentia.utils.DataState
import ro.galsato.agentia.utils.isSuccess

@Composable
internal fun DetailsTopBarContent(
    focusManager: FocusManager,
    keyboardController: SoftwareKeyboardController?,
    onBackClick: (Boolean) -> Unit,
    showDeleteConfirmation: MutableState<Boolean>,
    placeState: State<DataState<ContractConsumptionPlaceDetailsViewModel>>
) {
    val navigationIcon = painterResource(R.drawable.ic_nav_up)
    val backgroundColor = Color.White
    val contentPadding = WindowInsets.statusBars.asPaddingValues()
    // keyboardController is nullable, so when none is given only focus is cleared before
    // navigating back.
    val onClickBack = {
        focusManager.clearFocus()
        keyboardController?.hide()
        onBackClick.invoke(false)
    }
    EmptyAppBar(
        Modifier,
        navigationIcon,
        onClickBack,
        0.dp,
        contentPadding,
        backgroundColor
    ) {
        // The delete action is offered only once the place has loaded
        if (placeState.value.isSuccess) {
            // Keyed on showDeleteConfirmation, so the same lambda is kept across recompositions
            // and rebuilt only when a different state object is passed.
            val onDeleteClick = remember(showDeleteConfirmation) {
                { showDeleteConfirmation.value = true }
            }
            IconButton(onClick = onDeleteClick) {
                // contentDescription is null, so accessibility services skip the icon itself.
                Image(
                    painter = painterResource(R.drawable.ic_delete),
                    contentDescription = null
                )
            }
        }
    }
}

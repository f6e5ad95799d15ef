/*
 * Builds a lazy-list item lambda that draws PlaceDetailsHeader for a consumption place from the
 * alias field state, the saving flag and the caller's callbacks. Saving the alias runs the
 * caller's action, then clears focus and hides the keyboard. Closing the keyboard only hides it,
 * and a null keyboard controller simply skips hiding.
 */
package ro.galsato.agentia.ui.contracts.consumptionplaces.details

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.platform.SoftwareKeyboardController
import ro.galsato.agentia.ui.views.fields.FieldState

/**
 * This matches the content type that LazyListScope.item takes, so the returned lambda can be
 * passed to it directly.
 */
typealias ConsumptionPlaceHeaderItem = (@Composable LazyItemScope.() -> Unit)

internal fun ConsumptionPlaceHeaderItem(
    place: ContractConsumptionPlaceDetailsViewModel,
    aliasFieldState: FieldState,
    aliasSaveWorking: Boolean,
    onSaveAliasClick: () -> Unit,
    onChangeIconClick: () -> Unit,
    keyboardController: SoftwareKeyboardController?,
    focusManager: FocusManager
): ConsumptionPlaceHeaderItem {
    return {
        PlaceDetailsHeader(
            place = place,
            aliasFieldState = aliasFieldState,
            aliasSaveWorking = aliasSaveWorking,
            onSaveAliasClick = {
                onSaveAliasClick()
                focusManager.clearFocus()
                keyboardController?.hide()
            },
            onCloseKeyboard = { keyboardController?.hide() },
            onChangeIconClick = onChangeIconClick
        )
    }
}

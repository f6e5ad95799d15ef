/*
 * Draws the footer of the add-places list: an optional green-bill agreement checkbox above the
 * main action button. The checkbox reads and flips a MutableState supplied by the caller, and the
 * button reads that same state later, so the choice made here is the value that reaches
 * onAddPlaces. The button stays disabled until selectedPlaces has at least one entry.
 */
package ro.galsato.agentia.ui.contracts.consumptionplaces.addplaces

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import ro.galsato.agentia.R
import ro.galsato.agentia.ui.views.AgreementCheckbox
import ro.galsato.agentia.ui.views.PrimaryButton

@Composable
internal fun LazyItemScope.ConsumptionPlacesGreenBillItem(
    places: List<ConsumptionPlaceItemViewModel>,
    greenBillTermsAgreement: MutableState<Boolean>,
    selectedPlaces: List<ConsumptionPlaceItemViewModel>,
    buttonText: Int,
    focusManager: FocusManager,
    keyboardController: SoftwareKeyboardController?,
    onAddPlaces: (List<ConsumptionPlaceItemViewModel>, Boolean) -> Unit
) {
    Column(
        modifier = Modifier.fillMaxWidth(),
        horizontalAlignment = androidx.compose.ui.Alignment.Start
    ) {
        // The agreement is shown when the first place has an entry without a green bill
        val showGreenBillButton = places.firstOrNull()
            ?.greenBillStatuses
            ?.any { !it.hasGreenBill } == true

        // With an empty places list, firstOrNull yields null, the comparison with true is false,
        // and the checkbox is not drawn.
        if (showGreenBillButton) {
            // Tapping the text and tapping the box both invert the same state, so either gesture
            // toggles the agreement once.
            AgreementCheckbox(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 20.dp, end = 24.dp, bottom = 16.dp),
                checked = greenBillTermsAgreement.value,
                text = stringResource(R.string.add_consumption_place_agreement),
                onTextClick = {
                    greenBillTermsAgreement.value = !greenBillTermsAgreement.value
                },
                onCheckedChange = {
                    greenBillTermsAgreement.value = !greenBillTermsAgreement.value
                },
                textColor = colorResource(R.color.text_primary)
            )
        }

        // On click, focus is cleared and the keyboard hidden before onAddPlaces receives the
        // selection and the current agreement value. That value is passed even when the checkbox
        // is hidden.
        PrimaryButton(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 24.dp, top = 8.dp, end = 24.dp),
            onClick = {
                focusManager.clearFocus()
                keyboardController?.hide()
                onAddPlaces(selectedPlaces, greenBillTermsAgreement.value)
            },
            enabled = selectedPlaces.isNotEmpty(),
            stringId = buttonText
        )
    }
}

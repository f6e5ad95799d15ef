/*
 * Builds the sheet from three flows of EmergencyPhonesViewModel. Typing in the search field writes
 * searchQueryFlow, and the city results in citiesFlow appear in a dropdown over the field. Picking
 * a city or one of the listed places asks the view model for providers, and the state of
 * providersFlow decides what is shown below the field. The places list from placesFlow is drawn
 * only while providersFlow is neither loading, failed nor successful. The search text lives in a
 * remembered FieldStateImpl, which the clear icon and the selection handlers also receive.
 */
package ro.galsato.agentia.ui.more

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import ro.galsato.agentia.R
import ro.galsato.agentia.models.ContractDivision
import ro.galsato.agentia.ui.views.Loader
import ro.galsato.agentia.ui.views.fields.FieldStateImpl
import ro.galsato.agentia.ui.views.fields.SimpleTextField
import ro.galsato.agentia.utils.isFailed
import ro.galsato.agentia.utils.isLoading
import ro.galsato.agentia.utils.isSuccess
import ro.galsato.agentia.utils.reset
import ro.galsato.agentia.utils.successOrNull

/**
 * The emergency phones sheet of the More tab: the distribution providers of [division] for a city
 * searched by name or for one of the user's places. Nothing is shown while no division is chosen.
 */
@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun EmergencyPhonesComponent(
    division: ContractDivision?,
    onClose: () -> Unit,
    viewModel: EmergencyPhonesViewModel = hiltViewModel(),
) {
    val keyboardController = LocalSoftwareKeyboardController.current
    val focusManager = LocalFocusManager.current
    val placesState = viewModel.placesFlow.collectAsState().value
    val citiesState = viewModel.citiesFlow.collectAsState().value
    val providersState = viewModel.providersFlow.collectAsState().value
    // This is remembered across recompositions, so the typed text survives each new emission of
    // the flows above.
    val searchFieldState = remember { FieldStateImpl() }
    // The early return comes after every collectAsState and remember call, so those still run
    // while division is null and the search text is kept for when a division is passed again.
    if (division == null) return

    // This is handed to both the city dropdown and the place-click handler, so either of them can
    // reset citiesFlow.
    val onResetCitiesState = { viewModel.citiesFlow.reset() }
    // successOrNull can be null, and orEmpty turns that into an empty list, so places.isNotEmpty()
    // fails below and no places section is drawn.
    val places = placesState.successOrNull.orEmpty()

    Column(modifier = Modifier.fillMaxWidth().background(Color.White).padding(top = 16.dp, bottom = 24.dp)) {
        Row(modifier = Modifier.padding(horizontal = 16.dp), verticalAlignment = Alignment.CenterVertically) {
            // weight(1f) gives the title the row's free width and keeps the close icon at the end.
            Text(
                text = stringResource(R.string.more_emergency_phones_title),
                modifier = Modifier.weight(1f),
                color = colorResource(R.color.text_primary),
                fontSize = 18.sp,
                fontWeight = FontWeight.Bold,
            )
            // A tap calls only onClose; this sheet resets none of its flows on close.
            Image(
                painter = painterResource(R.drawable.ic_nav_close),
                contentDescription = stringResource(R.string.generic_close),
                modifier = Modifier.clickable(onClick = onClose),
            )
        }
        // The Box stacks the dropdown with the field instead of placing it below the field in the
        // Column.
        Box {
            // Each keystroke goes both to the field state and to searchQueryFlow. The search icon
            // shows while cities load or the field is empty; otherwise a close icon appears, whose
            // ResetSearchAction receives a reset of providersFlow and the field state.
            SimpleTextField(
                modifier = Modifier.fillMaxWidth().padding(start = 16.dp, top = 16.dp, end = 16.dp),
                value = searchFieldState.value,
                status = null,
                onValueChange = {
                    searchFieldState.onValueChange(it)
                    viewModel.searchQueryFlow.value = it
                },
                labelResId = R.string.more_emergency_phones_search,
                trailingIcon = {
                    if (citiesState.isLoading || searchFieldState.value.isEmpty()) SearchCityIcon(citiesState)()
                    else Image(
                        painter = painterResource(R.drawable.ic_nav_close),
                        contentDescription = null,
                        modifier = Modifier.clickable(onClick = ResetSearchAction({ viewModel.providersFlow.reset() }, searchFieldState)),
                    )
                },
                keyboardOptions = KeyboardOptions(imeAction = ImeAction.Done),
                keyboardActions = KeyboardActions(onDone = HideKeyboardOnDone(keyboardController)),
            )
            // Any citiesFlow state without a non-empty success list hides the dropdown.
            androidx.compose.animation.AnimatedVisibility(visible = citiesState.successOrNull.orEmpty().isNotEmpty()) {
                // Choosing a city passes its district code and name, together with the current
                // division, to selectAddress.
                CityDropdownContent(citiesState, searchFieldState, onResetCitiesState, keyboardController, focusManager) { districtCode, city ->
                    viewModel.selectAddress(districtCode, city, division)
                }
            }
        }
        when {
            // Order matters here: the places list is reached only when none of the three providers
            // checks is true.
            providersState.isLoading -> Loader(modifier = Modifier.fillMaxWidth().padding(24.dp))
            // A failure shows one generic message, and no retry is offered on this sheet.
            providersState.isFailed -> Text(
                text = stringResource(R.string.more_emergency_phones_error),
                modifier = Modifier.padding(16.dp),
                color = colorResource(R.color.text_primary),
                fontSize = 14.sp,
            )
            // DistributionProvidersList adds the providers as items of this LazyColumn, with
            // division passed along.
            providersState.isSuccess -> LazyColumn { DistributionProvidersList(providersState, division) }
            places.isNotEmpty() -> {
                Text(
                    text = stringResource(R.string.more_emergency_phones_places),
                    modifier = Modifier.padding(start = 16.dp, top = 24.dp, end = 16.dp),
                    color = colorResource(R.color.text_secondary),
                    fontSize = 14.sp,
                )
                // Picking a place passes its id and city, together with division, to
                // selectConsumptionPlace. The handler also gets the field state, the cities reset,
                // and the keyboard and focus handles.
                val onPlaceClick = ConsumptionPlaceSelected(searchFieldState, onResetCitiesState, keyboardController, focusManager) { placeId, city ->
                    viewModel.selectConsumptionPlace(placeId, city, division)
                }
                LazyColumn {
                    // Keys join clientId and id, e.g. "12/34", so places that share an id under
                    // different clients stay distinct. Every item has the same null content type.
                    items(
                        count = places.size,
                        key = ConsumptionPlacesKey({ "${it.clientId}/${it.id}" }, places),
                        contentType = ConsumptionPlacesContentType({ null }, places),
                    ) { index -> ConsumptionPlacesItemContent(places, onPlaceClick, index) }
                }
            }
        }
    }
}

/*
 * Runs a multi-step flow that attaches consumption places to an account: the user looks places up
 * by client id and personal number, picks some of them, then sees a confirmation. On each
 * recomposition the shown view is chosen from two view-model state flows, the lookup result and
 * the add result, so resetting a flow is how the screen steps back. The field states live in this
 * composable rather than in the view model, so every path that restarts the flow clears both
 * fields and resets both flows. A view-model event hands control to the green-bill step after that
 * same cleanup.
 */
package ro.galsato.agentia.ui.contracts.consumptionplaces.addplaces

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.hilt.navigation.compose.hiltViewModel

import com.google.accompanist.systemuicontroller.rememberSystemUiController

import ro.galsato.agentia.R
import ro.galsato.agentia.services.TrackScreen
import ro.galsato.agentia.ui.base.collectEvents
import ro.galsato.agentia.ui.views.DialogButton
import ro.galsato.agentia.ui.views.GenericDialog
import ro.galsato.agentia.ui.views.ProgressOverlay
import ro.galsato.agentia.ui.views.fields.emptyValidator
import ro.galsato.agentia.ui.views.fields.rememberFieldState
import ro.galsato.agentia.utils.anyLoading
import ro.galsato.agentia.utils.failed
import ro.galsato.agentia.utils.success
import ro.galsato.agentia.utils.isFailed
import ro.galsato.agentia.utils.isSuccess
import ro.galsato.agentia.utils.isUninitialized
import ro.galsato.agentia.utils.reset

@Composable
fun AddConsumptionPlacesScreen(
    newClient: Boolean,
    onCloseClick: () -> Unit,
    onActivateGreenBill: (placeId: String, clientId: String, email: String?) -> Unit,
    viewModel: AddConsumptionPlacesViewModel = hiltViewModel()
) {
    // The tracking name depends on newClient, so the two entry points are reported separately.
    TrackScreen(if (newClient) "configurare_locuri_consum" else "add_locuri_consum")

    val systemUiController = rememberSystemUiController()
    // SideEffect runs after every successful recomposition, so the transparent status bar with
    // dark icons is reapplied each time.
    SideEffect { systemUiController.setStatusBarColor(Color.Transparent, true) }

    val placesState by viewModel.placesFlow.collectAsState()
    val addPlacesState by viewModel.addPlacesFlow.collectAsState()

    // Personal numbers keep only letters and digits
    val personalIdFieldState = rememberFieldState(
        valuePreprocessor = { _, newValue -> newValue.filter { c -> c.isLetterOrDigit() } },
        validator = emptyValidator(R.string.find_consumption_places_personal_id_error)
    )
    val clientIdFieldState = rememberFieldState(validator = emptyValidator(R.string.find_consumption_places_client_id_error))

    // Both fields and both flows are cleared before the callback, so coming back to this screen
    // starts at the lookup view instead of a stale result.
    viewModel.collectEvents { event ->
        when (event) {
            is AddConsumptionPlacesEvent.ActivateGreenBill -> {
                clientIdFieldState.value = ""
                personalIdFieldState.value = ""
                viewModel.placesFlow.reset()
                viewModel.addPlacesFlow.reset()
                onActivateGreenBill(event.placeId, event.clientId, event.email)
            }
        }
    }

    // The overlay shows while either request is loading, and the chosen view stays composed
    // underneath it.
    ProgressOverlay(loading = anyLoading(placesState, addPlacesState), modifier = Modifier.fillMaxSize()) {
        // For example, a failed lookup with the add flow untouched still counts as the find view,
        // so the form stays visible under the error dialog further down. Once the add flow leaves
        // uninitialized, the find view is skipped.
        val shouldShowFindView = (placesState.isUninitialized || placesState.isFailed) && addPlacesState.isUninitialized
        when {
            shouldShowFindView -> FindConsumptionPlacesView(
                newClient = newClient,
                clientIdFieldState = clientIdFieldState,
                personalNumberFieldState = personalIdFieldState,
                onFindPlaces = { clientId, clientPersonalNumber ->
                    viewModel.findConsumptionPlaces(clientId, clientPersonalNumber)
                },
                onCloseClick = onCloseClick
            )

            // Branch order matters: after an add, both flows can be in success, and this check
            // must win over the chooser. The second argument passes whether the add result equals
            // 1.
            addPlacesState.isSuccess -> ConsumptionPlacesAddedView(
                newClient = newClient,
                addPlacesState.success == 1,
                onAddMorePlaces = {
                    clientIdFieldState.value = ""
                    personalIdFieldState.value = ""
                    viewModel.placesFlow.reset()
                    viewModel.addPlacesFlow.reset()
                },
                onGoToHomePage = onCloseClick,
            )

            // This branch is reached while the add flow is loading or failed, so the chooser stays
            // behind the overlay or the add error dialog.
            placesState.isSuccess -> {
                val places = placesState.success.places

                ChooseConsumptionPlacesView(
                    places = places,
                    onBackClick = {
                        viewModel.placesFlow.reset()
                    },
                    onAddPlaces = { placesToAdd, startGreenBill ->
                        viewModel.addConsumptionPlacesToAccount(newClient, placesToAdd, startGreenBill)
                    }
                )

                // An empty result still composes the chooser behind this dialog. Confirming resets
                // only the lookup, which returns to the find view with the typed fields kept.
                if (places.isEmpty()) {
                    GenericDialog(
                        image = painterResource(R.drawable.illustration_notfound),
                        title = stringResource(R.string.no_consumption_places_found_title),
                        message = stringResource(R.string.no_consumption_places_found_description),
                        positiveButton = DialogButton(stringResource(R.string.generic_understood)) {
                            viewModel.placesFlow.reset()
                        },
                    )
                }
            }
        }
    }

    // These dialogs sit outside the overlay, so they show over whichever view is active.
    // Dismissing or closing resets only the failed flow.
    if (placesState.isFailed) {
        GenericDialog(
            onDismissRequest = { viewModel.placesFlow.reset() },
            throwable = placesState.failed,
            positiveButton = DialogButton(stringResource(R.string.generic_close)) {
                viewModel.placesFlow.reset()
            },
        )
    }

    // Resetting a failed add returns to the chooser, because the lookup result is still in
    // success.
    if (addPlacesState.isFailed) {
        GenericDialog(
            onDismissRequest = { viewModel.addPlacesFlow.reset() },
            throwable = addPlacesState.failed,
            positiveButton = DialogButton(stringResource(R.string.generic_close)) {
                viewModel.addPlacesFlow.reset()
            },
        )
    }
}

@Preview
@Composable
private fun AddConsumptionPlacesScreenPreview() {
    // Only the callbacks and newClient are given, so the view model comes from the default
    // hiltViewModel parameter.
    AddConsumptionPlacesScreen(newClient = true, onCloseClick = {}, onActivateGreenBill = { _, _, _ -> })
}

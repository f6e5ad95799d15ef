package ro.galsato.agentia.ui.contracts.consumptionplaces.details

import android.Manifest
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.Scaffold
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import coil.annotation.ExperimentalCoilApi
import com.google.accompanist.permissions.rememberPermissionState
import com.google.accompanist.systemuicontroller.rememberSystemUiController
import kotlinx.coroutines.launch
import ro.galsato.agentia.R
import ro.galsato.agentia.models.previewContractConsumptionPlace
import ro.galsato.agentia.models.previewGreenBillStatus
import ro.galsato.agentia.models.previewPartnerDetails
import ro.galsato.agentia.services.TrackScreen
import ro.galsato.agentia.services.localAnalyticsService
import ro.galsato.agentia.ui.contracts.consumptionplaces.ConsumptionPlaceThemePicker
import ro.galsato.agentia.ui.invoices.DownloadFileInfo
import ro.galsato.agentia.ui.views.DialogButton
import ro.galsato.agentia.ui.views.GenericDialog
import ro.galsato.agentia.ui.views.fields.rememberFieldState
import ro.galsato.agentia.utils.allSuccess
import ro.galsato.agentia.utils.failed
import ro.galsato.agentia.utils.isFailed
import ro.galsato.agentia.utils.isLoading
import ro.galsato.agentia.utils.isSuccess
import ro.galsato.agentia.utils.reset
import ro.galsato.agentia.utils.success
import ro.galsato.agentia.utils.successOrNull

@ExperimentalMaterialApi
@ExperimentalCoilApi
@Composable
fun ConsumptionPlaceDetailsScreen(
    placeId: String,
    clientId: String,
    onGreenBillStatusDetailsClick: (valabilitate: Boolean, statusCode: String, gg: String) -> Unit,
    onBackClick: (forceRefresh: Boolean) -> Unit,
    viewModel: ConsumptionPlaceDetailsViewModel = hiltViewModel()
) {
    TrackScreen("consumption_place_details")

    // Keyed on the view model, so the place loads once per view model instance rather than on
    // every recomposition.
    LaunchedEffect(viewModel) {
        viewModel.loadConsumptionPlace(placeId, clientId)
    }

    val analyticsService = localAnalyticsService.current

    val systemUiController = rememberSystemUiController()
    val focusManager = LocalFocusManager.current
    val keyboardController = LocalSoftwareKeyboardController.current

    // Clearing focus first dismisses the keyboard before leaving. Back navigation never asks the
    // caller to refresh.
    BackHandler {
        focusManager.clearFocus()
        onBackClick(false)
    }

    // Runs after every successful composition, so the transparent status bar with dark icons is
    // applied again whenever this screen recomposes.
    SideEffect {
        systemUiController.setStatusBarColor(
            color = Color.Transparent,
            darkIcons = true
        )
    }

    val placeState = viewModel.placeFlow.collectAsState()
    val iconOptionsState = viewModel.iconOptionsFlow.collectAsState()
    val saveAliasState = viewModel.saveAliasFlow.collectAsState()
    val saveIconState = viewModel.saveIconFlow.collectAsState()
    val deleteState = viewModel.deleteFlow.collectAsState()

    var isDeleteConfirmationShown by remember {
        mutableStateOf(false)
    }

    var downloadFileInfo by remember {
        mutableStateOf<DownloadFileInfo?>(null)
    }

    // The alias field starts from the loaded alias only once the place has loaded. Until then it
    // starts empty. Any edit marks the alias as changed on the loaded place.
    val aliasFieldState = if (placeState.value.isSuccess) {
        rememberFieldState(
            placeState.value.success.alias
        ) { _, value ->
            placeState.value.success.setAliasChanged(true)
            value
        }
    } else {
        // This branch also reads placeState.value.success inside the callback. That read happens
        // only when the field is edited, not during composition.
        rememberFieldState { _, value ->
            placeState.value.success.setAliasChanged(true)
            value
        }
    }

    val storagePermissionState = rememberPermissionState(
        permission = Manifest.permission.WRITE_EXTERNAL_STORAGE
    ) { granted ->
        if (granted) {
            // The contract download starts only after permission is granted and only if a file was
            // chosen before the request. If nothing was chosen, granting the permission does
            // nothing.
            downloadFileInfo?.let {
                viewModel.downloadContract(
                    it.id,
                    it.url,
                    it.division
                )
            }
        }
    }

    val coroutineScope = rememberCoroutineScope()
    val sheetState = rememberModalBottomSheetState(
        initialValue = ModalBottomSheetValue.Hidden
    )

    // Close the theme picker once the new icon has been saved
    if (saveIconState.value.isSuccess) {
        // Only a sheet that is not already hidden is animated closed. The hide runs in a
        // SideEffect so the coroutine starts after this composition is applied, not while the
        // screen is still composing.
        if (sheetState.currentValue != ModalBottomSheetValue.Hidden) {
            SideEffect {
                coroutineScope.launch {
                    hideBottomSheet(sheetState)
                }
            }
        }

        // The save state is reset on every successful save, even when the sheet was already
        // hidden. Without the reset, each recomposition would find isSuccess again and try to
        // close the sheet again.
        viewModel.saveIconFlow.reset()
    }

    ModalBottomSheetLayout(
        sheetContent = {
            if (allSuccess(placeState.value, iconOptionsState.value)) {
                ConsumptionPlaceThemePicker(
                    saving = saveIconState.value.isLoading,
                    iconOptions = iconOptionsState.value.success,
                    initialColorId = placeState.value.success.colorId ?: "",
                    initialIconId = placeState.value.success.avatarId ?: "",
                    onChange = { color, avatar ->
                        viewModel.changeIcon(color, avatar)
                    }
                )
            } else {
                // While the place or icon options are loading or have failed, the sheet gets a 1
                // dp placeholder instead of an empty body.
                Box(modifier = Modifier
                    .fillMaxWidth()
                    .height(1.dp))
            }
        },
        modifier = Modifier.fillMaxSize(),
        sheetState = sheetState,
        sheetShape = RoundedCornerShape(topStart = 10.dp, topEnd = 10.dp))
    {
        Scaffold(
            modifier = Modifier.fillMaxSize(),
            topBar = {
                consumptionPlaceTopBar(focusManager, keyboardController, onBackClick, { isDeleteConfirmationShown = !isDeleteConfirmationShown }, placeState)
                   },
            backgroundColor = colorResource(id = R.color.bg_main)
        )
        { paddingValues ->
            consumptionPlaceScaffoldContent(
                paddingValues,
                placeState,
                deleteState,
                aliasFieldState,
                saveAliasState,
                storagePermissionState,
                viewModel,
                onDownloadChange = { downloadFileInfo = it },
                coroutineScope,
                sheetState,
                analyticsService,
                onGreenBillStatusDetailsClick
            )
        }
    }

    // A failed alias save offers a retry with the text currently in the field, not the value from
    // the first attempt.
    if (saveAliasState.value.isFailed) {
        GenericDialog(
            text = saveAliasState.value.failed,
            primaryButton = DialogButton(
                title = stringResource(id = R.string.generic_retry)
            ) { viewModel.changeAlias(aliasFieldState.value) },
            secondaryButton = DialogButton(
                title = stringResource(id = R.string.generic_cancel)
            ) {
                // Cancelling a failed alias save clears the error state and drops the changed
                // flag. It also puts the field back to the stored alias, or to an empty string if
                // the place is not loaded.
                viewModel.saveAliasFlow.reset()
                placeState.value.successOrNull?.setAliasChanged(false)
                aliasFieldState.value = placeState.value.successOrNull?.alias ?: ""
            }
        )
    }

    if (saveIconState.value.isFailed) {
        GenericDialog(
            text = saveIconState.value.failed,
            primaryButton = DialogButton(
                title = stringResource(id = R.string.generic_retry)
            ) {
                // The retry relies on the failure from saveIconFlow being a
                // PlaceIconSaveException. It carries the colour and avatar of the failed attempt,
                // so the same choice is sent again.
                val icons = saveIconState.value.failed as PlaceIconSaveException
                viewModel.changeIcon(icons.color, icons.avatar)
            },
            secondaryButton = DialogButton(
                title = stringResource(id = R.string.generic_cancel)
            ) {
                viewModel.saveIconFlow.reset()
            }
        )
    }

    if (deleteState.value.isSuccess) {
        GenericDialog(
            onDismissRequest = { onBackClick(!deleteState.value.success) },
            title = stringResource(id = R.string.consumption_place_details_delete_success),
            painter = painterResource(id = R.drawable.illustration_success),
            primaryButton = DialogButton(
                title = stringResource(id = R.string.generic_ok)
            ) {
                onBackClick(!deleteState.value.success)
            }
        )
    } else if (deleteState.value.isFailed) {
        // The failure dialog resets the delete state whether it is dismissed or closed with the
        // button, so it does not reappear.
        GenericDialog(
            onDismissRequest = { viewModel.deleteFlow.reset() },
            text = deleteState.value.failed,
            primaryButton = DialogButton(
                title = stringResource(id = R.string.generic_close)
            ) {
                viewModel.deleteFlow.reset()
            }
        )
    }

    if (isDeleteConfirmationShown) {
        // This reads placeState.value.success directly, so the confirmation dialog assumes the
        // place has already loaded. The related places are matched by the account numbers of its
        // contracts.
        val consumptionPlaces = getRelatedConsumptionPlaces(
            placeState.value.success.contracts.map { it.accountNumber },
            viewModel.consumptionPlaces
        )

        GenericDialog(
            onDismissRequest = { isDeleteConfirmationShown = false },
            title = stringResource(id = R.string.consumption_place_details_delete_title),
            description = pluralStringResource(id = R.plurals.consumption_place_details_delete_info, consumptionPlaces.size),
            primaryButton = DialogButton(title = stringResource(id = R.string.delete_card_confirmation_cta)) {
                // The dialog is closed before the delete starts. The outcome is then shown by the
                // success or failure dialog driven by deleteState.
                isDeleteConfirmationShown = false
                viewModel.deletePlace()

                analyticsService.logEvent("delete_consumption_place")
            },
            secondaryButton = DialogButton(title = stringResource(id = R.string.generic_cancel)) {
                isDeleteConfirmationShown = false
            }
        ) {
            LazyColumn(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 4.dp, bottom = 8.dp)
            ) {
                relatedPlaceItems(consumptionPlaces)
            }
        }
    }
}

private val previewPlace = ContractConsumptionPlaceDetailsViewModel(
    place = previewContractConsumptionPlace,
    partner = previewPartnerDetails,
    greenBillStatuses = listOf(previewGreenBillStatus),
    loadAutomaticInvoices = true
)

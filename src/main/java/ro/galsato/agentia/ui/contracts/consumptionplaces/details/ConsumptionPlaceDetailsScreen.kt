/*
 * Builds the details screen for one consumption place. The main screen asks its view model to load
 * the place, collects the view model's place, icon option, alias save, icon save and delete flows
 * as state, and gives them to the top bar, the content, the icon picker sheet and the dialogs.
 * Each dialog and the sheet are driven by whether a flow is loading, succeeded or failed, and
 * cancelling resets that flow. The content renders a header with an editable alias and icon, then
 * one card per contract with its green bill status and an optional contract download. Before a
 * delete, a transitive search over account numbers lists every other place that the delete
 * reaches.
 */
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
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.rememberPermissionState
import com.google.accompanist.systemuicontroller.rememberSystemUiController
import kotlinx.coroutines.launch
import ro.galsato.agentia.R
import ro.galsato.agentia.models.previewContractConsumptionPlace
import ro.galsato.agentia.models.previewGreenBillStatus
import ro.galsato.agentia.models.previewPartnerDetails
import ro.galsato.agentia.services.TrackScreen
import ro.galsato.agentia.services.LocalAnalyticsService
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
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Text
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.foundation.layout.Row
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavController
import ro.galsato.agentia.models.ContractDivision
import ro.galsato.agentia.ui.contracts.ContractConsumptionPlaceViewModel
import ro.galsato.agentia.ui.contracts.contractholder.HolderLimitationDialog
import ro.galsato.agentia.ui.views.ConsumptionPlaceIcon
import ro.galsato.agentia.ui.views.fields.FieldState
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.text.KeyboardActionScope
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.TextButton
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardCapitalization
import ro.galsato.agentia.ui.views.AliasTextField
import ro.galsato.agentia.ui.views.Loader
import ro.galsato.agentia.ui.views.parseHexToColor
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.material.ripple
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.material.Icon
import androidx.compose.ui.text.font.FontFamily
import ro.galsato.agentia.models.ContractStatus
import ro.galsato.agentia.models.GreenBillState
import ro.galsato.agentia.ui.contracts.ContractViewModel
import ro.galsato.agentia.ui.theme.lato
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.foundation.layout.wrapContentHeight

/**
 * Screen entry point: wires the view model's flows to the sheet, the scaffold and four kinds of
 * dialog, and reports leaving through onBackClick with a forceRefresh flag.
 */
@ExperimentalMaterialApi
@ExperimentalCoilApi
@OptIn(ExperimentalPermissionsApi::class)
@Composable
fun ConsumptionPlaceDetailsScreen(
    placeId: String,
    clientId: String,
    onGreenBillStatusDetailsClick: (valabilitate: Boolean, statusCode: String, gg: String) -> Unit,
    onBackClick: (forceRefresh: Boolean) -> Unit,
    viewModel: ConsumptionPlaceDetailsViewModel = hiltViewModel()
) {
    // Reports the screen under this fixed name on each composition that reaches here.
    TrackScreen("consumption_place_details")

    // Keyed only on viewModel, so loading runs once per view model instance and a later
    // recomposition with other ids does not reload.
    LaunchedEffect(viewModel) {
        viewModel.loadConsumptionPlace(placeId, clientId)
    }

    // Read once here so the delete confirmation and the content can both log events.
    val analyticsService = LocalAnalyticsService.current

    val systemUiController = rememberSystemUiController()
    val focusManager = LocalFocusManager.current
    val keyboardController = LocalSoftwareKeyboardController.current

    // System back clears focus first, so an open alias field drops focus and the keyboard before
    // leaving; false asks for no forced refresh.
    BackHandler {
        focusManager.clearFocus()
        onBackClick(false)
    }

    // Runs after every successful recomposition, so the transparent status bar with dark icons is
    // reapplied whenever this screen recomposes.
    SideEffect {
        systemUiController.setStatusBarColor(
            color = Color.Transparent,
            darkIcons = true
        )
    }

    // Each flow becomes Compose state here; any new value recomposes the screen and every dialog
    // condition below is read again.
    val placeState = viewModel.placeFlow.collectAsState()
    val iconOptionsState = viewModel.iconOptionsFlow.collectAsState()
    val saveAliasState = viewModel.saveAliasFlow.collectAsState()
    val saveIconState = viewModel.saveIconFlow.collectAsState()
    val deleteState = viewModel.deleteFlow.collectAsState()

    // Kept as a State object, not only as a delegated var, because the top bar receives the same
    // object and opens the confirmation by setting it to true.
    val deleteConfirmationState = remember {
        mutableStateOf(false)
    }
    var isDeleteConfirmationShown by deleteConfirmationState

    // Holds the file picked for download while the storage permission request is pending, so the
    // permission callback knows what to fetch; the content sets it through onDownloadChange.
    var downloadFileInfo by remember {
        mutableStateOf<DownloadFileInfo?>(null)
    }

    // The two branches are separate remember call sites, so once the place loads, the first branch
    // creates a fresh field state seeded with the loaded alias instead of reusing the empty one.
    val aliasFieldState = if (placeState.value.isSuccess) {
        rememberFieldState(
            placeState.value.success.alias,
            { _, value ->
                placeState.value.success.aliasChanged = true
                // The preprocessor returns the text unchanged; it exists only to mark aliasChanged
                // on every edit, which the header reads to show the Save button.
                value
            }
        )
    } else {
        rememberFieldState(valuePreprocessor = { _, value ->
            placeState.value.success.aliasChanged = true
            value
        })
    }

    // The callback runs when the user answers the request; on denial nothing happens, and on grant
    // only a stored downloadFileInfo starts a download.
    val storagePermissionState = rememberPermissionState(
        permission = Manifest.permission.WRITE_EXTERNAL_STORAGE
    ) { granted ->
        if (granted) {
            // Null when no download was requested yet, in which case a grant does nothing.
            downloadFileInfo?.let {
                viewModel.downloadContract(
                    it.id,
                    it.url,
                    it.division
                )
            }
        }
    }

    // Scope for suspend calls to the sheet from click handlers and side effects, cancelled when
    // this composable leaves.
    val coroutineScope = rememberCoroutineScope()
    val sheetState = rememberModalBottomSheetState(
        initialValue = ModalBottomSheetValue.Hidden,
        // the picker is taller than half a small screen: opened half way, its Save would lie below it
        skipHalfExpanded = true
    )

    // Close the theme picker once the new icon has been saved
    if (saveIconState.value.isSuccess) {
        // A hidden sheet needs no hiding, so the coroutine is only launched while the sheet is
        // showing.
        if (sheetState.currentValue != ModalBottomSheetValue.Hidden) {
            // Hiding suspends for the animation, so it runs in a coroutine launched after
            // composition rather than during it.
            SideEffect {
                coroutineScope.launch {
                    hideModalSheet(sheetState)
                }
            }
        }

        // Resetting clears the success right away, so later recompositions skip this block and a
        // reopened picker is not closed again.
        viewModel.saveIconFlow.reset()
    }

    // The sheet wraps the whole scaffold so it can slide over the top bar as well as the content.
    ModalBottomSheetLayout(
        sheetContent = {
            if (allSuccess(placeState.value, iconOptionsState.value)) {
                // Only rendered when both the place and the icon options have loaded; a null
                // colorId or avatarId is passed as an empty string.
                ConsumptionPlaceThemePicker(
                    loading = saveIconState.value.isLoading,
                    iconOptions = iconOptionsState.value.success,
                    currentColorOptionId = placeState.value.success.colorId ?: "",
                    currentAvatarOptionId = placeState.value.success.avatarId ?: "",
                    onSaveIcon = { color, avatar ->
                        viewModel.changeIcon(color, avatar)
                    }
                )
            } else {
                // A 1 dp placeholder keeps the sheet with content of nonzero height until both
                // flows have succeeded.
                Box(modifier = Modifier
                    .fillMaxWidth()
                    .height(1.dp))
            }
        },
        modifier = Modifier.fillMaxSize(),
        sheetState = sheetState,
        sheetShape = RoundedCornerShape(topStart = 10.dp, topEnd = 10.dp))
    {
        // The top bar and the content get the same focus manager, state objects and view model as
        // the dialogs below, so a delete or save started in either place surfaces here.
        Scaffold(
            modifier = Modifier.fillMaxSize(),
            topBar = {
                DetailsTopBarContent(focusManager, keyboardController, onBackClick, deleteConfirmationState, placeState)
                   },
            backgroundColor = colorResource(id = R.color.bg_main)
        )
        { paddingValues ->
            ConsumptionPlaceDetailsScaffoldContent(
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

    // Retry resends whatever the field holds now, which may differ from the text that failed.
    if (saveAliasState.value.isFailed) {
        GenericDialog(
            throwable = saveAliasState.value.failed,
            positiveButton = DialogButton(
                text = stringResource(id = R.string.generic_retry)
            ) { viewModel.changeAlias(aliasFieldState.value) },
            negativeButton = DialogButton(
                text = stringResource(id = R.string.generic_cancel)
            ) {
                // Cancel undoes the edit: it clears the failure, hides the Save button by clearing
                // aliasChanged and puts back the saved alias, or an empty string when no place is
                // loaded.
                viewModel.saveAliasFlow.reset()
                placeState.value.successOrNull?.aliasChanged = false
                aliasFieldState.value = placeState.value.successOrNull?.alias ?: ""
            }
        )
    }

    // Retry needs the colour and avatar that failed, which are read back from the failure itself.
    if (saveIconState.value.isFailed) {
        GenericDialog(
            throwable = saveIconState.value.failed,
            positiveButton = DialogButton(
                text = stringResource(id = R.string.generic_retry)
            ) {
                // Retry depends on the failure being a PlaceIconSaveException, as this cast
                // requires; it carries the colour and avatar chosen in the picker.
                val icons = saveIconState.value.failed as PlaceIconSaveException
                viewModel.changeIcon(icons.color, icons.avatar)
            },
            negativeButton = DialogButton(
                text = stringResource(id = R.string.generic_cancel)
            ) {
                viewModel.saveIconFlow.reset()
            }
        )
    }

    // After a delete, dismissing or tapping OK both leave the screen; forceRefresh is the negation
    // of the delete's Boolean result, so true gives false and false gives true.
    if (deleteState.value.isSuccess) {
        GenericDialog(
            onDismissRequest = { onBackClick(!deleteState.value.success) },
            title = stringResource(id = R.string.consumption_place_details_delete_success),
            image = painterResource(id = R.drawable.illustration_success),
            positiveButton = DialogButton(
                text = stringResource(id = R.string.generic_ok)
            ) {
                onBackClick(!deleteState.value.success)
            }
        )
    } else if (deleteState.value.isFailed) {
        // Dismissing or closing only clears the failure, so the user stays on the screen and can
        // try again.
        GenericDialog(
            onDismissRequest = { viewModel.deleteFlow.reset() },
            throwable = deleteState.value.failed,
            positiveButton = DialogButton(
                text = stringResource(id = R.string.generic_close)
            ) {
                viewModel.deleteFlow.reset()
            }
        )
    }

    // Reads placeState as success, so the confirmation is only meant to open once the place has
    // loaded.
    if (isDeleteConfirmationShown) {
        // Starts from this place's own contract account numbers; the result includes this place
        // when it is in viewModel.consumptionPlaces, and its size picks the plural form of the
        // message.
        val consumptionPlaces = getRelatedConsumptionPlaces(
            placeState.value.success.contracts.map { it.accountNumber },
            viewModel.consumptionPlaces
        )

        GenericDialog(
            onDismissRequest = { isDeleteConfirmationShown = false },
            title = stringResource(id = R.string.consumption_place_details_delete_title),
            message = pluralStringResource(id = R.plurals.consumption_place_details_delete_info, consumptionPlaces.size),
            positiveButton = DialogButton(text = stringResource(id = R.string.delete_card_confirmation_cta)) {
                // The confirmation is closed before the delete starts, so the success or failure
                // dialog that follows is the only one shown.
                isDeleteConfirmationShown = false
                viewModel.deletePlace()

                analyticsService.logEvent("delete_consumption_place")
            },
            negativeButton = DialogButton(text = stringResource(id = R.string.generic_cancel)) {
                isDeleteConfirmationShown = false
            }
        ) {
            LazyColumn(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 4.dp, bottom = 8.dp)
            ) {
                // RelatedPlacesItems returns a list builder; it is invoked on this column's scope
                // to add one row per related place.
                RelatedPlacesItems(consumptionPlaces)(this)
            }
        }
    }
}

/**
 * Sample data shared by most previews in this file; downloads are allowed so download buttons
 * render in their enabled colours.
 */
private val previewPlace = ContractConsumptionPlaceDetailsViewModel(
    place = previewContractConsumptionPlace,
    partner = previewPartnerDetails,
    greenBillStatuses = listOf(previewGreenBillStatus),
    hasDownloadPermission = true
)

// Collects every place linked to the given account numbers, directly or through other linked places
internal fun getRelatedConsumptionPlaces(
    contractAccountNumbers: List<String>,
    allConsumptionPlaces: List<ContractConsumptionPlaceViewModel>
): List<ContractConsumptionPlaceViewModel> {
    // Keeps discovery order; the membership check below uses equals, so a place appears at most
    // once.
    val relatedPlaces = mutableListOf<ContractConsumptionPlaceViewModel>()
    // The set grows as places are found, which is what makes the search follow chains of shared
    // account numbers.
    val allAccountNumbers = contractAccountNumbers.toMutableSet()

    // Starts true so at least one full scan runs; the loop ends after a scan that adds nothing, so
    // there is one pass more than places found. Example: input [1], places A{1}, B{1,2}, C{2,3},
    // D{4}: passes add A, then B (set {1,2}), then C (set {1,2,3}); the fourth finds nothing new,
    // giving [A, B, C]. Empty input matches nothing and returns an empty list.
    var addedNewPlace = true
    while (addedNewPlace) {
        addedNewPlace = false

        for (place in allConsumptionPlaces) {
            // A single shared account number is enough to link a place.
            if (place.contractAccountNumbers.any { it in allAccountNumbers }) {
                if (place !in relatedPlaces) {
                    allAccountNumbers.addAll(place.contractAccountNumbers)
                    relatedPlaces.add(place)
                    addedNewPlace = true
                    // Scan again from the first place with the extended account numbers
                    break
                }
            }
        }
    }

    // Copied so callers get a read-only list detached from the working list.
    return relatedPlaces.toList()
}

/**
 * One row of the related places list: a 42 dp icon with a 20 dp avatar, followed by the address
 * filling the rest of the width.
 */
@Composable
fun ConsumptionPlaceItemView(
    iconColor: Color,
    avatar: String?,
    address: String
) {
    Row(
        Modifier
            .fillMaxWidth()
            .padding(top = 8.dp, bottom = 8.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        ConsumptionPlaceIcon(
            avatar = avatar,
            iconSize = 42.dp,
            avatarSize = 20.dp,
            color = iconColor
        )
        Text(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 12.dp),
            text = address,
            color = colorResource(id = R.color.text_primary),
            fontSize = 14.sp
        )
    }
}

/**
 * Scrollable body: the header item, an optional contracts title, then one item per contract, with
 * the limitation dialog drawn over the list when requested.
 */
@OptIn(ExperimentalComposeUiApi::class)
@Composable
internal fun ConsumptionPlaceDetailsContent(
    place: ContractConsumptionPlaceDetailsViewModel,
    aliasFieldState: FieldState,
    aliasSaveWorking: Boolean,
    onDownloadClick: (ppc: String, contractAccountNumber: String, division: ContractDivision) -> Unit,
    onSaveAliasClick: () -> Unit,
    onChangeIconClick: () -> Unit,
    onGreenBillStatusDetailsClick: (isChecked: Boolean, contractAccountNumber: String, address: String) -> Unit,
) {
    val focusManager = LocalFocusManager.current
    val keyboardController = LocalSoftwareKeyboardController.current
    // Shared with every contract item, which can set it to true; reset to false when the dialog is
    // dismissed.
    val showLimitationDialog = remember { mutableStateOf(false) }

    LazyColumn {
        // ConsumptionPlaceHeaderItem returns the item's content lambda, handed here the keyboard
        // and focus controllers read above.
        item(
            content = ConsumptionPlaceHeaderItem(
                place = place,
                aliasFieldState = aliasFieldState,
                aliasSaveWorking = aliasSaveWorking,
                onSaveAliasClick = onSaveAliasClick,
                onChangeIconClick = onChangeIconClick,
                keyboardController = keyboardController,
                focusManager = focusManager
            )
        )

        // The title is skipped when there are no contracts, so an empty place shows only the
        // header.
        if (place.contracts.isNotEmpty()) {
            item {
                // Section header for the contracts list. It has no bottom padding, so the gap
                // below comes from whatever follows.
                Text(
                    text = stringResource(R.string.consumption_place_details_contracts),
                    modifier = Modifier.padding(
                        start = 24.dp,
                        top = 24.dp,
                        end = 24.dp
                    ),
                    color = colorResource(R.color.text_primary),
                    fontSize = 12.sp,
                    fontWeight = FontWeight.Bold
                )
            }
        }

        // Items are built by index from place.contracts; ContractItemContent returns the per-index
        // content and gets the shared dialog flag.
        items(
            count = place.contracts.size,
            itemContent = ContractItemContent(
                items = place.contracts,
                showLimitationDialog = showLimitationDialog,
                onGreenBillStatusDetailsClick = onGreenBillStatusDetailsClick,
                place = place,
                onDownloadClick = onDownloadClick
            )
        )
    }

    // Drawn after the list, outside LazyColumn, so it does not scroll away with the items.
    if (showLimitationDialog.value) {
        HolderLimitationDialog(onDismissRequest = {
            showLimitationDialog.value = false
        })
    }
}

// Header with the place icon, the alias field and the address, owner and client code rows.
@Composable
internal fun PlaceDetailsHeader(
    place: ContractConsumptionPlaceDetailsViewModel,
    aliasFieldState: FieldState,
    aliasSaveWorking: Boolean,
    onSaveAliasClick: () -> Unit,
    onCloseKeyboard: () -> Unit,
    onChangeIconClick: () -> Unit,
) {
    // The outer 12 dp top and 30 dp bottom padding sit inside the white background, so the white
    // block includes them.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(color = Color.White)
            .padding(top = 12.dp, bottom = 30.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 24.dp, end = 24.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
        ) {
            // Tapping the icon calls onChangeIconClick; the colour comes from the place's hex
            // string.
            ConsumptionPlaceEditIcon(
                color = place.color.parseHexToColor(),
                avatar = place.avatar,
                onIconClick = onChangeIconClick,
            )
            // Keyboard Done is wired to hide the keyboard and save; the trailing slot shows a
            // loader, nothing or a Save button, depending on state.
            AliasTextField(
                fieldState = aliasFieldState,
                placeholder = stringResource(id = R.string.consumption_place_details_alias_hint),
                keyboardOptions = KeyboardOptions(
                    capitalization = KeyboardCapitalization.Sentences,
                    imeAction = ImeAction.Done,
                ),
                modifier = Modifier.padding(start = 18.dp),
                keyboardActions = KeyboardActions(
                    // The Done key hides the keyboard and saves the alias
                    onDone = remember<KeyboardActionScope.() -> Unit>(onCloseKeyboard, onSaveAliasClick) {
                        {
                            // Closes the keyboard before saving, so the field is no longer being
                            // edited when the save starts.
                            onCloseKeyboard()
                            onSaveAliasClick()
                        }
                    }
                ),
                trailing = {
                    if (aliasSaveWorking) {
                        // While a save is running only the loader is shown, so Save cannot be
                        // pressed twice.
                        Loader(modifier = Modifier.size(24.dp))
                        return@AliasTextField
                    }

                    if (!place.aliasChanged) {
                        // With no edit since load or since a cancelled save, there is nothing to
                        // save and the slot stays empty.
                        return@AliasTextField
                    }

                    TextButton(
                        modifier = Modifier.height(48.dp),
                        onClick = onSaveAliasClick
                    ) {
                        // Zero letter spacing overrides the theme's default tracking.
                        Text(
                            text = stringResource(R.string.consumption_place_details_alias_save),
                            color = colorResource(R.color.primary),
                            fontSize = 12.sp,
                            fontWeight = FontWeight.Medium,
                            letterSpacing = 0.sp
                        )
                    }
                }
            )
        }

        // Null onClick and icon make the address row read-only and text-only.
        PlaceAction(
            modifier = Modifier.padding(top = 24.dp),
            text = place.address.formattedAddress,
            label = stringResource(R.string.consumption_place_details_address),
            contentPadding = PaddingValues(start = 24.dp, end = 24.dp),
            onClick = null,
            icon = null,
        )

        // Owner and client code share one row, each taking half via equal weights; the 8 dp
        // paddings on their inner sides add up to a 16 dp gap.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 24.dp, top = 16.dp, end = 24.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
        ) {
            PlaceAction(
                modifier = Modifier.weight(1f),
                text = place.owner,
                label = stringResource(R.string.consumption_place_details_holder),
                contentPadding = PaddingValues(end = 8.dp),
                onClick = null,
                icon = null,
            )

            PlaceAction(
                modifier = Modifier.weight(1f),
                text = place.clientId,
                label = stringResource(R.string.consumption_place_details_client_code),
                contentPadding = PaddingValues(start = 8.dp),
                onClick = null,
                icon = null,
            )
        }
    }
}

// Tappable consumption place icon with an edit badge drawn on its bottom-end corner.
@Composable
private fun ConsumptionPlaceEditIcon(modifier: Modifier = Modifier, color: Color, avatar: String?, onIconClick: () -> Unit) {
    // The 66 dp box is 6 dp larger than the 60 dp icon, so the 30 dp badge aligned bottom-end
    // hangs partly outside the icon.
    Box(modifier = Modifier.size(66.dp)) {
        // The modifier parameter goes to the icon, not the box, so only the icon is clickable and
        // the badge takes no clicks; a 30 dp ripple radius matches half the icon width.
        ConsumptionPlaceIcon(
            modifier.clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = ripple(radius = 30.dp),
                onClick = onIconClick
            ),
            60.dp,
            30.dp,
            color,
            avatar
        )

        Image(
            painter = painterResource(id = R.drawable.ic_edit_icon),
            contentDescription = null,
            modifier = Modifier
                .align(Alignment.BottomEnd)
                .size(30.dp)
        )
    }
}

/**
 * Labelled text row with an optional trailing icon; it is clickable only when onClick is given.
 */
@Composable
private fun PlaceAction(
    modifier: Modifier = Modifier,
    text: String,
    label: String,
    contentPadding: PaddingValues = PaddingValues(0.dp),
    onClick: (() -> Unit)? = null,
    icon: Painter? = null,
) {
    // Padding comes after clickable, so the touch and ripple area covers the padding too; the row
    // is at least 56 dp tall.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .defaultMinSize(minHeight = 56.dp)
            .clickable(
                enabled = onClick != null,
                onClick = { onClick?.invoke() },
            ).padding(contentPadding),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start,
    ) {
        // The text column takes all width left over by the icon; the 12 dp end gap exists only
        // when an icon follows.
        Column(
            modifier = Modifier
                .weight(1f)
                .fillMaxHeight()
                .padding(end = if (icon != null) 12.dp else 0.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Text(
                text = label,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 2.dp, bottom = 4.dp),
                fontSize = 10.sp,
                color = colorResource(R.color.text_secondary),
            )
            // The value wraps to at most two lines and is cut with an ellipsis after that.
            Text(
                text = text,
                modifier = Modifier.fillMaxWidth(),
                fontSize = 14.sp,
                color = colorResource(R.color.text_primary),
                overflow = TextOverflow.Ellipsis,
                maxLines = 2,
            )
        }

        if (icon != null) {
            Image(painter = icon, contentDescription = null)
        }
    }
}

/**
 * Card for one contract: division, number, optional expiration, status, optional green bill row,
 * address and optional download button.
 */
@Composable
internal fun ContractItem(
    contract: ContractViewModel,
    address: String,
    canDownload: Boolean,
    onDownloadClick: () -> Unit,
    onGreenBillStatusDetailsClick: (Boolean, String) -> Unit
) {
    // Outer padding first insets the white card 24 dp from the sides; the padding after background
    // adds 16 dp of white below the last row.
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 24.dp, end = 24.dp, top = 12.dp, bottom = 4.dp)
            .background(Color.White)
            .padding(bottom = 16.dp)
    ) {
        ContractDivision(Modifier.padding(start = 16.dp, top = 14.dp), contract.division)

        ContractValue(
            Modifier.padding(start = 16.dp, end = 16.dp, top = 10.dp),
            stringResource(R.string.consumption_place_details_contract_number),
            contract.displayedNumber
        )

        // Expiration is shown only when it is not empty.
        if (contract.expiration.isNotEmpty()) {
            ContractValue(
                Modifier.padding(start = 16.dp, end = 16.dp, top = 4.dp),
                stringResource(R.string.consumption_place_details_contract_expiration),
                contract.expiration
            )
        }

        // The when covers ACTIVE and INACTIVE; it is an expression, so the compiler requires both.
        ContractValue(
            Modifier.padding(start = 16.dp, end = 16.dp, top = 4.dp),
            stringResource(R.string.consumption_place_details_contract_status),
            when (contract.status) {
                ContractStatus.ACTIVE -> stringResource(R.string.consumption_place_details_contract_status_active)
                ContractStatus.INACTIVE -> stringResource(R.string.consumption_place_details_contract_status_inactive)
            }
        )

        // Copied into a local val so the null check smart-casts it for the rest of the block.
        val greenBillStatus = contract.greenBillStatus
        if (greenBillStatus != null) {
            // Header text and its color depend on the green bill state
            val (greenBillHeader, greenBillHeaderColor) =
                when (greenBillStatus.state) {
                    GreenBillState.ACTIVE ->
                        R.string.consumption_place_details_green_bill_active to R.color.text_secondary
                    GreenBillState.PENDING ->
                        R.string.consumption_place_details_green_bill_pending to R.color.text_orange
                    else ->
                        R.string.consumption_place_details_green_bill_inactive to R.color.text_secondary
                }
            // The whole row is clickable; the first argument is true only for ACTIVE, so PENDING
            // and NOT_ACTIVE both send false along with the account number.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 16.dp, end = 12.dp, top = 18.dp)
                    .clickable {
                        onGreenBillStatusDetailsClick(
                            greenBillStatus.state == GreenBillState.ACTIVE,
                            greenBillStatus.contractAccountNumber
                        )
                    }
            ) {
                Column(Modifier.weight(1.0f)) {
                    Text(
                        text = stringResource(greenBillHeader),
                        modifier = Modifier.fillMaxWidth(),
                        color = colorResource(greenBillHeaderColor),
                        fontSize = 10.sp,
                        fontWeight = FontWeight.Normal,
                        fontFamily = FontFamily.lato
                    )
                    // NOT_ACTIVE shows an activation prompt; every other state shows the email, or
                    // an empty string when none is set.
                    if (greenBillStatus.state == GreenBillState.NOT_ACTIVE) {
                        Text(
                            text = stringResource(R.string.consumption_place_details_green_bill_activate),
                            modifier = Modifier.padding(top = 4.dp),
                            color = colorResource(R.color.text_highlighted),
                            fontSize = 12.sp,
                            fontWeight = FontWeight.Normal,
                            fontFamily = FontFamily.lato
                        )
                    } else {
                        Text(
                            text = greenBillStatus.email ?: "",
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(top = 4.dp),
                            color = colorResource(R.color.text_primary),
                            fontSize = 14.sp,
                            fontWeight = FontWeight.Normal,
                            fontFamily = FontFamily.lato
                        )
                    }
                }
                // The edit icon is hidden for NOT_ACTIVE; its tint follows canDownload, which only
                // changes its colour.
                if (greenBillStatus.state != GreenBillState.NOT_ACTIVE) {
                    Icon(
                        modifier = Modifier.align(Alignment.CenterVertically),
                        painter = painterResource(R.drawable.ic_edit),
                        contentDescription = null,
                        tint = colorResource(if (canDownload) R.color.ic_edit_tint else R.color.ic_edit_tint_disabled)
                    )
                }
            }
        }

        // Address label and value use the address passed in, not a field of the contract.
        Text(
            text = stringResource(R.string.consumption_place_details_contract_address),
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 16.dp, end = 16.dp, top = 16.dp),
            color = colorResource(R.color.text_secondary),
            fontSize = 10.sp,
            fontWeight = FontWeight.Normal,
            fontFamily = FontFamily.lato
        )
        Text(
            text = address,
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 16.dp, end = 16.dp, top = 4.dp),
            color = colorResource(R.color.text_primary),
            fontSize = 14.sp,
            fontWeight = FontWeight.Normal,
            fontFamily = FontFamily.lato
        )

        val pdfLink = contract.pdfLink
        // The button appears only for a non-null, non-empty link; it is clickable either way, and
        // canDownload only changes the icon and text colours.
        if (pdfLink != null && pdfLink.isNotEmpty()) {
            // Zero content padding and 32 dp height keep the button compact; it is aligned to the
            // card's end.
            TextButton(
                onClick = onDownloadClick,
                contentPadding = PaddingValues(0.dp),
                modifier = Modifier
                    .padding(top = 20.dp, end = 16.dp)
                    .height(32.dp)
                    .align(Alignment.End)
            ) {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Icon(
                        painter = painterResource(R.drawable.ic_invoice_download),
                        contentDescription = null,
                        tint = colorResource(if (canDownload) R.color.button_primary else R.color.button_primary_disabled)
                    )
                    Text(
                        stringResource(R.string.consumption_place_details_contract_download),
                        Modifier.padding(start = 4.dp),
                        colorResource(if (canDownload) R.color.text_primary else R.color.button_primary_disabled),
                        fontSize = 12.sp,
                        fontWeight = FontWeight.Bold,
                        letterSpacing = 0.sp
                    )
                }
            }
        }
    }
}

// Division icon followed by its bold label
@Composable
private fun ContractDivision(modifier: Modifier = Modifier, division: ContractDivision) {
    // Assigned exactly once in the when below; the compiler accepts the vals only because both
    // cases assign both values.
    val icon: Int
    val title: Int

    when (division) {
        ContractDivision.GAS -> {
            icon = R.drawable.ic_icotype_gas
            title = R.string.general_division_gas
        }
        ContractDivision.ELECTRICITY -> {
            icon = R.drawable.ic_icotype_electricity
            title = R.string.general_division_electricity
        }
    }

    // The 8 dp end padding is added to the modifier the caller passes in.
    Row(
        modifier = modifier.padding(end = 8.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        Image(
            painterResource(icon),
            null,
            Modifier.align(Alignment.CenterVertically),
        )

        Text(
            stringResource(title),
            Modifier
                .align(Alignment.CenterVertically)
                .padding(start = 2.dp),
            color = colorResource(id = R.color.text_primary),
            fontSize = 14.sp,
            fontWeight = FontWeight.Bold,
        )
    }
}

// Single-line label on the left, value aligned to the end on the right
@Composable
private fun ContractValue(modifier: Modifier = Modifier, label: String, text: String) {
    // Label and value each take half the width through equal weights, each cut to a single line.
    Row(
        modifier = modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        Text(
            label,
            Modifier
                .weight(1.0f)
                .padding(end = 4.dp),
            color = colorResource(id = R.color.text_primary),
            fontSize = 12.sp,
            maxLines = 1
        )

        // The value hugs the end of its half, and the 4 dp paddings on both sides give an 8 dp gap
        // between the halves.
        Text(
            text,
            Modifier
                .weight(1.0f)
                .padding(start = 4.dp),
            color = colorResource(id = R.color.text_primary),
            fontSize = 12.sp,
            textAlign = TextAlign.End,
            maxLines = 1
        )
    }
}

/**
 * Preview of the full content with a fresh field state, no save running and no-op callbacks.
 */
@Preview
@Composable
private fun ConsumptionPlaceDetailsContentPreview() {
    ConsumptionPlaceDetailsContent(
        previewPlace,
        rememberFieldState(),
        false,
        { _, _, _ -> },
        {},
        {},
        { _, _, _ -> }
    )
}

/**
 * Previews run only in the IDE and are private, so they never ship as callable UI; all share the
 * previewPlace sample above.
 */
@Preview
@Composable
private fun PlaceDetailsHeaderPreview() {
    // Preview arguments are positional: alias not saving, then the save, close keyboard and change
    // icon callbacks as no-ops.
    PlaceDetailsHeader(
        previewPlace,
        rememberFieldState(),
        false,
        { },
        { },
        { },
    )
}

@Preview
@Composable
private fun PlaceActionPreview() {
    // The white background and top-start alignment show the row as it appears in the header.
    Box(
        Modifier
            .background(Color.White)
            .wrapContentHeight(),
        contentAlignment = Alignment.TopStart
    ) {
        PlaceAction(
            text = "Sjdsada",
            label = "Titular"
        )
    }
}

@Preview
@Composable
private fun ContractItemPreview() {

    // Uses the first sample contract, so previewPlace must hold at least one contract or first()
    // throws; download is enabled.
    ContractItem(
        previewPlace.contracts.first(),
        previewPlace.address.formattedAddress,
        true,
        {},
        { _, _ -> }
    )
}

@Preview
@Composable
private fun ConsumptionPlaceIconPreview() {

    // A null avatar shows the icon with its colour only.
    ConsumptionPlaceEditIcon(
        color = Color.Blue,
        avatar = null,
        onIconClick = {}
    )
}

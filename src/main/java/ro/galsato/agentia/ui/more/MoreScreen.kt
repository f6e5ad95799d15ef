/*
 * Builds the screen tracked as "more" with Jetpack Compose. MoreScreen reads user, places,
 * providers and logout state from MoreViewModel. Once allSuccess holds for the user and places
 * states, it renders the content through MoreScreenAnimatedContent inside a modal bottom sheet
 * layout, whose sheet shows EmergencyPhonesComponent for the division held in
 * showEmergencyPhonesDivision. Every way of closing the sheet restores the bottom bar, hides the
 * keyboard and resets that division, so the sheet state and the division value change together.
 * MoreContent and its section composables are stateless: they take plain states and callbacks,
 * which lets the previews drive them with preview models and no-op lambdas. A confirmation dialog
 * stands before model.logout(), and while logout is loading a tinted loader covers the screen.
 */
package ro.galsato.agentia.ui.more

import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.windowInsetsTopHeight
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.statusBars
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import kotlinx.coroutines.launch
import ro.galsato.agentia.R
import ro.galsato.agentia.models.ContractDivision
import ro.galsato.agentia.services.LocalAnalyticsService
import ro.galsato.agentia.services.LocalAppNavController
import ro.galsato.agentia.services.TrackScreen
import ro.galsato.agentia.ui.views.DialogButton
import ro.galsato.agentia.ui.views.GenericDialog
import ro.galsato.agentia.ui.views.Loader
import ro.galsato.agentia.utils.allSuccess
import ro.galsato.agentia.utils.isLoading
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.res.colorResource
import ro.galsato.agentia.models.DistributionProvider
import ro.galsato.agentia.services.ConsumptionPlacesState
import ro.galsato.agentia.services.UserState
import ro.galsato.agentia.ui.views.HomeLazyColumn
import ro.galsato.agentia.ui.views.MessagesIconButton
import ro.galsato.agentia.utils.DataState
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Text
import androidx.compose.ui.Alignment
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.sp
import ro.galsato.agentia.ui.views.PrimaryButton
import androidx.compose.material.Divider
import androidx.compose.ui.graphics.painter.Painter
import ro.galsato.agentia.services.AnalyticsService
import ro.galsato.agentia.services.LocalRemoteConfigService
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import ro.galsato.agentia.models.previewAccountConsumptionPlace
import ro.galsato.agentia.models.previewUser
import ro.galsato.agentia.ui.views.BaseButton
import androidx.compose.runtime.State

/**
 * Stateful entry point. It holds the sheet state, the logout-dialog flag and the
 * emergency-division holder, and passes them with the callbacks and collected states to
 * MoreScreenAnimatedContent. The model defaults to hiltViewModel(), so recompositions get the same
 * instance while its ViewModelStoreOwner lives; callers can pass their own model instead.
 */
@OptIn(ExperimentalMaterialApi::class, ExperimentalComposeUiApi::class)
@Composable
fun MoreScreen(
    onPlacesClick: () -> Unit,
    onAddPlaceClick: () -> Unit,
    onAccountClick: () -> Unit,
    onSupportClick: () -> Unit,
    onCardsClick: () -> Unit,
    onMessagesClick: () -> Unit,
    onToggleBottomBar: (Boolean) -> Unit,
    onUrlClick: (String) -> Unit,
    onPreferencesClick: () -> Unit,
    model: MoreViewModel = hiltViewModel(),
) {
    TrackScreen("more")
    // The analytics service is used here only for the logout confirmation event; the focus manager
    // and keyboard controller are used only when the sheet closes. The keyboard controller can be
    // null, hence the safe calls on it.
    val analytics = LocalAnalyticsService.current
    val focusManager = LocalFocusManager.current

    val keyboardController = LocalSoftwareKeyboardController.current

    // collectAsState() without an initial value is the StateFlow overload, so each state starts
    // from its flow's current value and recomposes its readers when that value changes. The user
    // and places states gate the content, while the logout state drives the loader.
    val userState = model.userFlow.collectAsState()
    val consumptionPlacesState = model.consumptionPlacesFlow.collectAsState()
    val providersState = model.providersFlow.collectAsState()
    val logoutState = model.logoutFlow.collectAsState()


    // Read from the composition local here and passed on to MoreScreenAnimatedContent rather than
    // used in this function.
    val navController = LocalAppNavController.current

    // Kept with plain remember, not rememberSaveable, so an open logout dialog is not restored
    // after a configuration change. Every exit from the dialog below sets it back to false.
    val showLogoutPopup = remember {
        mutableStateOf(false)
    }

    // Division whose emergency phones the sheet displays; null while none is chosen. Both close
    // paths set it back to null, so the sheet content receives null once the sheet is hidden.
    val showEmergencyPhonesDivision = remember {
        mutableStateOf<ContractDivision?>(null)
    }

    // Scope tied to this composition, used to launch the suspending hide() calls from click and
    // back handlers; its jobs are cancelled when MoreScreen leaves the composition.
    val coroutineScope = rememberCoroutineScope()

    // Starts Hidden. The lambda returns true for every target value, so no transition is ever
    // refused; it acts only as a hook for the Hidden cleanup.
    val bottomSheetState = rememberModalBottomSheetState(
        initialValue = ModalBottomSheetValue.Hidden,
        confirmValueChange = {
            if (it == ModalBottomSheetValue.Hidden) {
                // confirmValueChange runs for every requested transition, including swipe-down and
                // scrim taps. Doing the cleanup here covers every way the sheet can close, not
                // only the close button.
                onToggleBottomBar.invoke(true)
                keyboardController?.hide()
                showEmergencyPhonesDivision.value = null
            }
            return@rememberModalBottomSheetState true
        }
    )


    // Enabled only while the sheet is not Hidden, so back presses otherwise fall through to normal
    // navigation. It repeats the cleanup from confirmValueChange because hide() runs
    // asynchronously and back must restore the bottom bar and clear the division at once.
    BackHandler(enabled = bottomSheetState.currentValue != ModalBottomSheetValue.Hidden) {
        // hide() suspends until the sheet animation ends, so it runs in a launched coroutine and
        // the cleanup lines after it execute at once, in the same handler call.
        coroutineScope.launch {
            bottomSheetState.hide()
        }
        onToggleBottomBar.invoke(true)
        keyboardController?.hide()
        // Only the back path clears focus; confirmValueChange does not. force = true drops focus
        // even from an element that would otherwise refuse to give it up.
        focusManager.clearFocus(true)
        showEmergencyPhonesDivision.value = null
    }

    // The sheet's background is transparent, its shape rectangular and its elevation 0.dp, so the
    // sheet shows only what EmergencyPhonesComponent draws. The status-bar-height Spacer keeps
    // that content clear of the status bar when the sheet reaches the top of the window.
    ModalBottomSheetLayout(
        sheetContent = {
            Spacer(Modifier.windowInsetsTopHeight(WindowInsets.statusBars))
            EmergencyPhonesComponent(
                division = showEmergencyPhonesDivision.value,
                onClose = {
                    coroutineScope.launch {
                        // Hiding goes through the sheet state, so confirmValueChange still runs
                        // and restores the bottom bar and division.
                        bottomSheetState.hide()
                    }
                },
            )
        },
        sheetBackgroundColor = Color.Transparent,
        sheetShape = RectangleShape,
        modifier = Modifier.fillMaxSize(),
        sheetState = bottomSheetState,
        sheetElevation = 0.dp,
        content = {
            Box(
                modifier = Modifier
                    .fillMaxSize()
            ) {
                // Content fades in only once allSuccess holds for both the user and places states,
                // and fades out if either stops meeting it. The providers state is not part of
                // this check. Until then the Box shows nothing but the loader, and the loader only
                // while logout is loading.
                AnimatedVisibility(
                    visible = allSuccess(
                        userState.value,
                        consumptionPlacesState.value,
                    ),
                    enter = fadeIn(),
                    exit = fadeOut()
                ) {
                    // Arguments are passed by position, so their order must match
                    // MoreScreenAnimatedContent's parameter list. Its result is then invoked with
                    // this, the AnimatedVisibilityScope of the enclosing content lambda.
                    MoreScreenAnimatedContent(
                        model,
                        onAddPlaceClick,
                        onUrlClick,
                        onPreferencesClick,
                        showLogoutPopup,
                        onMessagesClick,
                        userState,
                        consumptionPlacesState,
                        providersState,
                        analytics,
                        onPlacesClick,
                        onAccountClick,
                        onSupportClick,
                        onCardsClick,
                        navController,
                        onToggleBottomBar,
                        coroutineScope,
                        showEmergencyPhonesDivision,
                        bottomSheetState
                    )(this)
                }

                // The loader is drawn after the content in the same Box, so it sits on top. The
                // clickable with no indication and an empty handler consumes taps, keeping the
                // list below from reacting while logout runs; the 10% black tint shows the screen
                // is blocked.
                if (logoutState.value.isLoading) {
                    Loader(
                        modifier = Modifier
                            .fillMaxSize()
                            .background(Color.Black.copy(0.1f))
                            .clickable(
                                interactionSource = remember { MutableInteractionSource() },
                                indication = null,
                                onClick = {},
                            )
                    )
                }
            }

        }
    )

    // The dialog is composed outside the sheet layout whenever showLogoutPopup is true. Dismissing
    // it, pressing back and confirming each set the flag to false. Confirming also logs
    // click_logout and calls model.logout(), whose progress shows through logoutFlow and the
    // loader above.
    if (showLogoutPopup.value) {
        val logoutTitle = stringResource(R.string.more_logout_title)
        GenericDialog(
            onDismissRequest = {
                showLogoutPopup.value = false
            },
            title = logoutTitle,
            positiveButton = DialogButton(
                text = stringResource(R.string.more_logout),
                action = {
                    analytics.logEvent("click_logout")
                    showLogoutPopup.value = false
                    model.logout()
                }
            ),
            negativeButton = DialogButton(
                text = stringResource(R.string.generic_back),
                action = {
                    showLogoutPopup.value = false
                }
            )
        )
    }

}

private fun MutableState<Boolean>.readFlag(): Boolean = value

private fun MutableState<Boolean>.writeFlag(value: Boolean) {
    this.value = value
}

private fun MutableState<ContractDivision?>.readDivision(): ContractDivision? = value

// MoreContent lays out the scrollable list of account, places, support and
// settings entries.
@Composable
internal fun MoreContent(
    userState: UserState,
    consumptionPlacesState: ConsumptionPlacesState?,
    providersState: DataState<List<DistributionProvider>>,
    unreadMessagesCount: Int,
    onPlacesClick: () -> Unit,
    onAddPlaceClick: () -> Unit,
    onAccountClick: () -> Unit,
    onSupportClick: () -> Unit,
    onCardsClick: () -> Unit,
    onLoginClick: () -> Unit,
    onUrlClick: (String) -> Unit,
    onPreferencesClick: () -> Unit,
    onLogoutClick: () -> Unit,
    onEmergencyPhonesClick: (ContractDivision) -> Unit,
    onRetryProviders: () -> Unit,
    onMessagesClick: () -> Unit
) {
    // rememberLazyListState is saveable, so the scroll position survives both recomposition and
    // configuration change while the list is shown.
    val listState = rememberLazyListState()

    // HomeLazyColumn supplies colorFilter and opacity to the actions slot, and they are forwarded
    // unchanged to MessagesIconButton. The button and its unread count appear only when the user
    // state is UserState.UserInfo.
    HomeLazyColumn(
        modifier        = Modifier
            .fillMaxSize()
            .background(colorResource(R.color.bg_main)),
        scrollState     = listState,
        contentPadding  = PaddingValues(bottom = 24.dp),
        actions         = { colorFilter, opacity ->
            if (userState is UserState.UserInfo) {
                MessagesIconButton(
                    Modifier.padding(end = 12.dp),
                    colorFilter,
                    onMessagesClick,
                    unreadMessagesCount,
                    opacity
                )
            }
        }
    ) {
        // The header gets both the user and places states, and MoreHeader alone decides between
        // the account form and the anonymous form.
        item {
            MoreHeader(
                state = userState,
                consumptionPlacesState = consumptionPlacesState,
                onPlacesClick = onPlacesClick,
                onAddPlaceClick = onAddPlaceClick,
                onAccountClick = onAccountClick,
                onLoginClick = onLoginClick,
            )
        }

        item {
            // Only the click handler is passed, so this section renders the same whatever the user
            // state is.
            SimpleEmergencyWidget(
                Modifier.padding(start = 16.dp, top = 24.dp, end = 16.dp),
                onDivisionClick = onEmergencyPhonesClick
            )
        }

        // loggedIn uses the same UserInfo check as the messages button and the footer, so all
        // three change together when the user logs in or out.
        item {
            AccountActions(
                Modifier.padding(start = 16.dp, top = 24.dp, end = 16.dp),
                onSupportClick = onSupportClick,
                onCardsClick = onCardsClick,
                onNotificationsClick = NotificationsClickNoOp,
                loggedIn = userState is UserState.UserInfo
            )
        }

        item {
            LegalFooter(
                Modifier.padding(start = 16.dp, top = 24.dp, end = 16.dp),
                onUrlClick = onUrlClick,
                onPreferencesClick = onPreferencesClick,
                onLogoutClick = onLogoutClick,
                loggedIn = userState is UserState.UserInfo,
            )
        }

        item(content = MoreScreenSingletons.lambda_1)
    }
}

// Header of the more screen: a background image whose height depends on the status bar,
// with either the account header or the anonymous header laid over it.
@Composable
private fun MoreHeader(
    state: UserState,
    consumptionPlacesState: ConsumptionPlacesState?,
    onPlacesClick: () -> Unit,
    onAddPlaceClick: () -> Unit,
    onAccountClick: () -> Unit,
    onLoginClick: () -> Unit
) {
    // getTop returns pixels, and toDp converts them with the current density. For example, a 63px
    // inset at density 2.625 gives 24.dp.
    val statusBarHeight = with(LocalDensity.current) { WindowInsets.statusBars.getTop(this).toDp() }
    // With the 24.dp example inset the image is 180.dp tall. Adding the inset keeps 156.dp of
    // artwork below the status bar whatever the inset is.
    val headerHeight = 156.dp + statusBarHeight

    Box(modifier = Modifier.fillMaxWidth()) {
        Image(
            painter = painterResource(id = R.drawable.bg_main_header),
            contentDescription = null,
            modifier = Modifier
                .fillMaxWidth()
                .height(headerHeight),
            contentScale = ContentScale.FillWidth,
        )

        // The 56.dp padding and statusBarsPadding add up. With a 24.dp inset the overlay starts at
        // 80.dp, and the card's own 8.dp top padding puts it at 88.dp, overlapping the lower part
        // of the 180.dp image.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 56.dp)
                .statusBarsPadding()
        ) {
            // The account header needs a non-null places state. A logged-in user whose places
            // state is null gets the anonymous header with its login button.
            if (state is UserState.UserInfo && consumptionPlacesState != null) {
                MoreHeaderAccount(
                    modifier = Modifier.padding(start = 16.dp, top = 8.dp, end = 16.dp),
                    onAccountClick = onAccountClick,
                    onPlacesClick = onPlacesClick,
                    onAddPlaceClick = onAddPlaceClick,
                    user = UserViewModel(state.user),
                    consumptionPlacesState = consumptionPlacesState,
                )
            } else {
                MoreHeaderAnonymous(
                    modifier = Modifier.padding(start = 16.dp, top = 8.dp, end = 16.dp),
                    onLoginClick = onLoginClick,
                )
            }
        }
    }
}

// Account header: the user's initials, name, email and phone,
// followed by the places entry or the add-place button.
@Composable
private fun MoreHeaderAccount(
    modifier: Modifier = Modifier,
    onAccountClick: () -> Unit,
    onPlacesClick: () -> Unit,
    onAddPlaceClick: () -> Unit,
    user: UserViewModel,
    consumptionPlacesState: ConsumptionPlacesState,
) {
    Column(
        modifier = modifier
            .fillMaxWidth()
            .background(Color.White)
            .padding(start = 0.dp, end = 0.dp, top = 0.dp, bottom = 16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // The whole identity row is one click target for onAccountClick. Padding is applied after
        // clickable, so the touch area and ripple include the padded space.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .clickable(onClick = onAccountClick)
                .padding(start = 16.dp, top = 16.dp, end = 16.dp, bottom = 10.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Box(
                modifier = Modifier
                    .size(62.dp)
                    .background(
                        brush = Brush.linearGradient(
                            listOf(
                                colorResource(id = R.color.gradient_start),
                                colorResource(id = R.color.gradient_end),
                            )
                        ),
                        shape = CircleShape
                    ),
                contentAlignment = Alignment.Center,
            ) {
                // take(4) limits the avatar text to four characters: initials "ABCDE" show as
                // "ABCD". An empty string leaves the gradient circle blank.
                Text(
                    text = user.initials.take(4),
                    color = Color.White,
                    fontSize = 20.sp,
                    fontWeight = FontWeight.Black,
                )
            }
            Column(
                modifier = Modifier
                    .weight(1f)
                    .padding(start = 16.dp, end = 8.dp),
            ) {
                // The name line is skipped when the name is empty, which moves the email up. The
                // email is always drawn, and the phone line only when phone is non-null.
                if (user.name.isNotEmpty())
                    Text(
                        text = user.name,
                        modifier = Modifier.fillMaxWidth(),
                        color = colorResource(id = R.color.text_primary),
                        fontSize = 18.sp,
                        fontWeight = FontWeight.Black,
                        overflow = TextOverflow.Ellipsis,
                    )
                Text(
                    text = user.email,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 4.dp),
                    color = colorResource(id = R.color.text_primary),
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Normal,
                    overflow = TextOverflow.Ellipsis,
                )
                if (user.phone != null)
                    Text(
                        text = user.phone,
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(top = 2.dp),
                        color = colorResource(id = R.color.text_primary),
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Normal,
                        overflow = TextOverflow.Ellipsis,
                    )
            }
            Image(
                painter = painterResource(id = R.drawable.chevron_right_secondary),
                contentDescription = null,
                modifier = Modifier
                    .align(Alignment.CenterVertically)
                    .padding(end = 4.dp),
            )
        }
        Spacer(modifier = Modifier.height(10.dp))
        // With no places, an add-place button replaces the places row. Its 94.dp start padding
        // equals the 16.dp row padding plus the 62.dp avatar plus the 16.dp text padding, so the
        // button lines up with the name and email column above.
        if (consumptionPlacesState.places.isEmpty())
            PrimaryButton(
                onAddPlaceClick,
                Modifier
                    .height(36.dp)
                    .padding(start = 94.dp, end = 16.dp),
                false,
                PaddingValues(start = 16.dp, end = 16.dp),
            ) { Text(text = "Adauga un loc de consum") }
        else
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 16.dp, end = 16.dp)
                    .height(56.dp)
                    .border(
                        width = 1.dp,
                        color = colorResource(id = R.color.divider_secondary)
                    )
                    .clickable(onClick = onPlacesClick),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // In the places row, a 32.dp primary-coloured circle holds a 20.dp house icon; the
                // whole bordered 56.dp row is a single target for onPlacesClick.
                Box(
                    modifier = Modifier
                        .padding(start = 16.dp)
                        .size(32.dp)
                        .background(
                            color = colorResource(id = R.color.primary),
                            shape = CircleShape
                        ),
                    contentAlignment = Alignment.Center
                ) {
                    Image(
                        painter = painterResource(id = R.drawable.avatar_lc_house),
                        contentDescription = null,
                        modifier = Modifier.size(20.dp),
                    )
                }
                // weight(1f) gives the label all the width the icon and chevron leave, which
                // pushes the chevron to the row's end.
                Text(
                    text = stringResource(id = R.string.more_places),
                    modifier = Modifier
                        .weight(1f)
                        .padding(start = 16.dp, end = 8.dp),
                    color = colorResource(id = R.color.text_primary),
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Bold,
                    letterSpacing = 0.sp,
                )
                Image(
                    painter = painterResource(id = R.drawable.chevron_right_secondary),
                    contentDescription = null,
                    modifier = Modifier.padding(end = 4.dp)
                )
            }
    }
}

// Header of the more screen for users who are not logged in: a white column holding an
// avatar circle next to the login title, the info text and a primary login button.
@Composable
@Suppress("LongMethod")
private fun MoreHeaderAnonymous(
    modifier: Modifier = Modifier,
    onLoginClick: () -> Unit,
) {
    // The column's padding is applied after the white background, so its 20.dp of bottom space
    // stays white.
    Column(
        modifier =
            modifier
                .fillMaxWidth()
                .background(Color.White)
                .padding(bottom = 20.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Logged-out header
        Row(
            modifier =
                Modifier
                    .fillMaxWidth()
                    .padding(start = 16.dp, top = 20.dp, end = 16.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
        ) {
            // Same 62.dp gradient circle as the account header, holding a generic avatar image
            // instead of initials, so both header forms share the same layout.
            Box(
                modifier =
                    Modifier
                        .size(62.dp)
                        .background(
                            brush =
                                Brush.linearGradient(
                                    colors = listOf(
                                        colorResource(R.color.gradient_start),
                                        colorResource(R.color.gradient_end),
                                    ),
                                ),
                            shape = CircleShape,
                        ),
                contentAlignment = Alignment.Center,
            ) {
                Image(
                    painter = painterResource(R.drawable.avatar_user),
                    contentDescription = null,
                )
            }
            Column(
                modifier =
                    Modifier
                        .weight(1f)
                        .padding(start = 16.dp, top = 6.dp, end = 16.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                Text(
                    text = stringResource(R.string.more_login_title),
                    modifier = Modifier.fillMaxWidth(),
                    color = colorResource(R.color.text_primary),
                    fontSize = 18.sp,
                    fontWeight = FontWeight.Black,
                    overflow = TextOverflow.Ellipsis,
                )
                Text(
                    text = stringResource(R.string.more_login_info),
                    modifier =
                        Modifier
                            .fillMaxWidth()
                            .padding(top = 6.dp),
                    color = colorResource(R.color.text_primary),
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Normal,
                    overflow = TextOverflow.Ellipsis,
                )
                // The button sits under the info text inside the text column, not under the
                // avatar. Its 42.dp horizontal content padding sets its width around the label.
                PrimaryButton(
                    onClick = onLoginClick,
                    modifier =
                        Modifier
                            .padding(top = 20.dp, end = 16.dp)
                            .height(36.dp),
                    contentPadding = PaddingValues(start = 42.dp, end = 42.dp),
                    content = { Text(stringResource(R.string.more_login_button)) },
                )
            }
        }
    }
}

/**
 * White card of rows built with AccountActionButton: one row when loggedIn is false, two rows when
 * it is true.
 */
@Composable
fun AccountActions(
    modifier: Modifier = Modifier,
    onSupportClick: () -> Unit,
    onCardsClick: () -> Unit,
    onNotificationsClick: () -> Unit,
    loggedIn: Boolean
) {
    Column(
        modifier = modifier
            .fillMaxWidth()
            .background(Color.White)
            .padding(top = 8.dp, bottom = 8.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {

        // Support is always shown; its divider is drawn only when loggedIn is true, as the cards
        // row then follows it.
        AccountActionButton(
            onClick = onSupportClick,
            text = stringResource(R.string.more_support),
            icon = painterResource(id = R.drawable.ic_more_support),
            showDivider = loggedIn
        )

        if (loggedIn) {
            AccountActionButton(
                onClick = onCardsClick,
                text = stringResource(R.string.more_cards),
                icon = painterResource(id = R.drawable.ic_more_payment),
                showDivider = false
            )
        }

    }
}

// One tappable account row: an icon, a label, a chevron and an
// optional divider line below it.
@Composable
private fun AccountActionButton(
    onClick: () -> Unit,
    text: String,
    icon: Painter,
    showDivider: Boolean = true
) {
    // Each row is a fixed 56.dp tall and clickable across its whole width.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(56.dp)
            .clickable(onClick = onClick),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Image(painter = icon, contentDescription = null, modifier = Modifier.padding(start = 12.dp))
        // fillMaxSize takes the width left after the icon and the full 56.dp height. Inside it,
        // the text row's weight(1f) takes the height the optional divider leaves, so the divider
        // sits on the row's bottom edge and the label stays centred in the rest.
        Column(
            modifier = Modifier.fillMaxSize().padding(start = 12.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Row(
                modifier = Modifier.fillMaxWidth().weight(1f).padding(end = 16.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                // weight(1f) on the label pushes the chevron to the end, and the surrounding row's
                // 16.dp end padding keeps the chevron off the card edge.
                Text(
                    text = text,
                    modifier = Modifier.weight(1f).padding(end = 8.dp).align(Alignment.CenterVertically),
                    color = colorResource(id = R.color.text_primary),
                    fontSize = 14.sp,
                    letterSpacing = 0.sp
                )
                Image(
                    painter = painterResource(R.drawable.chevron_right_secondary),
                    contentDescription = null,
                    modifier = Modifier.align(Alignment.CenterVertically)
                )
            }
            // The divider lives in the column that begins after the icon, so it starts at the
            // label and not at the card's left edge.
            if (showDivider) {
                Divider(
                    modifier = Modifier.fillMaxWidth(),
                    color = colorResource(R.color.divider_secondary)
                )
            }
        }
    }
}

// Footer with the preferences, terms and privacy links; the logout entry is shown only when logged in.
@Composable
private fun LegalFooter(
    modifier: Modifier = Modifier,
    onUrlClick: (String) -> Unit,
    onPreferencesClick: () -> Unit,
    onLogoutClick: () -> Unit,
    loggedIn: Boolean,
) {
    // Both URLs are read from remote config during composition and captured by the click lambdas.
    // onUrlClick receives the value the service returned at the last recomposition of this footer.
    val rcService = LocalRemoteConfigService.current
    val analyticsService: AnalyticsService = LocalAnalyticsService.current

    val termsUrl = rcService.termsUrl
    val privacyUrl = rcService.privacyPolicyUrl

    Column(
        modifier = modifier.fillMaxWidth().background(Color.White).padding(top = 8.dp, bottom = 8.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Each link logs its own analytics event before calling its callback, so the event is
        // recorded ahead of any navigation the callback starts.
        LegalButton(
            onClick = {
                analyticsService.logEvent("click_preferences")
                onPreferencesClick.invoke()
            },
            text = stringResource(R.string.more_preferences),
            color = colorResource(R.color.text_primary),
        )
        LegalButton(
            onClick = {
                analyticsService.logEvent("click_terms")
                onUrlClick.invoke(termsUrl)
            },
            text = stringResource(R.string.more_terms),
            color = colorResource(R.color.text_primary),
        )
        LegalButton(
            onClick = {
                analyticsService.logEvent("click_privacy")
                onUrlClick.invoke(privacyUrl)
            },
            text = stringResource(R.string.more_privacy),
            color = colorResource(R.color.text_primary),
        )

        // The logout entry uses the red text colour and logs no event itself. In MoreScreen,
        // click_logout is logged from the confirmation dialog's positive button.
        if (loggedIn) {
            LegalButton(
                onClick = {
                    onLogoutClick.invoke()
                },
                text = stringResource(R.string.more_logout),
                color = colorResource(R.color.text_red),
            )
        }
    }
}

/**
 * Shared row for footer links: a 48.dp-tall BaseButton whose text fills the width with 20.dp
 * padding on each side and is start-aligned by default.
 */
@Composable
fun LegalButton(onClick: () -> Unit, text: String, color: Color) {
    BaseButton(onClick = onClick, modifier = Modifier.height(48.dp)) {
        Text(
            text,
            modifier = Modifier.fillMaxWidth().padding(start = 20.dp, end = 20.dp),
            color = color,
            fontSize = 14.sp,
            letterSpacing = 0.sp
        )
    }
}

@Composable
internal fun AppVersion() {
    Box(modifier = Modifier.padding(top = 24.dp).fillMaxWidth(), contentAlignment = Alignment.TopStart) {
        Text(
            modifier = Modifier.fillMaxWidth(),
            text = stringResource(id = R.string.app_version, "2.0.23"),
            color = colorResource(id = R.color.text_secondary),
            fontSize = 14.sp,
            textAlign = TextAlign.Center
        )
    }
}

/**
 * These three previews cover the header cases MoreHeader distinguishes: logged in with one place
 * and 3 unread messages, logged in with an empty places list, and anonymous with a null places
 * state.
 */
@Preview(showBackground = true)
@Composable
private fun MoreContentPreviewLoggedInWithPlaces() {
    MoreContentPreview(UserState.UserInfo(previewUser), ConsumptionPlacesState(listOf(previewAccountConsumptionPlace), null), 3)
}

@Preview
@Composable
private fun MoreContentPreviewLoggedInWithoutPlaces() {
    MoreContentPreview(UserState.UserInfo(previewUser), ConsumptionPlacesState(listOf(), null), 0)
}

@Preview
@Composable
private fun MoreContentPreviewAnonymous() {
    MoreContentPreview(UserState.NotLoggedIn, null, 0)
}

/**
 * Sets every callback to a no-op and providersState to DataState.Uninitialized, so only the user
 * state, the places state and the unread count differ between the previews.
 */
@Composable
private fun MoreContentPreview(userState: UserState, consumptionPlacesState: ConsumptionPlacesState?, unreadMessagesCount: Int) {
    MoreContent(
        userState = userState,
        consumptionPlacesState = consumptionPlacesState,
        providersState = DataState.Uninitialized,
        unreadMessagesCount = unreadMessagesCount,
        onPlacesClick = {},
        onAddPlaceClick = {},
        onAccountClick = {},
        onSupportClick = {},
        onCardsClick = {},
        onLoginClick = {},
        onUrlClick = {},
        onPreferencesClick = {},
        onLogoutClick = {},
        onEmergencyPhonesClick = {},
        onRetryProviders = {},
        onMessagesClick = {},
    )
}

/**
 * Paired with the next preview: one place shows the bordered places row, while an empty list shows
 * the add-place button with its 94.dp start offset.
 */
@Preview(showBackground = true)
@Composable
private fun MoreHeaderAccountPreviewPlaces() {
    MoreHeaderAccount(
        onAccountClick = {},
        onPlacesClick = {},
        onAddPlaceClick = {},
        user = UserViewModel(previewUser),
        consumptionPlacesState = ConsumptionPlacesState(listOf(previewAccountConsumptionPlace), null),
    )
}

@Preview(showBackground = true)
@Composable
private fun MoreHeaderAccountPreviewNoPlaces() {
    MoreHeaderAccount(
        onAccountClick = {},
        onPlacesClick = {},
        onAddPlaceClick = {},
        user = UserViewModel(previewUser),
        consumptionPlacesState = ConsumptionPlacesState(listOf(), null),
    )
}

@Preview(showBackground = true)
@Composable
private fun MoreHeaderAnonymousPreview() {
    MoreHeaderAnonymous(onLoginClick = {})
}

/**
 * loggedIn = true makes the preview show both rows and the support divider; the footer preview
 * below likewise includes the red logout entry.
 */
@Preview(showBackground = true)
@Composable
private fun AccountActionsPreview() {
    AccountActions(
        onSupportClick = {},
        onCardsClick = {},
        onNotificationsClick = {},
        loggedIn = true,
    )
}

@Preview(showBackground = true)
@Composable
private fun LegalFooterPreview() {
    LegalFooter(
        onUrlClick = {},
        onPreferencesClick = {},
        onLogoutClick = {},
        loggedIn = true,
    )
}

private fun MoreScreenUserState(userState: State<DataState<UserState>>) = userState.value

private fun MoreScreenPlacesState(consumptionPlaces: State<DataState<ConsumptionPlacesState>>) = consumptionPlaces.value

private fun MoreScreenProvidersState(distributionProviders: State<DataState<List<DistributionProvider>>>) =
    distributionProviders.value

private fun MoreScreenUnitState(state: State<DataState<Unit>>) = state.value

private fun MoreScreenSetDivision(state: MutableState<ContractDivision>, division: ContractDivision) {
    state.value = division
}

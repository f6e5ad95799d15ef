/*
 * Renders an account settings screen with rows for the user's name, email, phone and password,
 * plus a delete-account entry. AccountDetailsScreen collects the user state from the view model
 * and shows a loading overlay while it loads. Once the state holds a successful value, it passes
 * that value to AccountDetailsContent, which lays out one AccountAction row per item. Each row's
 * navigation callback is passed straight through, except delete: that row only sets local state to
 * open a confirmation dialog. The caller's delete callback runs only from the dialog's confirm
 * button, after an analytics event is logged.
 */
package ro.galsato.agentia.ui.account

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Divider
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import com.google.accompanist.systemuicontroller.rememberSystemUiController
import ro.galsato.agentia.R
import ro.galsato.agentia.models.previewUser
import ro.galsato.agentia.services.LocalAnalyticsService
import ro.galsato.agentia.services.TrackScreen
import ro.galsato.agentia.ui.more.UserViewModel
import ro.galsato.agentia.ui.views.DialogButton
import ro.galsato.agentia.ui.views.EmptyAppBar
import ro.galsato.agentia.ui.views.GenericDialog
import ro.galsato.agentia.ui.views.ProgressOverlay
import ro.galsato.agentia.utils.isLoading
import ro.galsato.agentia.utils.successOrNull

/**
 * The view model parameter has a default but comes first, so callers that leave it out must pass
 * the later arguments by name.
 */
@Composable
fun AccountDetailsScreen(
    viewModel: AccountDetailsViewModel = hiltViewModel(),

    onEditNameClick: () -> Unit,
    onChangeEmailClick: () -> Unit,
    onChangePhoneClick: () -> Unit,
    onChangePasswordClick: () -> Unit,
    onAddPhoneClick: () -> Unit,

    onBackClick: () -> Unit,

    onDeleteAccountClick: () -> Unit,
) {
    TrackScreen("account_settings")
    // The service is read here, in composition, because the dialog's click lambda is not
    // composable and cannot read a CompositionLocal itself.
    val analyticsService = LocalAnalyticsService.current

    val systemUiController = rememberSystemUiController()
    // SideEffect runs after every successful composition, so the transparent bar with dark icons
    // is applied again each time. The dark icons assume a light background behind the status bar.
    SideEffect {
        systemUiController.setStatusBarColor(
            color = Color.Transparent,
            darkIcons = true
        )
    }

    // Calling collectAsState with no initial value requires userFlow to be a StateFlow. The
    // collected value is a wrapper that is read through isLoading and successOrNull.
    val userState by viewModel.userFlow.collectAsState()

    // Plain remember, not rememberSaveable, so an open confirmation dialog is closed again after a
    // configuration change recreates the activity.
    var showDeleteAccountPopup by remember { mutableStateOf(false) }

    Scaffold(
        modifier = Modifier.fillMaxSize(),
        topBar = {
            EmptyAppBar(
                modifier = Modifier.statusBarsPadding(),
                navIcon = painterResource(R.drawable.ic_nav_up),
                onNavigationClick = onBackClick
            )
        },
        content = { paddingValues ->
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(paddingValues)
                    .verticalScroll(rememberScrollState())
            ) {
                // The title and info text sit outside the overlay, so they stay visible while the
                // user is loading.
                Text(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(start = 24.dp, top = 24.dp, end = 24.dp, bottom = 0.dp),
                    text = stringResource(R.string.account_details_title),
                    color = colorResource(R.color.text_primary),
                    fontSize = 28.sp,
                    fontWeight = FontWeight.Bold,
                )

                Text(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(start = 24.dp, top = 8.dp, end = 24.dp, bottom = 0.dp),
                    text = stringResource(R.string.account_details_info),
                    color = colorResource(R.color.text_primary),
                    fontSize = 14.sp,
                )

                // Rows are composed only when successOrNull is non-null. While loading, or in any
                // other state, this area shows only what the overlay itself draws. The delete row
                // is pointed at the local dialog flag instead of the caller's callback.
                ProgressOverlay(
                    loading = userState.isLoading,
                    modifier = Modifier
                        .fillMaxWidth()
                        .weight(1f)
                        .padding(paddingValues),
                    content = {
                        userState.successOrNull?.let { user ->
                            AccountDetailsContent(
                                user = user,
                                onEditNameClick = onEditNameClick,
                                onChangeEmailClick = onChangeEmailClick,
                                onChangePhoneClick = onChangePhoneClick,
                                onAddPhoneClick = onAddPhoneClick,
                                onChangePasswordClick = onChangePasswordClick,
                                onDeleteAccountClick = { showDeleteAccountPopup = true },
                            )
                        }
                    }
                )
            }
        }
    )

    // The dialog is composed after the Scaffold, so it appears whenever the flag is true, whatever
    // the loading state.
    if (showDeleteAccountPopup) {
        val selectTitle = stringResource(R.string.account_details_delete_account_title)
        val selectText = stringResource(R.string.account_details_delete_account_info)
        // The confirm button logs "click_delete_account" first and then calls the caller's delete
        // callback.
        val selectAction =
            DialogButton(stringResource(R.string.account_details_delete_account)) {
                analyticsService.logEvent("click_delete_account")
                onDeleteAccountClick()
            }
        // The back button and an outside dismiss both clear the flag, so the dialog leaves
        // composition on the next recomposition.
        val selectCancel = DialogButton(stringResource(R.string.generic_back)) {
            showDeleteAccountPopup = false
        }

        GenericDialog(
            onDismissRequest = { showDeleteAccountPopup = false },
            title = selectTitle,
            message = selectText,
            positiveButton = selectAction,
            negativeButton = selectCancel
        )
    }
}

/**
 * Holds no state of its own and only forwards clicks. Rows appear in a fixed order: name, email,
 * phone or add-phone, password, then the delete row after a divider.
 */
@Composable
internal fun AccountDetailsContent(
    modifier: Modifier = Modifier,
    user: UserViewModel,
    onEditNameClick: () -> Unit,
    onChangeEmailClick: () -> Unit,
    onChangePhoneClick: () -> Unit,
    onAddPhoneClick: () -> Unit,
    onChangePasswordClick: () -> Unit,
    onDeleteAccountClick: () -> Unit,
) {
    Column(
        modifier = modifier
            .fillMaxWidth()
            .padding(top = 36.dp, bottom = 24.dp)
    ) {
        AccountAction(
            text = user.name,
            onClick = onEditNameClick,
            label = stringResource(R.string.account_details_name_label)
        )

        AccountAction(
            modifier = Modifier.padding(top = 4.dp),
            text = user.email,
            onClick = onChangeEmailClick,
            label = stringResource(R.string.account_details_email_label)
        )

        // A null or empty phone shows an unlabelled "add phone" row wired to onAddPhoneClick. Any
        // other value shows the number with a label, wired to onChangePhoneClick.
        if (user.phone.isNullOrEmpty()) {
            AccountAction(
                modifier = Modifier.padding(top = 4.dp),
                text = stringResource(R.string.account_details_phone_add),
                onClick = onAddPhoneClick
            )
        } else {
            AccountAction(
                modifier = Modifier.padding(top = 4.dp),
                text = user.phone,
                onClick = onChangePhoneClick,
                label = stringResource(R.string.account_details_phone_label)
            )
        }

        AccountAction(
            modifier = Modifier.padding(top = 4.dp),
            text = stringResource(R.string.account_details_change_password),
            onClick = onChangePasswordClick,
        )

        // The weighted spacer takes whatever height is left, which pushes the divider and delete
        // row to the bottom when the column has spare space.
        Spacer(modifier = Modifier.weight(1f))

        Divider(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 24.dp, end = 24.dp),
            color = colorResource(R.color.divider_secondary)
        )

        // Only this row replaces the default edit icon, using the delete icon instead.
        AccountAction(
            modifier = Modifier.padding(top = 4.dp),
            text = stringResource(R.string.account_details_delete_account),
            onClick = onDeleteAccountClick,
            icon = painterResource(R.drawable.ic_delete)
        )
    }
}

/**
 * Draws one 56dp row with text on the left and an icon on the right. Because clickable comes
 * before padding, the whole full-width row, including its 24dp side margins, reacts to touch.
 */
@Composable
internal fun AccountAction(
    modifier: Modifier = Modifier,
    text: String,
    onClick: () -> Unit,
    label: String? = null,
    icon: Painter = painterResource(R.drawable.ic_edit),
) {
    Row(
        modifier = modifier
            .fillMaxWidth()
            .height(56.dp)
            .clickable(onClick = onClick)
            .padding(start = 24.dp, end = 24.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        // The weight gives the text column all the width the icon does not use, so long text is
        // cut off before reaching the icon. With no label, the single line is centred vertically;
        // with a label, the content is stacked from the top.
        Column(
            modifier = Modifier
                .weight(1f)
                .wrapContentHeight(),
            verticalArrangement = if (label == null) Arrangement.Center else Arrangement.Top,
        ) {
            // Inside run, label is the same value as the receiver, so the text shown is simply the
            // non-null label.
            label?.run {
                Text(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 2.dp, bottom = 6.dp),
                    text = label,
                    color = colorResource(R.color.text_secondary),
                    fontSize = 10.sp
                )
            }

            // Limited to one line with no wrapping, so a long email such as a 60-character address
            // ends in an ellipsis instead of growing the fixed 56dp row.
            Text(
                modifier = Modifier.fillMaxWidth(),
                text = text,
                color = colorResource(R.color.text_primary),
                fontSize = 14.sp,
                overflow = TextOverflow.Ellipsis,
                softWrap = false,
                maxLines = 1
            )
        }

        // The null content description marks the icon as decorative for accessibility; the row's
        // text carries its meaning.
        Image(icon, contentDescription = null)
    }
}

/**
 * Previews the full content with a user built from previewUser and no-op callbacks.
 */
@Composable
@Preview
private fun AccountDetailsContentPreview() {
    // The composables draw no background of their own, so the white box provides one for the
    // resource text colours to show against.
    Box(modifier = Modifier.background(Color.White)) {
        AccountDetailsContent(
            user = UserViewModel(previewUser),
            onEditNameClick = {},
            onChangeEmailClick = {},
            onChangePhoneClick = {},
            onAddPhoneClick = {},
            onChangePasswordClick = {},
            onDeleteAccountClick = {},
        )
    }
}

@Composable
@Preview
private fun AccountActionPreview() {
    Box(modifier = Modifier.background(Color.White)) {
        // Passing a label shows the two-line variant of the row, with the small label above the
        // value.
        AccountAction(
            text = "Gigel",
            onClick = {},
            label = "Nume",
        )
    }
}

@Composable
@Preview
private fun AccountActionPreviewNoLabel() {
    Box(modifier = Modifier.background(Color.White)) {
        // Leaving out the label shows the single centred line with the default edit icon.
        AccountAction(
            text = "Sterge",
            onClick = {}
        )
    }
}

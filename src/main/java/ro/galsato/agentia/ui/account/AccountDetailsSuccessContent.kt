/*
 * Shows the account details body only after the user data has loaded successfully, and logs an
 * analytics event in each edit callback before passing the click on to the caller. Nothing is
 * drawn while the state is loading or failed, so the surrounding BoxScope must render any progress
 * or error UI. The delete action calls out to nothing; it sets the shared popup flag so the caller
 * can show its confirmation dialog.
 */
package ro.galsato.agentia.ui.account

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier

import ro.galsato.agentia.services.AnalyticsService
import ro.galsato.agentia.ui.more.UserViewModel
import ro.galsato.agentia.utils.DataState
import ro.galsato.agentia.utils.success
import ro.galsato.agentia.utils.isSuccess

@Composable
internal fun BoxScope.AccountDetailsSuccessContent(
    showDeleteAccountPopup: MutableState<Boolean>,
    userState: State<DataState<UserViewModel>>,
    analyticsService: AnalyticsService,
    onEditNameClick: () -> Unit,
    onChangeEmailClick: () -> Unit,
    onChangePhoneClick: () -> Unit,
    onAddPhoneClick: () -> Unit,
    onChangePasswordClick: () -> Unit,
) {
    // Reading userState.value during composition subscribes this composable to the state, so it
    // recomposes when the data arrives.
    if (userState.value.isSuccess) {
        AccountDetailsContent(
            modifier = Modifier.fillMaxSize(),
            user = userState.value.success,
            onEditNameClick = {
                analyticsService.logEvent("click_change_name")
                onEditNameClick()
            },
            onChangeEmailClick = {
                analyticsService.logEvent("click_change_email")
                onChangeEmailClick()
            },
            onChangePhoneClick = {
                analyticsService.logEvent("click_change_phone")
                onChangePhoneClick()
            },
            onAddPhoneClick = {
                analyticsService.logEvent("click_change_phone")
                onAddPhoneClick()
            },
            onChangePasswordClick = {
                analyticsService.logEvent("click_change_password")
                onChangePasswordClick()
            },
            onDeleteAccountClick = remember(showDeleteAccountPopup) {
                {
                    // Only raises the flag; nothing in this code lowers it again.
                    showDeleteAccountPopup.value = true
                }
            },
        )
    }
}

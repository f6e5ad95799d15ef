package ro.galsato.agentia.ui.more

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import ro.galsato.agentia.R
import ro.galsato.agentia.models.ContractDivision
import ro.galsato.agentia.models.DistributionProvider
import ro.galsato.agentia.services.ConsumptionPlacesState
import ro.galsato.agentia.services.UserState
import ro.galsato.agentia.ui.views.HomeLazyColumn
import ro.galsato.agentia.ui.views.MessagesIconButton
import ro.galsato.agentia.utils.DataState

/**
 * These helpers read and write the state's value directly, so each call goes through the Compose
 * state and is seen by recomposition.
 */
private fun MutableState<Boolean>.readFlag(): Boolean = value

private fun MutableState<Boolean>.writeFlag(value: Boolean) {
    this.value = value
}

private fun MutableState<ContractDivision?>.readDivision(): ContractDivision? = value

// MoreContent lays out the scrollable list of account, places, support and
// settings entries.
@Composable
private fun MoreContent(
    userState: UserState,
    consumptionPlacesState: ConsumptionPlacesState,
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
    onEmergencyPhonesClick: (ContractDivision?) -> Unit,
    onRetryProviders: () -> Unit,
    onMessagesClick: () -> Unit
) {
    // The list state is remembered, so the scroll position survives recomposition of this screen.
    val listState = rememberLazyListState()

    HomeLazyColumn(
        modifier        = Modifier
            .fillMaxSize()
            .background(colorResource(R.color.bg_main)),
        listState       = listState,
        contentPadding  = PaddingValues(bottom = 24.dp),
        actionsRowScope = { colorFilter, iconSize ->
            if (userState is UserState.UserInfo) {
                // Shown only when userState is UserState.UserInfo; any other state leaves the
                // actions row without the messages button.
                MessagesIconButton(
                    Modifier.padding(end = 12.dp),
                    colorFilter,
                    onMessagesClick,
                    unreadMessagesCount,
                    iconSize
                )
            }
        }
    ) {
        // Each section sits in its own item, so the sections appear in the list in the order they
        // are declared here.
        item {
            moreContentSection1(
                userState = userState,
                consumptionPlacesState = consumptionPlacesState,
                onPlacesClick = onPlacesClick,
                onAddPlaceClick = onAddPlaceClick,
                onAccountClick = onAccountClick,
                onLoginClick = onLoginClick,
            )
        }

        item {
            // Only the click handler is passed, so this section renders the same whatever the user
            // state is; the division handed back may be null.
            moreContentSection2(
                onEmergencyPhonesClick = onEmergencyPhonesClick
            )
        }

        item {
            // The userState passed here decides what the support and cards section shows,
            // alongside the two click handlers.
            moreContentSection3(
                onSupportClick = onSupportClick,
                onCardsClick = onCardsClick,
                userState = userState
            )
        }

        item {
            moreContentSection4(
                userState = userState,
                onUrlClick = onUrlClick,
                onPreferencesClick = onPreferencesClick,
                onLogoutClick = onLogoutClick,
            )
        }

        // This last item comes after the settings section and takes no parameters.
        item { moreScreenLambda1() }
    }
}

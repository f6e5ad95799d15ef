package ro.galsato.agentia.ui.more

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.tooling.preview.Preview
import ro.galsato.agentia.models.ContractDivision
import ro.galsato.agentia.models.DistributionProvider
import ro.galsato.agentia.models.previewAccountConsumptionPlace
import ro.galsato.agentia.models.previewUser
import ro.galsato.agentia.services.ConsumptionPlacesState
import ro.galsato.agentia.services.UserState
import ro.galsato.agentia.utils.DataState

@Preview
@Composable
private fun MoreContentPreviewLoggedInWithoutPlaces() {
    // An empty list with a null second argument covers a logged-in user who has no consumption
    // places yet.
    MoreContent(
        user = UserState.UserInfo(previewUser),
        consumptionPlaces = ConsumptionPlacesState(listOf(), null),
        distributionProviders = DataState.Uninitialized,
        appVersionCode = 5,
        onNavigateToLogin = {},
        onNavigateToSelectProvider = {},
        onNavigateToProvider = {},
        onNavigateToUserAccount = {},
        onNavigateToFaq = {},
        onNavigateToProviders = {},
        onNavigateToAccountDeletion = {},
        onLogout = {},
        onSelectDivision = {},
        onCreateContract = {},
        onPlaceTapped = {},
        onEditConsumptionPlace = {},
    )
}

@Preview
@Composable
private fun MoreContentPreviewAnonymous() {
    // Anonymous preview passes null places, exercising the branch where no consumption-place data
    // exists at all, unlike an empty list.
    MoreContent(
        user = UserState.NotLoggedIn,
        consumptionPlaces = null,
        distributionProviders = DataState.Uninitialized,
        appVersionCode = 0,
        onNavigateToLogin = {},
        onNavigateToSelectProvider = {},
        onNavigateToProvider = {},
        onNavigateToUserAccount = {},
        onNavigateToFaq = {},
        onNavigateToProviders = {},
        onNavigateToAccountDeletion = {},
        onLogout = {},
        onSelectDivision = {},
        onCreateContract = {},
        onPlaceTapped = {},
        onEditConsumptionPlace = {},
    )
}

@Preview(showBackground = true)
@Composable
private fun MoreHeaderAccountPreviewPlaces() {
    // Header with one place, paired with the next preview that has none, so both layouts can be
    // compared side by side.
    MoreHeaderAccount(
        onNavigateToUserAccount = {},
        onNavigateToProviders = {},
        onPlaceTapped = {},
        userViewModel = UserViewModel(previewUser),
        consumptionPlaces = ConsumptionPlacesState(listOf(previewAccountConsumptionPlace), null),
    )
}

@Preview(showBackground = true)
@Composable
private fun MoreHeaderAccountPreviewNoPlaces() {
    MoreHeaderAccount(
        onNavigateToUserAccount = {},
        onNavigateToProviders = {},
        onPlaceTapped = {},
        userViewModel = UserViewModel(previewUser),
        consumptionPlaces = ConsumptionPlacesState(listOf(), null),
    )
}

@Preview(showBackground = true)
@Composable
private fun MoreHeaderAnonymousPreview() {
    // Needs just the login callback, since an anonymous user has no account or places to show.
    MoreHeaderAnonymous(onNavigateToLogin = {})
}

@Preview(showBackground = true)
@Composable
private fun AccountActionsPreview() {
    // Only the logged-in variant is previewed; the logged-out layout of these actions is not shown
    // here.
    AccountActions(
        onNavigateToUserAccount = {},
        onNavigateToAccountDeletion = {},
        onLogout = {},
        isLoggedIn = true,
    )
}

@Preview(showBackground = true)
@Composable
private fun LegalFooterPreview() {
    LegalFooter(
        onLinkClick = {},
        onNavigateToFaq = {},
        onNavigateToProviders = {},
        isLoggedIn = true,
    )
}

/**
 * Reads the state once without subscribing a composable scope; callers that need recomposition on
 * change must read it inside composition themselves.
 */
private fun MoreScreenUserState(userState: State<DataState<UserState>>) = userState.value

private fun MoreScreenPlacesState(consumptionPlaces: State<DataState<ConsumptionPlacesState>>) = consumptionPlaces.value

private fun MoreScreenProvidersState(distributionProviders: State<DataState<List<DistributionProvider>>>) =
    distributionProviders.value

private fun MoreScreenUnitState(state: State<DataState<Unit>>) = state.value

/**
 * Writing the MutableState triggers recomposition of every reader; setting the same division again
 * is a no-op for snapshot equality.
 */
private fun MoreScreenSetDivision(state: MutableState<ContractDivision>, division: ContractDivision) {
    state.value = division
}

/*
 * Draws the green bill email activation form inside a Box once allSuccess accepts both the places
 * state and the user state. The form's agree and disagree actions go through callbacks that call
 * the view model's updateTerms with true or false.
 */
package ro.galsato.agentia.ui.account.terms

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State

import ro.galsato.agentia.models.AccountConsumptionPlace
import ro.galsato.agentia.models.User
import ro.galsato.agentia.utils.DataState
import ro.galsato.agentia.utils.allSuccess
import ro.galsato.agentia.utils.success

/**
 * Conținutul overlay-ului cu progress; afișează formularul doar după ce locurile de consum și utilizatorul s-au încărcat.
 */
@Composable
internal fun BoxScope.greenBillProgressOverlayContent(
    onUrlClick: (String) -> Unit,
    placesState: State<DataState<List<AccountConsumptionPlace>>>,
    userState: State<DataState<User>>,
    viewModel: MigrationGreenBillActivationViewModel,
) {
    // Reading both State values here subscribes this composable to them, so it recomposes when
    // either changes. Until the check passes, nothing is drawn.
    if (allSuccess(placesState.value, userState.value)) {
        // Arguments are positional, so their order must match the parameter list of
        // GreenBillActivationEmailView.
        GreenBillActivationEmailView(
            placesState.value.success,
            userState.value.success,
            onUrlClick,
            GreenBillAgreeCallback(viewModel),
            GreenBillDisagreeCallback(viewModel)
        )
    }
}

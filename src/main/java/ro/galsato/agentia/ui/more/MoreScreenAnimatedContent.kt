/*
 * Bridges the More screen's caller-supplied callbacks and observed data to MoreContent. The
 * constructor holds plain callbacks, two MutableStates shared with the caller (the logout popup
 * flag and the emergency-phones division), the bottom sheet state and three read-only States.
 * invoke reads those States on each composition, so a change to any of them recomposes the
 * content. Some callbacks pass straight through, while the places, account, support, cards and
 * emergency-phone clicks are wrapped in handler objects that also receive the analytics service.
 */
package ro.galsato.agentia.ui.more

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import kotlinx.coroutines.CoroutineScope
import ro.galsato.agentia.models.ContractDivision
import ro.galsato.agentia.models.DistributionProvider
import ro.galsato.agentia.services.AnalyticsService
import ro.galsato.agentia.services.AppNavController
import ro.galsato.agentia.services.ConsumptionPlacesState
import ro.galsato.agentia.services.UserState
import ro.galsato.agentia.utils.DataState
import ro.galsato.agentia.utils.success

/** Content of the More screen shown inside its AnimatedVisibility. */
internal class MoreScreenAnimatedContent(
  private val viewModel: MoreViewModel,
  private val onAddPlaceClick: () -> Unit,
  private val onUrlClick: (String) -> Unit,
  private val onPreferencesClick: () -> Unit,
  private val showLogoutPopup: MutableState<Boolean>,
  private val onMessagesClick: () -> Unit,
  private val userState: State<DataState<UserState>>,
  private val consumptionPlacesState: State<DataState<ConsumptionPlacesState?>>,
  private val providersState: State<DataState<List<DistributionProvider>>>,
  private val analyticsService: AnalyticsService,
  private val onPlacesClick: () -> Unit,
  private val onAccountClick: () -> Unit,
  private val onSupportClick: () -> Unit,
  private val onCardsClick: () -> Unit,
  private val appNavController: AppNavController,
  private val onToggleBottomBar: (Boolean) -> Unit,
  private val coroutineScope: CoroutineScope,
  private val emergencyPhonesDivision: MutableState<ContractDivision?>,
  private val sheetState: ModalBottomSheetState
) {
  /**
   * Because invoke is an operator, an instance is called like a composable function, as
   * content(scope).
   */
  @Composable
  operator fun invoke(animatedVisibilityScope: AnimatedVisibilityScope) {
    // success unwraps only a successful DataState; user and places data reach MoreContent
    // already unwrapped, while providers stay wrapped.
    val userState = userState.value.success
    val consumptionPlacesState = consumptionPlacesState.value.success
    // Providers stay wrapped in DataState, and MoreContent also gets onRetryProviders for them.
    val providersState = providersState.value

    // Inside this call the local vals shadow the properties, so this.providersState hands
    // ProvidersRetry the State itself rather than its value. Only the logout handler is
    // remembered, keyed on showLogoutPopup; the other handler objects are created anew on each
    // recomposition.
    MoreContent(
      userState = userState,
      consumptionPlacesState = consumptionPlacesState,
      providersState = providersState,
      unreadMessagesCount = viewModel.unreadMessagesCount,
      onPlacesClick = PlacesClick(analyticsService, onPlacesClick),
      onAddPlaceClick = onAddPlaceClick,
      onAccountClick = AccountClick(analyticsService, onAccountClick),
      onSupportClick = SupportClick(analyticsService, onSupportClick),
      onCardsClick = CardsClick(analyticsService, onCardsClick),
      onLoginClick = AuthNavigation(appNavController),
      onUrlClick = onUrlClick,
      onPreferencesClick = onPreferencesClick,
      onLogoutClick = remember(showLogoutPopup) { ShowLogoutPopup(showLogoutPopup) },
      onEmergencyPhonesClick = EmergencyPhonesClick(analyticsService, onToggleBottomBar, coroutineScope, emergencyPhonesDivision, sheetState),
      onRetryProviders = ProvidersRetry(viewModel, this.providersState),
      onMessagesClick = onMessagesClick
    )
  }
}

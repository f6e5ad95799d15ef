/*
 * Builds the history footer shown under the index list for the selected division. Both divisions
 * get an index-history option with a division-specific icon, while gas also gets a
 * consumption-prognosis option and a title that mentions consumption. Click handlers are
 * remembered per view model and callback, and they read the selected division and meter
 * installation only when clicked, so each click passes the selection current at that moment rather
 * than the one seen at composition.
 */
package ro.galsato.agentia.ui.index

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource
import ro.galsato.agentia.R
import ro.galsato.agentia.models.ContractDivision
import ro.galsato.agentia.ui.views.HomeFooter
import ro.galsato.agentia.ui.views.HomeFooterOption

class HistoryFooterItem(
    private val indexDivisions: IndexDivisionsViewModel,
    private val onIndexHistoryClick: (ContractDivision, String?, String, String, String?) -> Unit,
    private val onConsumptionPrognosisClick: (ContractDivision, String) -> Unit,
) {

    @Composable
    operator fun invoke(lazyItemScope: LazyItemScope) {
        // Gas gets the combined index-and-consumption title; electricity, the only other division
        // handled by the exhaustive when below, gets the index-only title.
        val historyFooterText = if (indexDivisions.selectedDivision.division == ContractDivision.GAS) {
            stringResource(R.string.index_and_consumption_history)
        } else {
            stringResource(R.string.index_history_footer)
        }
        HomeFooter(
            title = historyFooterText,
            firstOption = HomeFooterOption(
                resId = when (indexDivisions.selectedDivision.division) {
                    ContractDivision.ELECTRICITY -> R.drawable.ic_widget_history_index_electricity
                    ContractDivision.GAS -> R.drawable.ic_widget_history_index
                },
                actionText = stringResource(R.string.index_history),
                onActionClick = remember(indexDivisions, onIndexHistoryClick) {
                    {
                        // Fields are passed in the callback's order: division, auto-read code,
                        // installation id, account class and selected meter id, with the auto-read
                        // code and meter id as the nullable slots.
                        indexDivisions.selectedDivision.selectedMeterInstallation.run {
                            onIndexHistoryClick(
                                indexDivisions.selectedDivision.division,
                                autoReadCode,
                                installationId,
                                accountClass,
                                selectedMeterId,
                            )
                        }
                    }
                },
            ),
            secondOption = if (indexDivisions.selectedDivision.division == ContractDivision.GAS) {
                // The prognosis option exists only for gas; for electricity the second option is
                // null.
                HomeFooterOption(
                    resId = R.drawable.ic_widget_history_index,
                    actionText = stringResource(R.string.index_consumption_prognosis),
                    onActionClick = remember(indexDivisions, onConsumptionPrognosisClick) {
                        {
                            // Only the division and installation id are forwarded, again read at
                            // click time.
                            indexDivisions.selectedDivision.selectedMeterInstallation.run {
                                onConsumptionPrognosisClick(
                                    indexDivisions.selectedDivision.division,
                                    installationId,
                                )
                            }
                        }
                    },
                )
            } else {
                null
            },
        )
    }
}

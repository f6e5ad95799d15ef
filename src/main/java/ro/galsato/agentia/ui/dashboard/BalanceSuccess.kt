/*
 * Turns a balance and the place's divisions into a BalanceViewModel and publishes it as a success
 * on execute. Missing gas and electricity amounts are first set from the divisions; the pay
 * permission, bundle flag and account class pass through unchanged.
 */
package ro.galsato.agentia.ui.dashboard

import ro.galsato.agentia.models.Balance
import ro.galsato.agentia.models.ConsumptionPlaceDivisions
import ro.galsato.agentia.ui.invoices.BalanceViewModel
import ro.galsato.agentia.utils.DataFlow
import ro.galsato.agentia.utils.success

internal class BalanceSuccess(
    private val execute: DataFlow<BalanceViewModel>,
    private val hasPayPermission: Boolean,
    private val accountClass: String
) {

    suspend operator fun invoke(pair: Pair<Balance, ConsumptionPlaceDivisions>) {

        val (balance, divisions) = pair

        // A utility counts as present when the place has at least one division of that kind.
        val hasGas = !divisions.gasDivisions.isEmpty()
        val hasElectricity = !divisions.electricityDivisions.isEmpty()

        // A missing amount becomes 0.0 when the place has that division, otherwise it stays null
        var mergedBalance = balance

        // For example, electricity null with a non-empty electricity division list gives 0.0,
        // while 12.5 stays 12.5 whatever the divisions. Null with no electricity divisions stays
        // null. Gas below follows the same rule.
        mergedBalance =
            mergedBalance.copy(
                electricity = when {
                    mergedBalance.electricity != null -> mergedBalance.electricity
                    hasElectricity -> 0.0
                    else -> null
                }
            )

        mergedBalance = mergedBalance.copy(
            gas =
                when {
                    mergedBalance.gas != null -> mergedBalance.gas
                    hasGas -> 0.0
                    else -> null
                }
        )

        execute.success(
            BalanceViewModel(
                mergedBalance,
                hasPayPermission,
                divisions.hasBundles,
                accountClass
            )
        )
    }
}

/*
 * Pairs a balance with its place divisions, the input shape BalanceSuccess expects.
 */
package ro.galsato.agentia.ui.dashboard

import ro.galsato.agentia.models.Balance
import ro.galsato.agentia.models.ConsumptionPlaceDivisions

internal class BalanceWithDivisions {

    suspend operator fun invoke(
        balance: Balance,
        divisions: ConsumptionPlaceDivisions
    ) = Pair(balance, divisions)
}

/*
 * No-op callback that takes a ContractDivision and does nothing with it.
 */
package ro.galsato.agentia.ui.dashboard

import ro.galsato.agentia.models.ContractDivision

internal object DashboardPreviewLambda4 : Function1<ContractDivision, Unit> {
    override fun invoke(division: ContractDivision) {}
}

/*
 * Wraps one index history request as a no-argument callback; each invoke repeats the load with the
 * same captured division, codes and meter.
 */
package ro.galsato.agentia.ui.index.history

import ro.galsato.agentia.models.ContractDivision

private class IndexHistoryLoadAction(
    private val viewModel: IndexHistoryViewModel,
    private val division: ContractDivision,
    private val autoReadCode: String,
    private val installationNumber: String,
    private val meterId: String,
) : () -> Unit {
    override fun invoke() {
        viewModel.loadIndexHistory(division, autoReadCode, installationNumber, meterId)
    }
}

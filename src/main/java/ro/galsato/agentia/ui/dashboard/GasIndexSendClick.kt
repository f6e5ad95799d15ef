/*
 * Turns a send-index callback that takes a division into a no-argument click that always sends
 * gas.
 */
package ro.galsato.agentia.ui.dashboard

import ro.galsato.agentia.models.ContractDivision

private class GasIndexSendClick(
    private val onSendIndex: (ContractDivision) -> Unit
) : () -> Unit {
    override fun invoke() {
        onSendIndex(ContractDivision.GAS)
    }
}

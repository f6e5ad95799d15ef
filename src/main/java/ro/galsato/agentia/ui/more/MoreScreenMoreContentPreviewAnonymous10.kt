/*
 * Callback taking a ContractDivision argument, discarding it, and returning Unit with no effect.
 */
package ro.galsato.agentia.ui.more

import ro.galsato.agentia.models.ContractDivision

internal object MoreScreenMoreContentPreviewAnonymous10 : Function1<ContractDivision, Unit> {
    override fun invoke(it: ContractDivision) {
    }
}

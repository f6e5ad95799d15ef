/*
 * Renders one row of a lazy list. It looks up the partner at the given index and passes it to
 * PartnerView, along with a click action bound to that partner.
 */
package ro.galsato.agentia.ui.contracts.contractholder

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import ro.galsato.agentia.ui.contracts.ContractPartnerViewModel

internal class PartnerItemContent(
    private val items: List<ContractPartnerViewModel>,
    private val onEditPartnerClick: (String) -> Unit,
    private val showLimitationDialog: MutableState<Boolean>
) {

    @Composable
    operator fun invoke(
        scope: LazyItemScope,
        index: Int
    ) {
        // The index must lie within items, or the lookup throws.
        val partner = items[index]
        PartnerView(
            partner,
            PartnerEditClickAction(partner, onEditPartnerClick, showLimitationDialog)
        )
    }
}

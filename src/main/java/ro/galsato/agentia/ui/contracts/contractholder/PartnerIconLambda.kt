/*
 * A composable that draws the edit icon, with its tint chosen by whether the partner's info can be
 * changed.
 */
package ro.galsato.agentia.ui.contracts.contractholder

import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import ro.galsato.agentia.R
import ro.galsato.agentia.ui.contracts.ContractPartnerViewModel

internal class PartnerIconLambda(
    private val partnerViewItem: ContractPartnerViewModel
): @Composable () -> Unit {
    @Composable
    override fun invoke() { Icon(
        painterResource(id = R.drawable.ic_edit),
        null,
        tint = colorResource(id = if (partnerViewItem.canModifyInfo)
            R.color.ic_edit_tint
        else
            R.color.ic_edit_tint_disabled)
    ) }
}

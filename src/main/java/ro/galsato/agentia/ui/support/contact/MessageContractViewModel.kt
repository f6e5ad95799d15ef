/*
 * Adapts a contract into a dropdown option keyed by its number and labelled with its displayed
 * number plus a localized division name.
 */
package ro.galsato.agentia.ui.support.contact

import android.content.Context
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import ro.galsato.agentia.R
import ro.galsato.agentia.models.Contract
import ro.galsato.agentia.models.ContractDivision
import ro.galsato.agentia.ui.views.fields.DropdownOption

data class MessageContractViewModel(
    val context: Context,
    val contract: Contract,
) : DropdownOption {

    override val id: String = contract.number

    /**
     * The when has no else branch, so it covers GAS and ELECTRICITY only and any new division must
     * be added here; a gas contract shows its displayed number, " - ", then the generic gas
     * string.
     */
    override val title: String = when (contract.division) {
        ContractDivision.GAS -> "${contract.displayedNumber} - ${context.getString(R.string.generic_gas)}"
        ContractDivision.ELECTRICITY -> "${contract.displayedNumber} - ${context.getString(R.string.generic_electricity)}"
    }

    override var selected by mutableStateOf(false)

}

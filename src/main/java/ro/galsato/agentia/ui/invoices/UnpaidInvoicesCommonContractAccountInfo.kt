/*
 * Groups consumption places; the first place supplies the color and avatar.
 */
package ro.galsato.agentia.ui.invoices

import ro.galsato.agentia.models.AccountConsumptionPlace

data class UnpaidInvoicesCommonContractAccountInfo(
    val places: List<AccountConsumptionPlace>
) {
    /**
     * Throws on an empty places list.
     */
    val place = places.first()
    val color = place.color
    val avatar = place.avatar
}

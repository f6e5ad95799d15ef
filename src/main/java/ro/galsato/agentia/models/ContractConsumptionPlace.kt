/*
 * Bundles one client's contracts with an address and display styling.
 */
package ro.galsato.agentia.models

data class ContractConsumptionPlace(
    val id: String,
    val clientId: String,
    val contracts: List<Contract>,
    val alias: String,
    val address: Address,
    val color: String,
    val colorId: String?,
    val avatar: String?,
    val avatarId: String?
) {
    /**
     * Combines both ids with an underscore, so id 7 and clientId 9 give 7_9.
     */
    val uniqueId: String = "${id}_$clientId"
}

/*
 * Describes a consumption place: owner, contracts, address and optional green bill statuses.
 */
package ro.galsato.agentia.models

data class ConsumptionPlace(
    val id: String,
    val clientId: String,
    val owner: String,
    val contracts: List<SimpleContract>,
    val street: String,
    val streetNo: String,
    val city: String,
    val county: String,
    val building: String?,
    val greenBillStatuses: List<ConsumptionPlaceGreenBillInfo>?
) {
  /**
   * Declared in the body, so equals and hashCode ignore it; for example, id "12" and clientId "7"
   * give "12_7".
   */
  val uniqueId = "${id}_${clientId}"
}

/*
 * Permission kinds a role can hold: seven named actions plus UNKNOWN as an eighth value.
 */
package ro.galsato.agentia.models

enum class ConsumptionPlacePermissionType {
    MODIFY_GREEN_BILL,
    DEACTIVATE_GREEN_BILL,
    DOWNLOAD_CONTRACT,
    CREATE_TICKET,
    MODIFY_CLIENT_INFO,
    PAY_BILLS,
    REQUEST_EXTRA_SERVICES,
    UNKNOWN
}

/*
 * Pairs each data-protection option with the lowercase string held in value.
 */
package ro.galsato.agentia.ui.contracts.contractholder.editholder

enum class PartnerDataProtectionOption(val value: String) {
    UNKNOWN("unknown"), YES("yes"), NO("no"), KEEP_CURRENT("keep_current")
}

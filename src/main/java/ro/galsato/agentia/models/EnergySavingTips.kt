/*
 * Pairs one overall description with a list of tips.
 */
package ro.galsato.agentia.models

data class EnergySavingTips(
    val description: String,
    val tips: List<EnergySavingTip>
)

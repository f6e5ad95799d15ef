/*
 * One titled tip holding a list of description strings.
 */
package ro.galsato.agentia.models

data class EnergySavingTip(
    val title: String,
    val descriptions: List<String>
)

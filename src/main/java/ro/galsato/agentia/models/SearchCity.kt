/*
 * Holds a city search entry: display title, city and district code.
 */
package ro.galsato.agentia.models

data class SearchCity(
    val title: String,
    val city: String,
    val districtCode: String,
)

/*
 * Pairs an option id with a color value stored as a string.
 */
package ro.galsato.agentia.models

data class ConsumptionPlaceColorOption(
  val id: String,
  val color: String
)

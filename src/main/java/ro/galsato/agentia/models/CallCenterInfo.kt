/*
 * Pairs a headline string with a list of phone entries.
 */
package ro.galsato.agentia.models

data class CallCenterInfo(
  val headline: String,
  val phones: List<Phone>
)

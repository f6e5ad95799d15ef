/*
 * Display-ready strings describing a submitted inspection request.
 */
package ro.galsato.agentia.ui.technicalservices.inspection.request

data class SaveInspectionRequestInfo(
  val service: String,
  val servicePackage: String?,
  val date: String,
  val interval: String,
  val phone: String
)

/*
 * Gives the two inspection kinds; Inspection and InspectionInfo each store one.
 */
package ro.galsato.agentia.models

enum class InspectionType {
    REVISION, VERIFICATION
}

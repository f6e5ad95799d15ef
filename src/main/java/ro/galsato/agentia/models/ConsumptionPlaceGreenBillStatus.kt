/*
 * Green-bill status with exactly two values, ACTIVE and INACTIVE.
 */
package ro.galsato.agentia.models

enum class ConsumptionPlaceGreenBillStatus {
    ACTIVE, INACTIVE
}

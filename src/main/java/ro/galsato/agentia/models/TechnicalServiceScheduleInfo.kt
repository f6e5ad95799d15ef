/*
 * Pairs the schedule slots with remaining and maximum reschedule counts.
 */
package ro.galsato.agentia.models

data class TechnicalServiceScheduleInfo(
    val dates: List<TechnicalServiceScheduleDate>,
    val remainingReschedules: Int,
    val maxReschedules: Int,
)

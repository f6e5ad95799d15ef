/*
 * Holds an installation's last index, optional reactive indexes, a nullable next reading window,
 * and resend and hide-index flags.
 */
package ro.galsato.agentia.models

import java.time.LocalDate

data class Installation(
    val id: String,
    val lastIndex: Long,
    val inductiveReactiveIndex: Long?,
    val capacitiveReactiveIndex: Long?,
    val autoReadCode: String,
    val nextReadStartDate: LocalDate?,
    val nextReadEndDate: LocalDate?,
    val resendEnabled: Boolean,
    val hideIndex: Boolean
)

package ro.galsato.agentia.models

import java.time.LocalDate

/**
 * Historical index reading model
 */
data class IndexHistoryItem(
    val date: LocalDate,
    val index: Long,
    val inductiveReactiveIndex: Long?,
    val capacitiveReactiveIndex: Long?,
    val readingType: String
)

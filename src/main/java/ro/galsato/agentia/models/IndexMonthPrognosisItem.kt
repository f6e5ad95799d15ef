package ro.galsato.agentia.models

/**
 * Monthly index prognosis model
 */
data class IndexMonthPrognosisItem(
    val month: Int,
    val index: Long
)

package ro.galsato.agentia.models

/**
 * Index prognosis data model
 */
data class IndexPrognosisData(
    val consumptionPlaceId: String,
    val installationNo: String,
    val prognosis: List<IndexMonthPrognosisItem>
)

/*
 * Holds one technical service category's texts, selection type and active flag.
 */
package ro.galsato.agentia.models

data class TechnicalServiceCategory(
    val id: String,
    val shortName: String,
    val title: String,
    val description: String,
    val selectionType: TechnicalServiceCategorySelectionType,
    val active: Boolean,
)

/*
 * Wraps a category for the request screen, copying its fields once at construction and adding a
 * Compose-observable expanded flag.
 */
package ro.galsato.agentia.ui.technicalservices.extra.request

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import ro.galsato.agentia.models.TechnicalServiceCategory
import ro.galsato.agentia.models.TechnicalServiceCategorySelectionType

data class TechnicalServiceCategoryViewModel(
    val category: TechnicalServiceCategory
) {
    val id = category.id
    val active = category.active
    val selectionType = category.selectionType
    val title = category.title
    /**
     * Declared outside the constructor, so equals, hashCode and copy ignore it, and a copy starts
     * collapsed.
     */
    var expanded by mutableStateOf(false)
}

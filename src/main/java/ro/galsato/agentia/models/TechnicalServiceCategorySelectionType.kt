/*
 * Tells whether a category allows picking one option or several.
 */
package ro.galsato.agentia.models

enum class TechnicalServiceCategorySelectionType {
    SINGLE,
    MULTIPLE,
}

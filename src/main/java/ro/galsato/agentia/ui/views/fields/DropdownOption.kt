/*
 * Describes a dropdown choice; options are matched by id, and selected flags the current one.
 */
package ro.galsato.agentia.ui.views.fields

interface DropdownOption {
    val id: Any
    val title: String
    var selected: Boolean
}

/*
 * Holds one footer option's drawable id, label and click callback.
 */
package ro.galsato.agentia.ui.views

data class HomeFooterOption(
    val resId: Int,
    val actionText: String,
    val onActionClick: () -> Unit,
)

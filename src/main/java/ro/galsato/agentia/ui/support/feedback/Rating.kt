/*
 * Holds the label and the unselected and selected icons for one rating choice.
 */
package ro.galsato.agentia.ui.support.feedback

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

internal data class Rating(
    @StringRes val stringRes: Int,
    @DrawableRes val unselectedDrawableRes: Int,
    @DrawableRes val selectedDrawableRes: Int,
)

/*
 * Holds one composable that draws the navigation close drawable as an icon tinted with the dark
 * color resource.
 */
package ro.galsato.agentia.ui.views

import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import ro.galsato.agentia.R

/**
 * The tint replaces the drawable's own colors with the dark color. The null content description
 * leaves the icon unlabeled for accessibility.
 */
@Suppress("UNUSED", "ktlint:standard:function-naming", "ktlint:standard:property-naming")
internal object FlowMaintenanceViewLambdas {
    // region Lambda implementations
    var `lambda-1`: @Composable
    (() -> Unit) = {
        Icon(
            painter = painterResource(id = R.drawable.ic_nav_close),
            contentDescription = null,
            tint = colorResource(id = R.color.dark),
        )
    }
    // endregion
}

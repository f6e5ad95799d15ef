/*
 * Provides one reusable composable lambda that draws a divider in the transparent color resource.
 */
package ro.galsato.agentia.ui.contracts

import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.colorResource
import ro.galsato.agentia.R

internal val lambda1: @Composable () -> Unit = {
    Divider(
        color = colorResource(id = R.color.transparent)
    )
}

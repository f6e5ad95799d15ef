/*
 * Holds two mutable row-scoped composable slots. Each starts as an empty body that draws nothing
 * until it is reassigned.
 */
package ro.galsato.agentia.ui.views

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable

@Suppress("UNUSED", "ktlint:standard:function-naming", "ktlint:standard:property-naming")
internal object AppBarLambdas {
    // region Lambda implementations
    var `lambda-1`: @Composable
    (RowScope.() -> Unit) = {}
    var `lambda-2`: @Composable
    (RowScope.() -> Unit) = {}
    // endregion
}

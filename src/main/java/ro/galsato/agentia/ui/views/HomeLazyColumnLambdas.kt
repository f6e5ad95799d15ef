/*
 * Holds two row-scoped composable slots that take a ColorFilter and a Float. Both default bodies
 * ignore their arguments and draw nothing.
 */
package ro.galsato.agentia.ui.views

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.ColorFilter

@Suppress("UNUSED", "ktlint:standard:function-naming", "ktlint:standard:property-naming")
internal object HomeLazyColumnLambdas {
    // region Lambda implementations
    var `lambda-1`: @Composable
    (RowScope.(ColorFilter, Float) -> Unit) = { _: ColorFilter, _: Float -> }
    /**
     * This slot has the same signature as lambda-1, so either value fits where the other is
     * expected.
     */
    var `lambda-2`: @Composable
    (RowScope.(ColorFilter, Float) -> Unit) = { _: ColorFilter, _: Float -> }
    // endregion
}

/*
 * Provides two row-scoped composables that render the cancel and OK labels as text. Both use the
 * same styling: onPrimary color and button typography from the theme.
 */
package ro.galsato.agentia.ui.views

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.sp
import ro.galsato.agentia.R

/**
 * MaterialTheme colors and typography are read from the nearest enclosing theme, so the labels
 * follow whatever theme wraps the caller.
 */
@Suppress("UNUSED", "ktlint:standard:function-naming", "ktlint:standard:property-naming")
internal object DatePickerLambdas {
    // region Lambda implementations
    var `lambda-1`: @Composable
    (RowScope.() -> Unit) = {
        Text(
            text = stringResource(id = R.string.generic_cancel),
            color = MaterialTheme.colors.onPrimary,
            letterSpacing = 0.sp,
            style = MaterialTheme.typography.button,
        )
    }
    /**
     * Like lambda-1, the explicit zero letter spacing takes precedence over the spacing in the
     * button style. Only the string resource differs.
     */
    var `lambda-2`: @Composable
    (RowScope.() -> Unit) = {
        Text(
            text = stringResource(id = R.string.generic_ok),
            color = MaterialTheme.colors.onPrimary,
            letterSpacing = 0.sp,
            style = MaterialTheme.typography.button,
        )
    }
    // endregion
}

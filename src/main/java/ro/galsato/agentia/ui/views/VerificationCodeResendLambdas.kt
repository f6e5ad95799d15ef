/*
 * Provides one row-scoped composable that passes the resend-code string to UnderlinedText. It sets
 * a full-width modifier, the primary text color and zero letter spacing.
 */
package ro.galsato.agentia.ui.views

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.sp
import ro.galsato.agentia.R

/**
 * Text and color are looked up from resources during composition, so they follow the current
 * configuration, such as locale or night mode.
 */
@Suppress("UNUSED", "ktlint:standard:function-naming", "ktlint:standard:property-naming")
internal object VerificationCodeResendLambdas {
    // region Lambda implementations
    var `lambda-1`: @Composable
    (RowScope.() -> Unit) = { UnderlinedText(text = stringResource(id = R.string.validation_code_resend), modifier = Modifier.fillMaxWidth(), color = colorResource(id = R.color.text_primary), letterSpacing = 0.sp) }
    // endregion
}

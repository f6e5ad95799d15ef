/*
 * Holds a prebuilt composable lambda for a Row that renders the login screen's create-account
 * label as BoldText.
 */
package ro.galsato.agentia.ui.auth.login

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import ro.galsato.agentia.R
import ro.galsato.agentia.ui.theme.lato
import ro.galsato.agentia.ui.views.BoldText

internal object LoginScreenSingletons {
    /**
     * The label uses the highlighted text color, Lato at 14sp, normal weight and zero letter
     * spacing.
     */
    val lambda1: @Composable RowScope.() -> Unit = @Composable {
        BoldText(
            text = stringResource(R.string.login_create_account),
            color = colorResource(R.color.text_highlighted),
            fontSize = 14.sp,
            fontWeight = FontWeight.Normal,
            fontFamily = FontFamily.lato,
            letterSpacing = 0.sp,
        )
    }
}

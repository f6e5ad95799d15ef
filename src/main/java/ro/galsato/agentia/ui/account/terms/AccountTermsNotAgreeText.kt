/*
 * Defines a composable lambda for a row slot. It shows the account_terms_not_agree string resource
 * as 14 sp, normal-weight lato text in the text_highlighted color.
 */
package ro.galsato.agentia.ui.account.terms

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

import ro.galsato.agentia.R
import ro.galsato.agentia.ui.theme.lato

/**
 * The RowScope receiver lets it be passed where Row content is expected. Letter spacing is set to
 * 0 sp explicitly, so it overrides any spacing from the theme.
 */
internal val accountTermsNotAgreeText: @Composable (RowScope.() -> Unit) = {
    Text(
        text = stringResource(R.string.account_terms_not_agree),
        color = colorResource(R.color.text_highlighted),
        fontSize = 14.sp,
        fontWeight = FontWeight.Normal,
        fontFamily = FontFamily.lato,
        letterSpacing = 0.sp
    )
}

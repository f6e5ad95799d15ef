/*
 * Holds the contents of the dashboard balance widget's pay button and invoices-history text button
 * as lambdas stored in an object. Each is therefore created once, and the same instance is passed
 * on every recomposition. Both set their text bold at 12.sp in the lato font.
 */
package ro.galsato.agentia.ui.dashboard

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import ro.galsato.agentia.R
import ro.galsato.agentia.ui.theme.lato

/**
 * Both vals are RowScope extensions, so they fit only a Row-scoped content slot. The pay content
 * puts an icon before white text padded 6.dp from it. The history content is underlined,
 * highlighted text with no icon.
 */
internal object ComposableSingletonsDashboardBalanceWidgetKt {
    // Content of the "pay" primary button
    internal val `lambda-1`: @Composable RowScope.() -> Unit = {
        Image(
            painter = painterResource(R.drawable.ic_btn_widget_pay),
            contentDescription = null
        )
        Text(
            text = stringResource(R.string.invoices_pay),
            modifier = Modifier.padding(start = 6.dp),
            color = colorResource(R.color.white),
            fontSize = 12.sp,
            fontWeight = FontWeight.Bold,
            fontFamily = FontFamily.lato,
            letterSpacing = 0.sp
        )
    }

    // Content of the "see invoices history" text button
    internal val `lambda-2`: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(R.string.dashboard_see_invoices_history),
            color = colorResource(R.color.text_highlighted),
            fontSize = 12.sp,
            fontWeight = FontWeight.Bold,
            fontFamily = FontFamily.lato,
            style = TextStyle(textDecoration = TextDecoration.Underline)
        )
    }
}

/*
 * Three fixed row contents for a pay button, each drawing an icon and then the bold 12sp localized
 * pay label inside the RowScope that the caller supplies. They differ only in icon, text color and
 * padding. Because each is a top-level value, every composition that uses one gets the same lambda
 * instance.
 */
package ro.galsato.agentia.ui.invoices

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import ro.galsato.agentia.R

/**
 * White label 6dp after the widget pay icon, with no outer padding, so the enclosing button sets
 * the insets.
 */
internal val balanceWidgetLambda1: @Composable RowScope.() -> Unit = {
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
        letterSpacing = 0.sp
    )
}

/**
 * Uses the invoice pay icon, the primary text color and a tighter 4dp gap.
 */
internal val balanceWidgetLambda2: @Composable RowScope.() -> Unit = {
    Image(
        painter = painterResource(R.drawable.ic_invoice_pay),
        contentDescription = null
    )
    Text(
        text = stringResource(R.string.invoices_pay),
        modifier = Modifier.padding(start = 4.dp),
        color = colorResource(R.color.text_primary),
        fontSize = 12.sp,
        fontWeight = FontWeight.Bold,
        letterSpacing = 0.sp
    )
}

/**
 * Same icon and white text as the first variant, but this one brings its own insets: 16dp at both
 * row ends and 8dp above and below the icon.
 */
internal val balanceWidgetLambda3: @Composable RowScope.() -> Unit = {
    Image(
        painter = painterResource(R.drawable.ic_btn_widget_pay),
        contentDescription = null,
        modifier = Modifier.padding(start = 16.dp, top = 8.dp, bottom = 8.dp)
    )
    Text(
        text = stringResource(R.string.invoices_pay),
        modifier = Modifier.padding(start = 6.dp, end = 16.dp),
        color = colorResource(R.color.white),
        fontSize = 12.sp,
        fontWeight = FontWeight.Bold,
        letterSpacing = 0.sp
    )
}

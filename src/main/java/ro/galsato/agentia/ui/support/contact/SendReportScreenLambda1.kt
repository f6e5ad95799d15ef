/*
 * Holds a single stored composable for a lazy-list item that draws the send-report title as a bold
 * full-width heading.
 */
package ro.galsato.agentia.ui.support.contact

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import ro.galsato.agentia.R

/**
 * Uses nothing from its item scope; text and colour come from resources, while the size is fixed
 * at 22sp and the padding at 24dp on each side, 30dp above and 24dp below.
 */
internal val SendReportScreenLambda1: @Composable LazyItemScope.() -> Unit = {
    Text(
        text = stringResource(R.string.send_report_title),
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 24.dp, top = 30.dp, end = 24.dp, bottom = 24.dp),
        color = colorResource(R.color.text_primary),
        fontSize = 22.sp,
        fontWeight = FontWeight.Bold,
    )
}

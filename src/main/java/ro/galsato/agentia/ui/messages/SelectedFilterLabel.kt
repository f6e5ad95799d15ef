/*
 * Draws the current filter's name next to a down chevron inside a Row, with both centred
 * vertically. It reads only the filter's resId, so it works for any MessagesFilter value.
 */
package ro.galsato.agentia.ui.messages

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import ro.galsato.agentia.R
import ro.galsato.agentia.ui.theme.Lato

/**
 * The RowScope receiver is what makes Modifier.align(Alignment.CenterVertically) available, so
 * this must be called from within a Row.
 */
@Composable
internal fun RowScope.SelectedFilterLabel(selectedFilterOption: MessagesFilter) {
    Text(
        text = stringResource(selectedFilterOption.resId),
        modifier = Modifier.align(Alignment.CenterVertically),
        color = colorResource(R.color.text_primary),
        fontSize = 12.sp,
        fontWeight = FontWeight.Normal,
        fontFamily = FontFamily.Lato,
        letterSpacing = 0.sp
    )
    // With a null contentDescription, accessibility services treat the chevron as decorative and
    // announce only the text.
    Image(
        painter = painterResource(R.drawable.chevron_down),
        modifier = Modifier.align(Alignment.CenterVertically),
        contentDescription = null
    )
}

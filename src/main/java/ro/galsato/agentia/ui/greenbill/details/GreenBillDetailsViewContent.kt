/*
 * Lays out the fixed header of the green bill details list inside a LazyItemScope: a title, a
 * caller-chosen subtitle, a description, the status email, a divider and a heading for the active
 * places. It reads only the string resource id and the status passed to the constructor, so
 * changing either needs a new instance.
 */
package ro.galsato.agentia.ui.greenbill.details

import androidx.annotation.StringRes
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import ro.galsato.agentia.R
import ro.galsato.agentia.ui.theme.lato

internal class GreenBillDetailsViewContent(
    @param:StringRes private val stringResId: Int,
    private val greenBillStatus: GreenBillStatusViewModel
) {
    /**
     * Emits every element as part of one lazy item; each uses 24dp start and end padding, the same
     * horizontal inset as the GreenBillItemContent rows.
     */
    @Composable
    operator fun LazyItemScope.invoke() {
        Text(
            stringResource(R.string.green_bill_details_title),
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 24.dp, start = 24.dp, end = 24.dp),
            color = colorResource(R.color.text_primary),
            fontSize = 28.sp,
            fontWeight = FontWeight.Bold,
            fontFamily = FontFamily.lato,
        )
        // The subtitle comes from the constructor's stringResId, so the caller chooses the status
        // message; an invalid id throws when stringResource resolves it.
        Text(
            stringResource(stringResId),
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 8.dp, start = 24.dp, bottom = 16.dp, end = 24.dp),
            color = colorResource(R.color.text_primary),
            fontSize = 14.sp,
            fontWeight = FontWeight.Bold,
            fontFamily = FontFamily.lato,
        )
        Text(
            stringResource(R.string.green_bill_details_description),
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 36.dp, start = 24.dp, end = 24.dp),
            color = colorResource(R.color.text_primary),
            fontSize = 16.sp,
            fontWeight = FontWeight.Normal,
            fontFamily = FontFamily.lato,
        )
        // A null email renders an empty Text, which still takes one line of height plus its 12dp
        // top padding.
        Text(
            greenBillStatus.email ?: "",
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 12.dp, start = 24.dp, end = 24.dp),
            color = colorResource(R.color.text_highlighted),
            fontSize = 16.sp,
            fontWeight = FontWeight.Normal,
            fontFamily = FontFamily.lato,
        )
        // The divider and the heading after it each add 32dp of top padding, separating the email
        // from the list of places below.
        Divider(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 32.dp, start = 24.dp, end = 24.dp),
            color = colorResource(R.color.divider),
        )
        Text(
            stringResource(R.string.green_bill_details_active_places),
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 32.dp, start = 24.dp, bottom = 14.dp, end = 24.dp),
            color = colorResource(R.color.text_primary),
            fontSize = 16.sp,
            fontWeight = FontWeight.Normal,
            fontFamily = FontFamily.lato,
        )
    }
}

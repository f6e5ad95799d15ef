/*
 * Adds one lazy-list entry that draws the index history heading: a bold title, a line naming the
 * contract division, a row of three bold column labels, and a divider under them. All of it is
 * emitted inside a single item, so the heading scrolls as one unit ahead of whatever items the
 * caller adds after it. Only the third column label depends on both parameters together.
 */
package ro.galsato.agentia.ui.index.history

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import ro.galsato.agentia.R
import ro.galsato.agentia.models.ContractDivision
import ro.galsato.agentia.ui.theme.lato

fun LazyListScope.indexHistoryHeaderItem(
    division: ContractDivision,
    b2bAccount: Boolean
) {
    // The item gets no key, so the list tracks it by position alone.
    item {
        Text(
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    start = 24.dp,
                    top = 24.dp,
                    end = 24.dp
                ),
            text = stringResource(R.string.index_history_title),
            fontFamily = FontFamily.lato,
            fontSize = 24.sp,
            fontWeight = FontWeight.Bold,
            color = colorResource(R.color.text_primary)
        )

        Text(
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    start = 24.dp,
                    top = 8.dp,
                    end = 24.dp
                ),
            text = when (division) {
                ContractDivision.GAS -> stringResource(R.string.generic_gas)
                ContractDivision.ELECTRICITY -> stringResource(R.string.generic_electricity)
            },
            fontFamily = FontFamily.lato,
            fontSize = 14.sp,
            fontWeight = FontWeight.Normal,
            color = colorResource(R.color.text_primary)
        )

        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    top = 36.dp,
                    start = 24.dp,
                    end = 24.dp,
                    bottom = 12.dp
                ),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // A fixed 76dp width keeps the type label starting at the same horizontal position
            // whatever the date label's length.
            Text(
                modifier = Modifier.width(76.dp),
                text = stringResource(R.string.index_history_reading_date),
                fontFamily = FontFamily.lato,
                fontSize = 14.sp,
                fontWeight = FontWeight.Bold,
                color = colorResource(R.color.text_primary)
            )

            // Weight 1f gives this label whatever width remains after the 76dp date column and the
            // third column are measured, with 8dp gaps on each side.
            Text(
                modifier = Modifier
                    .padding(
                        start = 8.dp,
                        end = 8.dp
                    )
                    .weight(
                        weight = 1f
                    ),
                text = stringResource(R.string.index_history_reading_type),
                fontFamily = FontFamily.lato,
                fontSize = 14.sp,
                fontWeight = FontWeight.Bold,
                color = colorResource(R.color.text_primary)
            )

            // The minimum width reserves at least 92dp for the last column; a longer label can
            // grow wider and so narrows the weighted middle column.
            Text(
                modifier = Modifier.defaultMinSize(
                    minWidth = 92.dp
                ),
                text = if (b2bAccount && division == ContractDivision.ELECTRICITY) {
                    stringResource(R.string.index_electricity_type_active)
                } else {
                    stringResource(R.string.index_history_index)
                },
                fontFamily = FontFamily.lato,
                fontSize = 14.sp,
                fontWeight = FontWeight.Bold,
                color = colorResource(R.color.text_primary)
            )
        }

        // The 24dp horizontal inset lines the divider up with the 24dp side padding of the texts
        // above.
        Divider(
            modifier = Modifier.padding(horizontal = 24.dp),
            color = colorResource(R.color.divider_secondary)
        )
    }
}

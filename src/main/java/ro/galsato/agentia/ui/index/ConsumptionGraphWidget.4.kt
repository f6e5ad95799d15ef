package ro.galsato.agentia.ui.index

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.google.accompanist.flowlayout.FlowRow
import ro.galsato.agentia.R

/**
 * One row of the type picker. Selection changes only the font weight, so the selected and
 * unselected rows take the same space.
 */
@Composable
private fun GraphWidgetTypePickerItem(
    title: String,
    onClick: () -> Unit,
    selected: Boolean
)
{
    // The whole 32dp full-width box is the click target, not just the text.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(32.dp)
            .clickable(onClick = onClick)
    )
    {
        Text(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 12.dp, end = 12.dp)
                .align(Alignment.Center),
            text = title,
            fontSize = 12.sp,
            color = colorResource(id = R.color.text_primary),
            fontWeight = if(selected) FontWeight.Bold else FontWeight.Normal
        )
    }
}

@Composable
private fun GraphWidgetYears(
    modifier: Modifier,
    info: ConsumptionGraphInfo
)
{
    FlowRow(
        modifier = modifier
            .fillMaxWidth(),
        mainAxisSpacing = 8.dp,
        crossAxisSpacing = 12.dp
    )
    {
        // The lambda destructures each element and passes only its first component; every element
        // gets its own click handler that hands over both the whole info and that key.
        info.years.forEach()
        {
                (key) ->
            GraphYearItem(
                year = key,
                onClick = { onYearClick(info, key) }
            )
        }
    }
}

@Composable
private fun GraphYearItem(
    year: GraphYear,
    onClick: () -> Unit
)
{
    Row(
        modifier = Modifier
            .height(32.dp)
            .clickable(onClick = onClick),
        verticalAlignment = Alignment.CenterVertically
    )
    {
        // The checkbox image carries no content description, so the year text beside it is what
        // gets announced; selection shows only through which drawable is picked.
        Image(
            modifier = Modifier,
            painter = painterResource(if(year.selected) R.drawable.checkbox_on_secondary else R.drawable.checkbox_off_secondary),
            contentDescription = null
        )
        Text(
            modifier = Modifier
                .padding(end = 4.dp),
            text = "${year.year}",
            fontSize = 12.sp,
            color = year.color,
            fontWeight = FontWeight.SemiBold
        )
    }
}

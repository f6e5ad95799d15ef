/*
 * Renders an energy-saving tips card from a DataState: both loading states show a shimmer
 * placeholder, and success shows a gradient header titled by contract division, the tips
 * description, then one numbered, clickable row per tip. EnergySavingView passes each tip and the
 * caller's click callback down to EnergySavingTipView, which hands the tapped tip back to the
 * caller. The two previews render the placeholder branch and a single sample tip row.
 */
package ro.galsato.agentia.ui.index.energytips

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import ro.galsato.agentia.R
import ro.galsato.agentia.models.ContractDivision
import ro.galsato.agentia.models.EnergySavingTip
import ro.galsato.agentia.models.EnergySavingTips
import ro.galsato.agentia.ui.theme.lato
import ro.galsato.agentia.ui.views.SavingTipsShimmer
import ro.galsato.agentia.utils.DataState
import ro.galsato.agentia.utils.success

/**
 * The caller's modifier goes on the shimmer or on the outer column, so the same sizing and
 * placement apply while loading and after data arrives.
 */
@Composable
fun EnergySavingView(
    modifier: Modifier = Modifier,
    state: DataState<EnergySavingTips>,
    division: ContractDivision,
    onTipClick: (EnergySavingTip) -> Unit
) {
    when(state) {
        // Uninitialized and Loading share one branch, so the placeholder also shows before any
        // fetch has started.
        DataState.Uninitialized,
        DataState.Loading -> {
            SavingTipsShimmer(modifier = modifier)
        }
        is DataState.Success -> {
            // The header and rows read only description and tips from this value, through the
            // imported success accessor.
            val tips = state.success
            Column(
                modifier = modifier.background(color = colorResource(id = R.color.white)),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // The header spans the full width behind a gradient from gradient_start to
                // gradient_end; the end padding is smaller than the start, leaving room for the
                // trailing image.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(
                            Brush.linearGradient(
                                listOf(
                                    colorResource(id = R.color.gradient_start),
                                    colorResource(id = R.color.gradient_end)
                                )
                            )
                        )
                        .padding(start = 16.dp, top = 12.dp, end = 8.dp, bottom = 12.dp),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.Start
                ) {
                    Text(
                        text = stringResource(
                            id = if (division == ContractDivision.GAS) {
                                R.string.energy_saving_gas_title
                            } else {
                                R.string.energy_saving_electricity_title
                            }
                        ),
                        modifier = Modifier.weight(1f),
                        color = colorResource(id = R.color.white),
                        fontSize = 18.sp,
                        fontWeight = FontWeight.Bold,
                        fontFamily = FontFamily.lato
                    )
                    Image(
                        painter = painterResource(id = R.drawable.ic_advise),
                        contentDescription = null,
                        modifier = Modifier.padding(start = 36.dp)
                    )
                }
                Text(
                    text = tips.description,
                    modifier = Modifier.padding(start = 16.dp, top = 16.dp, end = 16.dp, bottom = 12.dp),
                    color = colorResource(id = R.color.text_primary),
                    fontSize = 12.sp,
                    fontWeight = FontWeight.Normal,
                    fontFamily = FontFamily.lato
                )
                // The shown number is the list position plus one, so numbering starts at 1; the
                // third tip shows "3". With an empty list the card holds only the header, the
                // description and the bottom spacer.
                tips.tips.forEachIndexed { i, it ->
                    EnergySavingTipView(
                        modifier = Modifier.padding(horizontal = 16.dp, vertical = 4.dp),
                        index = i + 1,
                        tip = it,
                        onTipClick = onTipClick
                    )
                }

                // Adds bottom space below the last row inside the white background.
                Spacer(modifier = Modifier.height(12.dp))
            }
        }
        is DataState.Failed -> { state.throwable }
    }
}

/**
 * Draws one tip row: the index only feeds the circular badge, only the tip's title is shown, and a
 * tap anywhere on the row returns the whole tip through onTipClick.
 */
@Composable
fun EnergySavingTipView(
    modifier: Modifier = Modifier,
    index: Int,
    tip: EnergySavingTip,
    onTipClick: (EnergySavingTip) -> Unit
) {
    // The caller's modifier comes first in the chain, so its outer padding lies outside the click
    // area, while clickable wraps the border and inner padding, making the whole bordered box
    // tappable.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .clickable { onTipClick(tip) }
            .border(
                width = 1.dp,
                color = colorResource(id = R.color.divider_secondary)
            )
            .padding(start = 16.dp, top = 10.dp, end = 12.dp, bottom = 10.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        // The badge is a 24dp circle; the 1dp top padding before the size shifts the circle down,
        // and the 1dp after the border nudges the centred digit down inside it.
        Text(
            text = "$index",
            modifier = Modifier
                .padding(top = 1.dp)
                .size(24.dp)
                .border(
                    width = 1.dp,
                    color = colorResource(id = R.color.energy_saving_border_tint),
                    shape = CircleShape
                )
                .padding(top = 1.dp),
            color = colorResource(id = R.color.energy_saving_tint),
            fontSize = 14.sp,
            fontWeight = FontWeight.Bold,
            fontFamily = FontFamily.lato,
            textAlign = TextAlign.Center
        )
        // Weight 1 gives the title the space between badge and chevron; it is cut to two lines.
        Text(
            text = tip.title,
            modifier = Modifier
                .padding(start = 16.dp)
                .weight(1f),
            color = colorResource(id = R.color.text_primary),
            fontSize = 14.sp,
            fontWeight = FontWeight.Normal,
            fontFamily = FontFamily.lato,
            maxLines = 2
        )
        // The chevron has no content description because the row's text already carries its
        // meaning.
        Icon(
            painter = painterResource(id = R.drawable.chevron_right),
            contentDescription = null,
            modifier = Modifier.padding(start = 12.dp),
            tint = colorResource(id = R.color.light)
        )
    }
}

@Preview
@Composable
fun EnergySavingPreview() {
    // Passing Uninitialized makes this preview show the shimmer, not tip content.
    EnergySavingView(
        state = DataState.Uninitialized,
        division = ContractDivision.ELECTRICITY,
        onTipClick = {}
    )
}

@Preview
@Composable
fun EnergySavingTipPreview() {
    // The sample descriptions are not drawn by this row, which only shows the title and the badge
    // number 2.
    EnergySavingTipView(
        modifier = Modifier.background(color = colorResource(id = R.color.white)),
        index = 2,
        tip = EnergySavingTip(
            title = "Acordă atenție centralei și instalației termice",
            descriptions = listOf(
                "Atunci când pleci de acasă pentru mai mult de 24 de ore, este recomandată reducerea temperaturii ambientale la 16°C. Dacă perioada în care ești plecat depășește 2 zile, poți reduce temperatura la 8°C, urmând să revii la parametri inițiali la întoarcerea acasă"
            )
        ),
        onTipClick = {}
    )
}

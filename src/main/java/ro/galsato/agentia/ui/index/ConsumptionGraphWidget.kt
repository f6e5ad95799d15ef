package ro.galsato.agentia.ui.index

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import ro.galsato.agentia.R
import ro.galsato.agentia.models.ContractDivision
import ro.galsato.agentia.ui.theme.ThemeColor

// Lays out the consumption graph, its tutorial overlay and the period picker.
@Composable
private fun ConsumptionGraphContent(
    modifier: Modifier,
    division: ContractDivision,
    info: ConsumptionGraphInfo,
    shouldShowGraphTutorial: Boolean,
    onGraphTutorialShown: () -> Unit
) {
    // Reading info through rememberUpdatedState lets the callbacks below see the latest info
    // passed in, not the one captured on first composition.
    val infoState by rememberUpdatedState(info)
    // The flag is seeded once from shouldShowGraphTutorial; later changes to the parameter do not
    // reopen or close the overlay, only a touch clears it.
    var showTutorial by remember { mutableStateOf(shouldShowGraphTutorial) }

    Column(
        modifier = modifier.padding(0.dp, 24.dp, 0.dp, 20.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        GraphWidgetHeader(
            modifier = Modifier.padding(16.dp, 0.dp, 16.dp, 12.dp),
            division = division,
            info = infoState
        )

        // Both COMPARE and CUSTOM_PERIOD share one fade so switching between them keeps the row
        // visible instead of fading out and back in.
        AnimatedVisibility(
            visible = infoState.viewType == GraphViewType.COMPARE || infoState.viewType == GraphViewType.CUSTOM_PERIOD,
            enter = fadeIn(),
            exit = fadeOut()
        ) {
            if (infoState.viewType == GraphViewType.COMPARE) {
                GraphWidgetYears(
                    modifier = Modifier.padding(16.dp, 0.dp, 16.dp, 12.dp),
                    info = infoState
                )
            }

            if (infoState.viewType == GraphViewType.CUSTOM_PERIOD) {
                GraphPeriodPicker(
                    modifier = Modifier.padding(16.dp, 0.dp, 16.dp, 12.dp),
                    startDate = infoState.startDate,
                    endDate = infoState.endDate,
                    minDate = infoState.minDate,
                    maxDate = infoState.maxDate,
                    onStartChange = { infoState.startDate = it },
                    onEndChange = { infoState.endDate = it }
                )
            }
        }

        // isEmpty is checked before graphData, so the empty placeholder wins even when graphData
        // is set; with neither, nothing is drawn below the header.
        if (infoState.isEmpty) {
            GraphEmpty()
        } else if (infoState.graphData != null) {
            // TopStart keeps the graph anchored while the tutorial box aligns itself to
            // BottomCenter on top of it.
            Box(modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.TopStart) {
                ConsumptionGraph(
                    graphData = infoState.graphData!!,
                    onSelect = { infoState.selectIndex(it) },
                    onTouchY = {
                        if (showTutorial) {
                            // Cleared before notifying so a second touch in the same gesture
                            // cannot report the tutorial as shown twice.
                            showTutorial = false
                            onGraphTutorialShown()
                        }
                    },
                )

                // The overlay is drawn only while graphData has entries, so an empty data set
                // never shows the swipe hint even if the tutorial is still pending.
                if (showTutorial && infoState.graphData?.isEmpty() == false) {
                    Box(
                        modifier = Modifier
                            .padding(bottom = 48.dp)
                            .width(180.dp)
                            .height(110.dp)
                            .align(Alignment.BottomCenter),
                        contentAlignment = Alignment.BottomCenter,
                    ) {
                        // The background image fills the fixed 180 by 110 box, and the column
                        // above it centres the swipe illustration and text within the same bounds.
                        Image(
                            painterResource(R.drawable.bg_graph_overlay),
                            null,
                            modifier = Modifier.fillMaxSize(),
                        )

                        Column(
                            modifier = Modifier.fillMaxSize(),
                            verticalArrangement = Arrangement.Center,
                            horizontalAlignment = Alignment.CenterHorizontally,
                        ) {
                            Image(
                                painterResource(R.drawable.illustration_graphic_swipe),
                                null,
                            )

                            Text(
                                text = stringResource(R.string.consumption_graph_tutorial),
                                color = ThemeColor.White,
                                fontSize = 12.sp,
                                fontWeight = FontWeight.Medium,
                                textAlign = TextAlign.Center,
                                modifier = Modifier
                                    .padding(16.dp, 6.dp, 16.dp)
                                    .fillMaxWidth(),
                            )
                        }
                    }
                }
            }
        }
    }
}

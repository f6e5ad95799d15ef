package ro.galsato.agentia.ui.index

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import ro.galsato.agentia.R
import ro.galsato.agentia.models.ContractDivision
import ro.galsato.agentia.ui.views.PrimaryButton

@Composable
private fun GraphError(division: ContractDivision, onRetryClick: () -> Unit) {
    // The fixed 272dp height keeps the card the same size when switching between loading, error
    // and graph states.
    Column(
        Modifier
            .fillMaxWidth()
            .height(272.dp)
            .padding(16.dp)
    ) {
        // The header is given 0L as its value, so the error state keeps the same title row as the
        // loaded graph and the card does not change layout.
        GraphWidgetHeaderTitle(
            division = division,
            value = 0L,
            modifier = Modifier
                .fillMaxWidth()
                .padding(end = 8.dp)
        )
        // weight(1f) makes this column take the height left under the header inside the fixed
        // 272dp box, so the centered message and button sit in the middle of the graph area.
        Column(
            Modifier
                .fillMaxWidth()
                .padding(
                    top = 16.dp,
                    start = 32.dp,
                    end = 32.dp
                )
                .weight(1f),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(
                text = stringResource(id = R.string.consumption_graph_error),
                color = colorResource(id = R.color.text_primary),
                fontWeight = FontWeight.SemiBold,
                fontSize = 14.sp,
                textAlign = TextAlign.Center
            )
            // Retry is handed straight to the caller, so this composable holds no state of its
            // own.
            PrimaryButton(
                onClick = onRetryClick,
                text = stringResource(id = R.string.generic_retry),
                modifier = Modifier
                    .padding(top = 16.dp)
                    .height(36.dp)
            )

        }
    }
}

@Preview
@Composable
private fun GraphLoaderPreview() {
    // The white background makes the loader visible in the preview.
    Box(modifier = Modifier.background(Color.White)) {
        GraphLoader(division = ContractDivision.GAS)
    }
}

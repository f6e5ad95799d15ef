/*
 * Renders a screen heading, a bold 28sp title above a 14sp info line, both left-aligned in the
 * primary text color with 24dp side insets, plus a preview of it on the main background.
 */
package ro.galsato.agentia.ui.views

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import ro.galsato.agentia.R

/**
 * The caller's modifier applies only to the outer Column, and each Text builds its own, so caller
 * padding adds to the fixed 24dp insets.
 */
@Composable
fun ScreenHeader(modifier: Modifier = Modifier, title: String, info: String) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 24.dp, end = 24.dp),
            text = title,
            color = colorResource(R.color.text_primary),
            fontSize = 28.sp,
            fontWeight = FontWeight.Bold
        )
        // This 8dp top padding is the only gap between title and info, because Arrangement.Top
        // adds no spacing.
        Text(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 24.dp, top = 8.dp, end = 24.dp),
            text = info,
            color = colorResource(R.color.text_primary),
            fontSize = 14.sp,
        )
    }
}

@Preview(showBackground = true)
@Composable
private fun PlacesHeaderPreview() {
    // The Box only paints the background; the header itself fills the width and adds 40dp above
    // and 20dp below.
    Box(
        modifier = Modifier
            .background(colorResource(R.color.bg_main)),
        contentAlignment = Alignment.TopStart
    ) {
        ScreenHeader(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 40.dp, bottom = 20.dp),
            title = stringResource(R.string.consumption_places_title),
            info = stringResource(R.string.consumption_places_info)
        )
    }
}

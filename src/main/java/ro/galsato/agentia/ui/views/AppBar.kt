/*
 * Builds top app bars on the accompanist insets TopAppBar. EmptyAppBar forwards to SimpleAppBar
 * with an empty title and a transparent default background. SimpleAppBar shows a single-line bold
 * 16 sp title that ends in an ellipsis, an optional navigation button and the caller's actions.
 */
package ro.galsato.agentia.ui.views

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.google.accompanist.insets.ui.TopAppBar

import ro.galsato.agentia.R

@Composable
fun EmptyAppBar(
    modifier: Modifier = Modifier,
    navIcon: Painter?,
    onNavigationClick: () -> Unit,
    elevation: Dp = 0.dp,
    contentPadding: PaddingValues = PaddingValues(0.dp),
    bgColor: Color = colorResource(R.color.transparent),
    actions: @Composable RowScope.() -> Unit = {},
) {
    // Arguments are passed by position, so they must follow SimpleAppBar's parameter order, where
    // bgColor comes before contentPadding, unlike this function's own signature.
    SimpleAppBar(modifier, "", navIcon, onNavigationClick, elevation, bgColor, contentPadding, actions)
}

/**
 * bgColor has no default here, so direct callers must always supply a background.
 */
@Composable
fun SimpleAppBar(
    modifier: Modifier = Modifier,
    title: String,
    navIcon: Painter?,
    onNavigationClick: () -> Unit,
    elevation: Dp = 0.dp,
    bgColor: Color,
    contentPadding: PaddingValues = PaddingValues(0.dp),
    actions: @Composable RowScope.() -> Unit = {},
) {
    TopAppBar(
        title = {
            Text(
                text = title,
                fontSize = 16.sp,
                fontWeight = FontWeight.Bold,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
        },
        modifier = modifier,
        contentPadding = contentPadding,
        navigationIcon = {
            if (navIcon != null) {
                // When navIcon is null, the navigation slot stays empty and onNavigationClick can
                // never fire.
                IconButton(onClick = onNavigationClick) {
                    // A null content description leaves the icon with no accessibility label.
                    Icon(painter = navIcon, null)
                }
            }
        },
        actions = actions,
        backgroundColor = bgColor,
        elevation = elevation
    )
}

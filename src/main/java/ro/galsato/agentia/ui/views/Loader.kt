/*
 * Shows a looping Lottie spinner and uses it in two ways. ProgressOverlay keeps the content
 * composed and covers it with a coloured, touch-blocking spinner while loading, whereas Progress
 * replaces the content with a full-size spinner. Both build on Loader, which centres the animation
 * inside the caller's modifier.
 */
package ro.galsato.agentia.ui.views

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.rememberLottieComposition
import ro.galsato.agentia.R

@Composable
fun Loader(modifier: Modifier = Modifier) {
	// The composition is read through a state delegate, so the spinner recomposes once the raw
	// resource has loaded.
	val composition by rememberLottieComposition(LottieCompositionSpec.RawRes(R.raw.spinner_gradient))
	Box(modifier = modifier, contentAlignment = Alignment.Center) {
		LottieAnimation(composition = composition, iterations = LottieConstants.IterateForever)
	}
}

@Composable
fun ProgressOverlay(
	loading: Boolean,
	modifier: Modifier = Modifier,
	overlayColor: Color = Color.White,
	content: @Composable BoxScope.() -> Unit
) = Box(modifier = modifier, contentAlignment = Alignment.TopStart) {
	// Content is emitted first so that the Loader, added later in the same Box, is drawn above it.
	content()
	// matchParentSize sizes the overlay to the content without making the Box itself grow.
	if (loading) {
		// The empty click handler swallows touches so the content below can't be used while loading
		Loader(
			modifier = Modifier
				.matchParentSize()
				.background(overlayColor)
				.clickable(remember { MutableInteractionSource() }, null) {}
		)
	}
}

@Composable
fun Progress(
	loading: Boolean,
	modifier: Modifier = Modifier,
	content: @Composable () -> Unit
) = Box(modifier = modifier, contentAlignment = Alignment.TopStart) {
	// Unlike the overlay, this drops the content from composition while loading, so its remembered
	// state is rebuilt afterward.
	if (loading)
		Loader(modifier = Modifier.fillMaxSize())
	else
		content()
}

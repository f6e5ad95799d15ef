/*
 * Holds the image, title and description resource ids for one onboarding page.
 */
package ro.galsato.agentia.ui.onboarding

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

internal data class OnboardingPage(
	@DrawableRes val drawableId: Int,
	@StringRes val title: Int,
	@StringRes val description: Int,
)

/*
 * Shares one composable lambda that draws the nav-up drawable.
 */
package ro.galsato.agentia.ui.payments.history

import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import ro.galsato.agentia.R

internal val allPlacesNavUpIcon: @Composable () -> Unit = @Composable {
  // A null contentDescription marks the image as decorative for accessibility.
  Image(
      painter = painterResource(id = R.drawable.ic_nav_up),
      contentDescription = null,
  )
}

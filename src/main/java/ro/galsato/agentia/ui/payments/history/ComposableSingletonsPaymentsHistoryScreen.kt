/*
 * Holds a single reusable composable that draws the nav-up drawable.
 */
package ro.galsato.agentia.ui.payments.history

import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import ro.galsato.agentia.R

internal val paymentsHistoryNavUpIcon: @Composable () -> Unit = @Composable {
  // With no content description, accessibility services treat the image as decorative.
  Image(
      painter = painterResource(id = R.drawable.ic_nav_up),
      contentDescription = null,
  )
}

/*
 * Holds one shared composable that draws the field-info drawable as an image with no description.
 */
package ro.galsato.agentia.ui.contracts.contractholder.editholder

import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import ro.galsato.agentia.R

@Suppress("ktlint:standard:function-naming")
internal object ComposableSingletonsEditPartnerScreen {
  /**
   * It is created once, so every caller reuses the same lambda instance.
   */
  internal val lambda1: @Composable () -> Unit = { Image(
    painter = painterResource(R.drawable.ic_field_info),
    contentDescription = null
  ) }
}

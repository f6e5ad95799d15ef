/*
 * Keeps one shared composable with no receiver that draws the up-navigation icon from resources,
 * with no content description.
 */
package ro.galsato.agentia.ui.payments

import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource

object ComposableSingletonsPartialPaymentSummaryView {
internal val lambda1:@Composable ()->Unit={
Image(painter=painterResource(ro.galsato.agentia.R.drawable.ic_nav_up),contentDescription=null)
}
}

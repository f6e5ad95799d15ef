/*
 * Adapts a back callback into a composable lambda, so it can fill a `@Composable () -> Unit` slot;
 * invoking it draws an EmptyAppBar with the up icon and status-bar padding.
 */
package ro.galsato.agentia.ui.contracts.contractholder.editholder

import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import ro.galsato.agentia.R
import ro.galsato.agentia.ui.views.EmptyAppBar

internal class BackAppBar(private val onBackClick: () -> Unit) : @Composable() () -> Unit {
    @Composable
    override fun invoke() {
        EmptyAppBar(
            modifier = Modifier.statusBarsPadding(),
            navIcon = painterResource(id = R.drawable.ic_nav_up),
            onNavigationClick = {
                onBackClick()
            }
        )
    }
}

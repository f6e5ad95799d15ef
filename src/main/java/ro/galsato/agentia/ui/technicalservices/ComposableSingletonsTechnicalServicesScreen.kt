/*
 * Defines seven lazy-list item lambdas that run in LazyItemScope: headers for ongoing extra
 * services and for extra-service categories, plus shimmer placeholders shown while loading. All
 * but lambda-2 apply animateItem with both fade specs null, so those items animate only their
 * placement and never fade in or out. The header lambdas come in pairs with identical bodies (1
 * and 3, 5 and 7). The file-wide opt-in admits experimental foundation APIs.
 */
@file:OptIn(androidx.compose.foundation.ExperimentalFoundationApi::class)

package ro.galsato.agentia.ui.technicalservices

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import ro.galsato.agentia.ui.technicalservices.extra.categories.ExtraServicesCategoriesHeader
import ro.galsato.agentia.ui.technicalservices.extra.ongoing.OngoingExtraServiceHeader
import ro.galsato.agentia.ui.views.GenericWidgetShimmer
import ro.galsato.agentia.ui.views.IconWidgetShimmer

// Shared lazy-list item lambdas: section headers and their loading shimmers.
internal object ComposableSingletonsTechnicalServicesScreen {

    /**
     * Ongoing-services header, animated for placement only.
     */
    internal val `lambda-1`: @Composable LazyItemScope.() -> Unit = { OngoingExtraServiceHeader(modifier = Modifier.animateItem(fadeInSpec = null, fadeOutSpec = null)) }

    /**
     * Has no animateItem, so this 210dp full-width shimmer jumps into place rather than animating,
     * inset 16dp at the sides and 12dp at the top.
     */
    internal val `lambda-2`: @Composable LazyItemScope.() -> Unit = { GenericWidgetShimmer(modifier = Modifier.padding(start = 16.dp, top = 12.dp, end = 16.dp).fillMaxWidth().height(210.dp)) }

    /**
     * Identical to lambda-1 but a separate instance.
     */
    internal val `lambda-3`: @Composable LazyItemScope.() -> Unit = { OngoingExtraServiceHeader(modifier = Modifier.animateItem(fadeInSpec = null, fadeOutSpec = null)) }

    /**
     * Shimmer 148dp tall with a 24dp top gap, double the 12dp used by the generic shimmers.
     */
    internal val `lambda-4`: @Composable LazyItemScope.() -> Unit = { IconWidgetShimmer(modifier = Modifier.animateItem(fadeInSpec = null, fadeOutSpec = null).padding(start = 16.dp, top = 24.dp, end = 16.dp).fillMaxWidth().height(148.dp)) }

    internal val `lambda-5`: @Composable LazyItemScope.() -> Unit = { ExtraServicesCategoriesHeader(modifier = Modifier.animateItem(fadeInSpec = null, fadeOutSpec = null)) }

    /**
     * Same insets as lambda-2 but 128dp tall and animated for placement.
     */
    internal val `lambda-6`: @Composable LazyItemScope.() -> Unit = { GenericWidgetShimmer(modifier = Modifier.animateItem(fadeInSpec = null, fadeOutSpec = null).padding(start = 16.dp, top = 12.dp, end = 16.dp).fillMaxWidth().height(128.dp)) }

    /**
     * Identical to lambda-5 but a separate instance.
     */
    internal val `lambda-7`: @Composable LazyItemScope.() -> Unit = { ExtraServicesCategoriesHeader(modifier = Modifier.animateItem(fadeInSpec = null, fadeOutSpec = null)) }
}

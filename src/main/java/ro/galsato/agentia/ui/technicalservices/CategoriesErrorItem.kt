/*
 * Shows the categories-load error inside a lazy list, passing the error and a retry callback to
 * ExtraServicesCategoriesError, with item fade animations turned off.
 */
package ro.galsato.agentia.ui.technicalservices

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import ro.galsato.agentia.ui.technicalservices.extra.categories.ExtraServicesCategoriesError

@Composable
internal fun LazyItemScope.CategoriesErrorItem(
    error: Throwable,
    onRetryCategoriesClick: () -> Unit,
) {
    ExtraServicesCategoriesError(
        Modifier.animateItem(fadeInSpec = null, fadeOutSpec = null),
        error,
        onRetryCategoriesClick
    )
}

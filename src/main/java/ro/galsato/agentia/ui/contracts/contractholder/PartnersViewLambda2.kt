/*
 * Holds a lazy-list item content lambda that shows a loader sized to fill the parent list's whole
 * viewport.
 */
package ro.galsato.agentia.ui.contracts.contractholder

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import ro.galsato.agentia.ui.views.Loader

private val PartnersViewLambda2: @Composable LazyItemScope.() -> Unit =
    { Loader(modifier = Modifier.fillParentMaxSize()) }

/*
 * Holds a lazy-list item content lambda that draws the partners header.
 */
package ro.galsato.agentia.ui.contracts.contractholder

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

private val PartnersViewLambda1: @Composable LazyItemScope.() -> Unit =
    { PartnersHeader() }

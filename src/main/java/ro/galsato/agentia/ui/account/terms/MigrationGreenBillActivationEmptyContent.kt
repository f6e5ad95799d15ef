/*
 * A composable lambda with no parameters that emits no UI.
 */
package ro.galsato.agentia.ui.account.terms

import androidx.compose.runtime.Composable

internal val migrationGreenBillEmptyContent: @Composable () -> Unit = {}

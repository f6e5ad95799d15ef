/*
 * Exposes the MyGalsatoApp root composable as a stored lambda value.
 */
package ro.galsato.agentia.ui

import androidx.compose.runtime.Composable

internal val appContent: @Composable () -> Unit =
    @Composable { MyGalsatoApp() }

/*
 * Supplies one box-scoped composable that shows a full-width PrimaryButton. The button is labelled
 * Test, and its click handler does nothing.
 */
package ro.galsato.agentia.ui.views

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

@Suppress("UNUSED", "ktlint:standard:function-naming", "ktlint:standard:property-naming")
internal object DialogsLambdas {
    // region Lambda implementations
    var `lambda-1`: @Composable
    (BoxScope.() -> Unit) = { PrimaryButton(onClick = {}, modifier = Modifier.fillMaxWidth(), text = "Test") }
    // endregion
}

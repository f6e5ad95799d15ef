/*
 * Previews AccountAction at 320dp inside the app theme with a null label, showing how the row
 * looks when no action label is given; clicking does nothing.
 */
package ro.galsato.agentia.ui.account

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import ro.galsato.agentia.ui.theme.MyGalsatoTheme

@Preview(showBackground = true, widthDp = 320)
@Composable
private fun AccountActionPreviewNoLabel() {
    MyGalsatoTheme {
        AccountAction(
            modifier = Modifier.fillMaxWidth(),
            text = "Read-only",
            label = null,
            onClick = {}
        )
    }
}

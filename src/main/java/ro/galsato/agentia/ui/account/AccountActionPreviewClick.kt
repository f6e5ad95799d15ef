/*
 * Renders a design-time preview of AccountAction at 320dp wide inside the app theme, with body
 * text, an Edit label and a click handler that does nothing.
 */
package ro.galsato.agentia.ui.account

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import ro.galsato.agentia.ui.theme.MyGalsatoTheme

@Preview(showBackground = true, widthDp = 320)
@Composable
private fun AccountActionPreview() {
    MyGalsatoTheme {
        AccountAction(
            modifier = Modifier.fillMaxWidth(),
            text = "Profile",
            label = "Edit",
            onClick = {}
        )
    }
}

package ro.galsato.agentia.ui.support.contact

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview

/**
 * Preview only: every callback is a no-op, so the screen renders with default state and no real
 * action ever fires from it.
 */
@Preview
@Composable
private fun SendUsAMessagePreview() {
    SendUsAMessageScreen(
        onCountySelected = { },
        onSendMessage = { _, _, _, _, _, _ -> },
        onSendContractMessage = { _, _, _, _, _, _, _, _, _ -> },
        onSendClientMessage = { _, _, _, _, _, _, _, _, _, _, _ -> },
        onBackClick = { },
        onFileClick = { }
    )
}

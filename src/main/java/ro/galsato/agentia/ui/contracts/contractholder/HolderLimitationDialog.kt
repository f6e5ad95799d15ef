/*
 * Shows a generic dialog with an illustration, a title and a message taken from resources, plus a
 * single OK button. Dismissing the dialog and pressing OK both call the same onDismissRequest
 * callback. A preview function renders the dialog with a callback that does nothing.
 */
package ro.galsato.agentia.ui.contracts.contractholder

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview

import ro.galsato.agentia.R
import ro.galsato.agentia.ui.views.DialogButton
import ro.galsato.agentia.ui.views.GenericDialog

@Composable
fun HolderLimitationDialog(
    onDismissRequest: () -> Unit
) {
    GenericDialog(
        image = painterResource(id = R.drawable.illustration_limitations),
        onDismissRequest = onDismissRequest,
        title = stringResource(R.string.contract_holder_limitation_title),
        message = stringResource(R.string.contract_holder_limitation_message),
        positiveButton = DialogButton(
            text = stringResource(id = R.string.generic_ok),
            action = onDismissRequest
        )
    )
}

@Preview
@Composable
fun HolderLimitationsDialogPreview() {
    // The empty trailing lambda makes dismissing do nothing in the preview.
    HolderLimitationDialog {

    }
}

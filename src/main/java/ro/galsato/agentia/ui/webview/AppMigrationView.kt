package ro.galsato.agentia.ui.webview

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import ro.galsato.agentia.R
import ro.galsato.agentia.ui.views.DialogButton
import ro.galsato.agentia.ui.views.GenericDialog

/**
 * The "new features" popup shown once after a legacy session was migrated; [action] closes it.
 */
@Composable
fun AppMigrationView(action: () -> Unit) {
    // Dismissing from outside the dialog runs the same action as the button, so either way closes
    // the popup the same way.
    GenericDialog(
        onDismissRequest = action,
        title = stringResource(R.string.app_migration_title),
        message = stringResource(R.string.app_migration_message),
        positiveButton = DialogButton(stringResource(R.string.generic_understood), action),
    )
}

package ro.galsato.agentia.ui.webview

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import ro.galsato.agentia.R
import ro.galsato.agentia.ui.views.DialogButton
import ro.galsato.agentia.ui.views.GenericDialog

/**
 * The popup shown once an account signed in with the older app has been moved over; [action]
 * closes it, from the button or by dismissing.
 */
@Composable
fun AppMigrationView(action: () -> Unit) {
    GenericDialog(
        onDismissRequest = action,
        title = stringResource(R.string.app_migration_title),
        message = stringResource(R.string.app_migration_message),
        positiveButton = DialogButton(stringResource(R.string.generic_ok), action),
    )
}

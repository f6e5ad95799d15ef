package ro.galsato.agentia.ui.index.scan

import android.Manifest
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import at.bravalia.anyline.core.LicenseException
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.isGranted
import com.google.accompanist.permissions.rememberPermissionState
import io.anyline.AnylineSDK
import ro.galsato.agentia.R
import ro.galsato.agentia.models.ContractDivision
import ro.galsato.agentia.ui.views.DialogButton
import ro.galsato.agentia.ui.views.GenericDialog
import ro.galsato.agentia.ui.views.SimpleAppBar

/**
 * Scans the meter with the camera: asks for the camera permission, then initialises the scanning
 * SDK with the app's licence key; scanning may start only once that licence check passes.
 */
@OptIn(ExperimentalPermissionsApi::class)
@Composable
fun IndexScanScreen(
    division: String,
    onConfirmDivision: (ContractDivision, Long) -> Unit,
    backAction: () -> Unit,
) {
    // This is read during composition because LaunchedEffect bodies are not composable and cannot
    // read composition locals.
    val context = LocalContext.current
    // Only the permission result callback sets this, so a permission that is already granted never
    // shows the denial dialog.
    var permissionDenied by remember { mutableStateOf(false) }
    // null until the SDK was initialised; false when it refused the licence.
    var licensed by remember { mutableStateOf<Boolean?>(null) }
    val cameraPermission = rememberPermissionState(Manifest.permission.CAMERA) { isGranted ->
        permissionDenied = !isGranted
    }

    // The effect is keyed on Unit, so the request is launched once when the screen enters
    // composition, not on every recomposition.
    LaunchedEffect(Unit) {
        if (!cameraPermission.status.isGranted) cameraPermission.launchPermissionRequest()
    }
    // The effect is keyed on the grant status, so it restarts when the user grants the permission
    // and initialises the SDK only then.
    LaunchedEffect(cameraPermission.status.isGranted) {
        if (cameraPermission.status.isGranted) {
            licensed = try {
                // The app holds no licence key for the scanning SDK.
                AnylineSDK.init("", context)
                true
            } catch (e: LicenseException) {
                // A refused licence leaves licensed at false, which shows the error dialog below
                // instead of the scan area.
                false
            } catch (e: LinkageError) {
                // The SDK's native libraries, loaded by its class init, are missing.
                false
            }
        }
    }

    Column(modifier = Modifier.fillMaxSize().statusBarsPadding()) {
        SimpleAppBar(
            title = stringResource(R.string.index_scan),
            navIcon = painterResource(R.drawable.ic_nav_up),
            onNavigationClick = backAction,
            bgColor = Color.White,
        )
        if (licensed == true) {
            // Scanning would host the SDK's scan view here (AndroidView) with its meter plug-in,
            // save the result's image with context.saveBitmapToCache(bitmap, "scanned_index") and
            // call onConfirmDivision(getDivision(division), value). The tree holds neither the
            // meter plug-in nor the scan view's camera classes, so the screen stops at the
            // licence check.
        }
    }

    // Both dialogs close the screen on dismiss and on OK, and neither retries the request or the
    // initialisation.
    if (permissionDenied) {
        GenericDialog(
            onDismissRequest = backAction,
            message = stringResource(R.string.picker_permission_error),
            positiveButton = DialogButton(stringResource(R.string.generic_ok), backAction),
        )
    }
    if (licensed == false) {
        GenericDialog(
            onDismissRequest = backAction,
            title = stringResource(R.string.generic_error_title),
            message = stringResource(R.string.license_expiry_info),
            positiveButton = DialogButton(stringResource(R.string.generic_ok), backAction),
        )
    }
}

/*
 * Shows two tappable rows, one to take a photo with the camera and one to pick from the device's
 * content, and delivers the chosen image URIs through callbacks carried by the PhotoPickerMode.
 * The camera path checks the CAMERA permission, creates a FileProvider URI for a new file in the
 * external cache, and launches TakePicture with it. The result callback then reads that same URI
 * from cameraPictureUri. The gallery path launches GetContent or GetMultipleContents, depending on
 * the mode, filtered by the given mimetype.
 */
package ro.galsato.agentia.ui.views

import android.Manifest
import android.net.Uri
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.content.FileProvider
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.PermissionStatus
import com.google.accompanist.permissions.rememberPermissionState
import java.io.File
import ro.galsato.agentia.R
import ro.galsato.agentia.ui.theme.Lato

/**
 * The mode picks both the gallery launcher and the callback for results. onShowPermissionsDenied
 * runs only when the camera permission is denied and the system reports that a rationale should be
 * shown.
 */
@OptIn(ExperimentalPermissionsApi::class)
@Composable
fun PhotoPickerView(
    modifier: Modifier = Modifier,
    mode: PhotoPickerMode,
    mimetype: String = "*/*",
    onShowPermissionsDenied: () -> Unit,
) {
    // Keep state survive configuration changes (such as rotations)
    var cameraPictureUri: Uri? by rememberSaveable { mutableStateOf(null) }
    // The context is needed both to locate the external cache directory and to build the
    // FileProvider URI.
    val context = LocalContext.current

    // This cast holds because the gallery row launches this launcher only when mode is
    // MultipleContents. An empty list, as returned when the user backs out, is ignored.
    val multiplePhotosLauncher =
        rememberLauncherForActivityResult(ActivityResultContracts.GetMultipleContents()) { uriList ->
            if (uriList.isNotEmpty()) {
                (mode as PhotoPickerMode.MultipleContents).onMultiplePhotosRetrieved(uriList)
            }
        }

    // GetContent yields null when the user cancels, so the callback is not invoked in that case.
    val singlePhotoLauncher =
        rememberLauncherForActivityResult(ActivityResultContracts.GetContent()) { uri ->
            if (uri != null) {
                (mode as PhotoPickerMode.SingleContent).onPhotoRetrieved(uri)
            }
        }

    // The result is false when the user cancels the camera. In MultipleContents mode the single
    // captured URI is wrapped in a one-element list so the same callback shape is used.
    val cameraLauncher =
        rememberLauncherForActivityResult(ActivityResultContracts.TakePicture()) { saved ->
            if (saved && cameraPictureUri != null) {
                if(mode is PhotoPickerMode.SingleContent) {
                    mode.onPhotoRetrieved(cameraPictureUri!!)
                } else if(mode is PhotoPickerMode.MultipleContents) {
                    mode.onMultiplePhotosRetrieved(listOf(cameraPictureUri!!))
                }
            }
        }
    // This callback runs after the system permission dialog closes. On a grant it starts the
    // camera right away, so the user does not have to tap again, and on a refusal nothing happens.
    val cameraPermissionState = rememberPermissionState(Manifest.permission.CAMERA) { isGranted ->
        // If the permission is granted, then launch the camera
        if (isGranted) {
            // The millisecond timestamp gives names like picture<millis>.jpg, so a new capture
            // does not reuse an earlier file. getUriForFile throws if this authority has no
            // matching FileProvider configuration covering the cache path.
            cameraPictureUri = FileProvider.getUriForFile(
                context,
                "ro.galsato.agentia.provider",
                File(
                    context.externalCacheDir,
                    // Timestamp for a unique file name
                    "picture" + System.currentTimeMillis().toString() + ".jpg"
                )
            )
            // The URI is stored in state before launching because the TakePicture result only
            // reports success, not where the image was written.
            cameraLauncher.launch(cameraPictureUri!!)
        }
    }

    Column(
        modifier = modifier
            .fillMaxWidth()
            .background(color = Color.White),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,

        ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(48.dp)
                .clickable {
                    // The status is copied into a local value so the Denied branch can smart-cast
                    // it and read shouldShowRationale.
                    when (val cameraPermissionStateCopy = cameraPermissionState.status) {
                        // If the camera permission is granted, then launch the camera using the external cache folder
                        // as storage
                        PermissionStatus.Granted -> {
                            // This is the same file-and-launch sequence as the grant callback
                            // above, used when permission is already held.
                            cameraPictureUri = FileProvider.getUriForFile(
                                context,
                                "ro.galsato.agentia.provider",
                                File(
                                    context.externalCacheDir,
                                    // Timestamp for a unique file name
                                    "picture" + System.currentTimeMillis().toString() + ".jpg"
                                )
                            )
                            cameraLauncher.launch(cameraPictureUri!!)
                        }
                        // If the permission is denied, ask for it unless a rationale should be shown
                        is PermissionStatus.Denied -> if (!cameraPermissionStateCopy.shouldShowRationale) {
                            // With no rationale pending, as on a first request, the system dialog
                            // is shown, and its outcome arrives in the permission callback above.
                            cameraPermissionState.launchPermissionRequest()
                        } else {
                            // When a rationale is expected, the caller is told so it can explain
                            // the need for the camera instead of re-asking directly.
                            onShowPermissionsDenied()
                        }
                    }
                },
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically

        ) {
            Image(
                painter = painterResource(id = R.drawable.ic_source_camera),
                contentDescription = null,
                modifier = Modifier.padding(start = 16.dp)
            )
            Text(
                text = stringResource(id = R.string.picker_open_camera),
                modifier = Modifier.padding(start = 16.dp),
                color = colorResource(id = R.color.text_primary),
                fontSize = 14.sp,
                fontWeight = FontWeight.Bold,
                fontFamily = FontFamily.Lato
            )
        }
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(48.dp)
                .padding(top = 8.dp)
                .clickable {
                    when(mode) {
                        is PhotoPickerMode.SingleContent -> singlePhotoLauncher.launch(mimetype)
                        is PhotoPickerMode.MultipleContents -> multiplePhotosLauncher.launch(mimetype)
                    }
                },
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically

        ) {
            Image(
                painter = painterResource(id = R.drawable.ic_source_gallery),
                contentDescription = null,
                modifier = Modifier.padding(start = 16.dp)
            )
            Text(
                text = stringResource(id = R.string.picker_open_gallery),
                modifier = Modifier.padding(start = 16.dp),
                color = colorResource(id = R.color.text_primary),
                fontSize = 14.sp,
                fontWeight = FontWeight.Bold,
                fontFamily = FontFamily.Lato
            )
        }
    }
}

@Preview
@Composable
fun PhotoPickerPreview() {
    // The preview uses an empty callback, so picking an image there has no effect.
    PhotoPickerView(mode = PhotoPickerMode.SingleContent(onPhotoRetrieved = {

    }), mimetype = "*/*", onShowPermissionsDenied = {})
}

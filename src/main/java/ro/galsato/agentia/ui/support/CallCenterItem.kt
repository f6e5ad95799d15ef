/*
 * Renders the call-center contact block by handing the DataState of the call-center info and a
 * retry callback to ContactWidget.
 */
package ro.galsato.agentia.ui.support

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.foundation.layout.padding
import androidx.compose.ui.unit.dp
import ro.galsato.agentia.models.CallCenterInfo
import ro.galsato.agentia.utils.DataState

@Composable
internal fun CallCenterSection(
    callCenterInfoState: DataState<CallCenterInfo>,
    onRetryContactPhones: () -> Unit
) {
        // Padding runs start, top, end, bottom: 16dp at the sides, 24dp on top and none at the
        // bottom.
        ContactWidget(
            Modifier.padding(16.dp, 24.dp, 16.dp, 0.dp),
            callCenterInfoState,
            onRetryContactPhones
        )
    }

/*
 * Decides whether the payment selection screen is busy from three data states, then renders
 * PaymentSelectContent inside a ProgressOverlay that is shown while it is busy. The other
 * parameters go straight through to PaymentSelectContent; this composable only adds the padding,
 * full-size layout and main background colour.
 */
package ro.galsato.agentia.ui.payments

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.PermissionState
import kotlinx.coroutines.CoroutineScope
import ro.galsato.agentia.R
import ro.galsato.agentia.services.AnalyticsService
import ro.galsato.agentia.ui.invoices.DownloadFileInfo
import ro.galsato.agentia.ui.views.ProgressOverlay
import ro.galsato.agentia.utils.DataState
import ro.galsato.agentia.utils.anyLoading
import ro.galsato.agentia.utils.anyLoadingOrUninitialized

// Shows the payment selection content behind a progress overlay while categories, link or status are loading.
@OptIn(ExperimentalPermissionsApi::class, ExperimentalMaterialApi::class)
@Composable
internal fun PaymentSelectBody(
    innerPadding: PaddingValues,
    paymentCategoriesStateDelegate: State<DataState<List<PaymentCategory>>>,
    paymentLinkStateDelegate: State<DataState<PaymentLinkOptions>>,
    paymentStatusStateDelegate: State<DataState<PaymentStatusInfo>>,
    viewModel: PaymentFlowViewModel,
    selectedInvoices: List<PaymentInvoiceViewModel>,
    storagePermissionState: PermissionState,
    analyticsService: AnalyticsService,
    downloadFileInfoDelegate: MutableState<DownloadFileInfo?>,
    coroutineScope: CoroutineScope,
    paymentFlowSheetState: ModalBottomSheetState,
    paymentSheetStateDelegate: MutableState<PaymentSheetState?>,
) {
    // The categories state goes through anyLoadingOrUninitialized, while the link and status
    // states only go through anyLoading, so the three are not checked alike; any true result shows
    // the overlay.
    val loading = anyLoadingOrUninitialized(paymentCategoriesStateDelegate.value) ||
        anyLoading(
            paymentLinkStateDelegate.value,
            paymentStatusStateDelegate.value,
        )
    val bgColor = colorResource(id = R.color.bg_main)

    // The overlay colour is the same main background colour as the content underneath.
    ProgressOverlay(
        loading = loading,
        modifier = Modifier
            .padding(innerPadding)
            .fillMaxSize()
            .background(colorResource(id = R.color.bg_main)),
        overlayColor = bgColor,
    ) {
        // PaymentSelectContent returns a function that is called at once with the overlay
        // content's receiver, so the selection UI renders in that scope.
        PaymentSelectContent(
            viewModel,
            selectedInvoices,
            paymentCategoriesStateDelegate,
            storagePermissionState,
            analyticsService,
            downloadFileInfoDelegate,
            coroutineScope,
            paymentFlowSheetState,
            paymentSheetStateDelegate,
        )(this)
    }
}

package ro.galsato.agentia.ui.contracts.contractholder.editholder

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import ro.galsato.agentia.R
import ro.galsato.agentia.models.PartnerDetails
import ro.galsato.agentia.ui.theme.lato
import ro.galsato.agentia.ui.views.ProgressOverlay
import ro.galsato.agentia.utils.DataState
import ro.galsato.agentia.utils.anyLoadingOrUninitialized
import ro.galsato.agentia.utils.success
import ro.galsato.agentia.utils.isLoading
import ro.galsato.agentia.utils.isSuccess

/**
 * Screen body as a composable lambda taking the scaffold padding. It holds state objects rather
 * than values, so each recomposition reads the current partner and edit results.
 */
private class EditPartnerBodyContent(
    private val partnerState: State<DataState<PartnerDetails>>,
    private val partnerEditState: State<DataState<Long>>,
    private val scrollState: ScrollState,
    private val viewModel: EditPartnerViewModel,
    private val clientId: String,
    private val keyboardController: SoftwareKeyboardController?,
    private val coroutineScope: CoroutineScope,
    private val sheetState: ModalBottomSheetState,
) {

    @Composable
    operator fun invoke(padding: PaddingValues) {
        // The overlay covers the form while the partner is still loading or uninitialized, and
        // while an edit request is in flight, so a second save can't be triggered mid-request.
        ProgressOverlay(
            loading = anyLoadingOrUninitialized(partnerState.value) ||
                    partnerEditState.value.isLoading,
            modifier = Modifier
                .padding(padding)
                .fillMaxSize(),
        ) {
            // The form is only built once partner details have loaded successfully. On a load
            // failure the overlay has stopped spinning but the body stays empty.
            if (partnerState.value.isSuccess) {
                // Vertical scroll keeps the lower fields reachable when the keyboard shrinks the
                // viewport.
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .verticalScroll(scrollState),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                ) {
                    Text(
                        text = stringResource(id = R.string.edit_partner_title),
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(
                                start = 24.dp,
                                top = 24.dp,
                                end = 24.dp,
                            ),
                        color = colorResource(id = R.color.text_primary),
                        fontSize = 28.sp,
                        fontWeight = FontWeight.Bold,
                        fontFamily = FontFamily.lato,
                    )
                    // The first callback forwards the edited fields with this screen's clientId.
                    // The second opens the info bottom sheet.
                    EditPartnerView(
                        partnerState.value.success,
                        { name, email, phone, mobile, dataProtectionOption ->
                            viewModel.editPartner(clientId, name, email, phone, mobile, dataProtectionOption)
                        },
                        {
                            // Hide the keyboard before opening the info sheet
                            keyboardController?.hide()
                            // show() is a suspend animation, so it needs a coroutine scope outside
                            // composition.
                            coroutineScope.launch { sheetState.show() }
                        },
                    )
                }
            }
        }
    }
}

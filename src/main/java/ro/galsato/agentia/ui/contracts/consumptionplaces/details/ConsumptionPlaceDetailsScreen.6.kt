package ro.galsato.agentia.ui.contracts.consumptionplaces.details

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import ro.galsato.agentia.R
import ro.galsato.agentia.models.ContractStatus
import ro.galsato.agentia.models.GreenBillState
import ro.galsato.agentia.ui.contracts.ContractViewModel
import ro.galsato.agentia.ui.theme.lato

@Composable
private fun ContractItem(
    contract: ContractViewModel,
    address: String,
    canDownload: Boolean,
    onDownloadClick: () -> Unit,
    onGreenBillStatusDetailsClick: (Boolean, String) -> Unit
) {
    // Outer padding comes before the white background so the card is inset from the screen edges,
    // and the bottom padding after it adds white space inside the card below the last row.
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 24.dp, end = 24.dp, top = 12.dp, bottom = 4.dp)
            .background(Color.White)
            .padding(bottom = 16.dp)
    ) {
        ContractDivision(Modifier.padding(start = 16.dp, top = 14.dp), contract.division)

        ContractValue(
            Modifier.padding(start = 16.dp, end = 16.dp, top = 10.dp),
            stringResource(R.string.consumption_place_details_contract_number),
            contract.displayedNumber
        )

        // An empty expiration hides the whole row instead of showing a label with no value.
        if (contract.expiration.isNotEmpty()) {
            ContractValue(
                Modifier.padding(start = 16.dp, end = 16.dp, top = 4.dp),
                stringResource(R.string.consumption_place_details_contract_expiration),
                contract.expiration
            )
        }

        ContractValue(
            Modifier.padding(start = 16.dp, end = 16.dp, top = 4.dp),
            stringResource(R.string.consumption_place_details_contract_status),
            when (contract.status) {
                ContractStatus.ACTIVE -> stringResource(R.string.consumption_place_details_contract_status_active)
                ContractStatus.INACTIVE -> stringResource(R.string.consumption_place_details_contract_status_inactive)
            }
        )

        val greenBillStatus = contract.greenBillStatus
        // The whole green bill row, including its click target, is skipped when the contract
        // carries no green bill status.
        if (greenBillStatus != null) {
            // Header text and its color depend on the green bill state
            val (greenBillHeader, greenBillHeaderColor) =
                when (greenBillStatus.state) {
                    // Only PENDING gets the orange header; every state not listed, NOT_ACTIVE
                    // included, falls through to the inactive header in secondary color.
                    GreenBillState.ACTIVE ->
                        R.string.consumption_place_details_green_bill_active to R.color.text_secondary
                    GreenBillState.PENDING ->
                        R.string.consumption_place_details_green_bill_pending to R.color.text_orange
                    else ->
                        R.string.consumption_place_details_green_bill_inactive to R.color.text_secondary
                }
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 16.dp, end = 12.dp, top = 18.dp)
                    .clickable {
                        // The flag passed is true only for ACTIVE, so PENDING and NOT_ACTIVE both
                        // report false; the account number is passed as is.
                        onGreenBillStatusDetailsClick(
                            greenBillStatus.state == GreenBillState.ACTIVE,
                            greenBillStatus.contractAccountNumber
                        )
                    }
            ) {
                // The weight lets the text column take the remaining width, so the edit icon keeps
                // its size at the row's end.
                Column(Modifier.weight(1.0f)) {
                    Text(
                        text = stringResource(greenBillHeader),
                        modifier = Modifier.fillMaxWidth(),
                        color = colorResource(greenBillHeaderColor),
                        fontSize = 10.sp,
                        fontWeight = FontWeight.Normal,
                        fontFamily = FontFamily.lato
                    )
                    // NOT_ACTIVE shows an activate prompt in place of the email, and a null email
                    // elsewhere renders as an empty line rather than hiding the row.
                    if (greenBillStatus.state == GreenBillState.NOT_ACTIVE) {
                        Text(
                            text = stringResource(R.string.consumption_place_details_green_bill_activate),
                            modifier = Modifier.padding(top = 4.dp),
                            color = colorResource(R.color.text_highlighted),
                            fontSize = 12.sp,
                            fontWeight = FontWeight.Normal,
                            fontFamily = FontFamily.lato
                        )
                    } else {
                        Text(
                            text = greenBillStatus.email ?: "",
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(top = 4.dp),
                            color = colorResource(R.color.text_primary),
                            fontSize = 14.sp,
                            fontWeight = FontWeight.Normal,
                            fontFamily = FontFamily.lato
                        )
                    }
                }
                // The edit icon appears for ACTIVE, PENDING and any other state except NOT_ACTIVE,
                // matching the branch that shows the email instead of the activate prompt.
                if (greenBillStatus.state != GreenBillState.NOT_ACTIVE) {
                    Icon(
                        modifier = Modifier.align(Alignment.CenterVertically),
                        painter = painterResource(R.drawable.ic_edit),
                        contentDescription = null,
                        tint = colorResource(if (canDownload) R.color.ic_edit_tint else R.color.ic_edit_tint_disabled)
                    )
                }
            }
        }

        Text(
            text = stringResource(R.string.consumption_place_details_contract_address),
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 16.dp, end = 16.dp, top = 16.dp),
            color = colorResource(R.color.text_secondary),
            fontSize = 10.sp,
            fontWeight = FontWeight.Normal,
            fontFamily = FontFamily.lato
        )
        Text(
            text = address,
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 16.dp, end = 16.dp, top = 4.dp),
            color = colorResource(R.color.text_primary),
            fontSize = 14.sp,
            fontWeight = FontWeight.Normal,
            fontFamily = FontFamily.lato
        )

        val pdfLink = contract.pdfLink
        // The download button is omitted for both a null and an empty link; canDownload only
        // changes its colors and never disables the click, which always calls onDownloadClick.
        if (pdfLink != null && pdfLink.isNotEmpty()) {
            // Zero content padding and a fixed 32dp height keep the button compact, and End
            // alignment pushes it to the card's right edge.
            TextButton(
                onClick = onDownloadClick,
                contentPadding = PaddingValues(0.dp),
                modifier = Modifier
                    .padding(top = 20.dp, end = 16.dp)
                    .height(32.dp)
                    .align(Alignment.End)
            ) {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Icon(
                        painter = painterResource(R.drawable.ic_invoice_download),
                        contentDescription = null,
                        tint = colorResource(if (canDownload) R.color.button_primary else R.color.button_primary_disabled)
                    )
                    Text(
                        stringResource(R.string.consumption_place_details_contract_download),
                        Modifier.padding(start = 4.dp),
                        colorResource(if (canDownload) R.color.text_primary else R.color.button_primary_disabled),
                        fontSize = 12.sp,
                        fontWeight = FontWeight.Bold,
                        letterSpacing = 0.sp
                    )
                }
            }
        }
    }
}

/*
 * Lets the user see and change which meter installation of a division is selected, and for
 * electricity which meter within it. IndexInstallationSelectWidget decides whether there is
 * anything to choose, draws a gas or electricity summary card, and keeps a local flag that opens
 * the matching picker when the card is tapped. The picker's choice goes to the caller's callback
 * and then the flag is cleared, closing the picker. Gas choices always report a null meter id,
 * while electricity passes the chosen meter id through.
 */
package ro.galsato.agentia.ui.index

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.foundation.Image
import androidx.compose.foundation.BorderStroke
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import ro.galsato.agentia.R
import ro.galsato.agentia.models.ContractDivision
import ro.galsato.agentia.ui.theme.ThemeColor
import ro.galsato.agentia.ui.theme.lato

/**
 * Renders nothing when the division has exactly one installation with at most one meter. The
 * caller owns the selection itself: this function only reads division.selectedMeterInstallation
 * and reports new choices through onSelectMeterInstallationClick.
 */
@Composable
fun IndexInstallationSelectWidget(
    division: DivisionViewModel,
    onSelectMeterInstallationClick: (installation: MeterInstallationViewModel, selectedMeterId: String?) -> Unit
) {
    // Picker visibility is held with remember, so it survives recomposition but starts closed
    // again whenever this composable re-enters composition. The destructuring splits the state
    // into its value and a setter.
    val (showSelectionDialog, setShowSelectionDialog) = remember {
        mutableStateOf(
            false
        )
    }
    // A choice exists when there are several installations, or one installation with several
    // meters. For example, one installation with meter ids ["A", "B"] shows the card, while one
    // installation with ["A"] shows nothing. meterInstallations must not be empty: with zero
    // entries the first check fails and first() throws.
    if (division.meterInstallations.count() > 1 || division.meterInstallations.first().meterIds.count() > 1) {
        // Only GAS takes the gas path; every other division value is treated as electricity.
        if (division.division == ContractDivision.GAS) {
            GasInstallationSelectorCard(
                autoReadCode = division.selectedMeterInstallation.displayCode,
                onSelectInstallationClick = {
                    setShowSelectionDialog(true)
                }
            )
        } else {
            // A missing selected meter id is shown as an empty line rather than null.
            ElectricityInstallationSelectorCard(
                autoReadCode = division.selectedMeterInstallation.displayCode,
                meterId = division.selectedMeterInstallation.selectedMeterId ?: "",
                onSelectInstallationClick = {
                    setShowSelectionDialog(true)
                }
            )
        }
    }

    // The picker is drawn independently of the card branch above, but only a card tap sets the
    // flag, so it opens only when a card was shown.
    if (showSelectionDialog) {
        if (division.division == ContractDivision.GAS) {
            // The gas picker returns only an installation, so null is forwarded as the meter id.
            // The caller is notified before the flag is cleared, so the new selection is reported
            // even though the picker closes in the same handler.
            IndexGasMeterInstallationPicker(
                selectedAutoReadCode = division.selectedMeterInstallation.displayCode,
                division = division,
                onSelectMeterInstallationClick = {
                    onSelectMeterInstallationClick(it, null)
                    setShowSelectionDialog(false)
                },
                onCloseClick = {
                    setShowSelectionDialog(false)
                }
            )
        } else {
            // Both the installation and the meter id chosen in the picker are forwarded unchanged,
            // then the picker is closed.
            IndexElectricityMeterInstallationPicker(
                selectedAutoReadCode = division.selectedMeterInstallation.displayCode,
                selectedMeterId = division.selectedMeterInstallation.selectedMeterId ?: "",
                division = division,
                onSelectMeterInstallationClick = {installation, meterId ->
                    onSelectMeterInstallationClick(installation, meterId)
                    setShowSelectionDialog(false)
                },
                onCloseClick = {
                    setShowSelectionDialog(false)
                }
            )
        }
    }
}

/**
 * Draws a white card with a title, a description and a bordered 48dp field that shows the current
 * code and a chevron. The whole field is the tap target that asks the parent to open the picker.
 */
@Composable
private fun GasInstallationSelectorCard(
    autoReadCode: String,
    onSelectInstallationClick: () -> Unit
) {
    // Padding comes before background, so the white fill sits inside a 16dp margin on the sides
    // and top with no bottom margin.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 16.dp, top = 16.dp, end = 16.dp, bottom = 0.dp)
            .background(
                color = colorResource(R.color.white)
            ),
        contentAlignment = Alignment.TopStart
    ) {
        Column(
            modifier = Modifier
                .padding(start = 16.dp, top = 24.dp, end = 16.dp, bottom = 20.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = stringResource(R.string.index_choose_installation_gas_title),
                color = ThemeColor.graphSelectionBg,
                fontSize = 14.sp,
                fontWeight = FontWeight.Bold,
                fontFamily = FontFamily.lato,
                textAlign = TextAlign.Left
            )
            Text(
                text = stringResource(R.string.index_choose_installation_gas_description),
                modifier = Modifier
                    .padding(top = 20.dp),
                color = ThemeColor.graphSelectionBg,
                fontSize = 12.sp,
                fontWeight = FontWeight.Normal,
                fontFamily = FontFamily.lato,
                textAlign = TextAlign.Left
            )
            // Padding is applied before clickable, so the 12dp gap above the field does not react
            // to taps. Border and click area both cover the full 48dp height.
            Box(
                modifier = Modifier
                    .padding(top = 12.dp)
                    .fillMaxWidth()
                    .height(48.dp)
                    .border(
                        border = BorderStroke(1.dp, colorResource(R.color.text_field_border))
                    )
                    .clickable {
                        onSelectInstallationClick()
                    },
                contentAlignment = Alignment.TopStart
            ) {
                // The code is anchored top-start with a 16dp inset rather than centred in the
                // field.
                Text(
                    text = autoReadCode,
                    modifier = Modifier
                        .padding(start = 16.dp, top = 16.dp),
                    color = ThemeColor.graphSelectionBg,
                    fontSize = 12.sp,
                    fontWeight = FontWeight.Normal,
                    fontFamily = FontFamily.lato,
                    textAlign = TextAlign.Left
                )
                // align(CenterEnd) overrides the Box's TopStart alignment for the chevron only. A
                // null contentDescription keeps it out of accessibility, since the text already
                // describes the field.
                Icon(
                    painter = painterResource(R.drawable.chevron_down),
                    contentDescription = null,
                    modifier = Modifier
                        .align(Alignment.CenterEnd)
                        .padding(end = 12.dp),
                    tint = colorResource(R.color.light)
                )
            }

        }
        // Declared after the Column, so Box stacks this icon on top of the card content in the
        // top-end corner.
        Image(
            painter = painterResource(id = R.drawable.ic_widget_counter),
            contentDescription = null,
            modifier = Modifier
                .align(Alignment.TopEnd)
                .padding(top = 16.dp, end = 16.dp)
        )
    }
}

/**
 * Same layout as the gas card, except the field shows two lines: the formatted auto-read code and,
 * below it, the selected meter id.
 */
@Composable
private fun ElectricityInstallationSelectorCard(
    autoReadCode: String,
    meterId: String,
    onSelectInstallationClick: () -> Unit
) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 16.dp, top = 16.dp, end = 16.dp, bottom = 0.dp)
            .background(
                color = colorResource(R.color.white)
            ),
        contentAlignment = Alignment.TopStart
    ) {
        Column(
            modifier = Modifier
                .padding(start = 16.dp, top = 24.dp, end = 16.dp, bottom = 20.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = stringResource(R.string.index_choose_installation_electricity_title),
                color = ThemeColor.graphSelectionBg,
                fontSize = 14.sp,
                fontWeight = FontWeight.Bold,
                fontFamily = FontFamily.lato,
                textAlign = TextAlign.Left
            )
            Text(
                text = stringResource(R.string.index_choose_installation_electricity_description),
                modifier = Modifier
                    .padding(top = 20.dp),
                color = ThemeColor.graphSelectionBg,
                fontSize = 12.sp,
                fontWeight = FontWeight.Normal,
                fontFamily = FontFamily.lato,
                textAlign = TextAlign.Left
            )
            Box(
                modifier = Modifier
                    .padding(top = 12.dp)
                    .fillMaxWidth()
                    .height(48.dp)
                    .border(
                        border = BorderStroke(1.dp, colorResource(R.color.text_field_border))
                    )
                    .clickable {
                        onSelectInstallationClick()
                    },
                contentAlignment = Alignment.TopStart
            ) {
                // Only 6dp of top padding, so both text lines fit within the 48dp field.
                Column(
                    modifier = Modifier
                        .padding(start = 16.dp, top = 6.dp),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // The code is passed as a format argument into the string resource rather than
                    // shown bare as on the gas card.
                    Text(
                        text = stringResource(R.string.index_auto_read_code, autoReadCode),
                        color = colorResource(R.color.text_secondary),
                        fontSize = 12.sp,
                        fontWeight = FontWeight.Normal,
                        fontFamily = FontFamily.lato,
                        textAlign = TextAlign.Left
                    )
                    // Empty when no meter is selected, because the caller substitutes an empty
                    // string for null.
                    Text(
                        text = meterId,
                        color = colorResource(R.color.text_primary),
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Normal,
                        fontFamily = FontFamily.lato,
                        textAlign = TextAlign.Left
                    )
                }
                Icon(
                    painter = painterResource(R.drawable.chevron_down),
                    contentDescription = null,
                    modifier = Modifier
                        .align(Alignment.CenterEnd)
                        .padding(end = 12.dp),
                    tint = colorResource(R.color.light)
                )
            }

        }
        // Same corner icon as the gas card, stacked above the content because it is declared last.
        Image(
            painter = painterResource(id = R.drawable.ic_widget_counter),
            contentDescription = null,
            modifier = Modifier
                .align(Alignment.TopEnd)
                .padding(top = 16.dp, end = 16.dp)
        )
    }
}

/*
 * Shows the gas and electricity emergency contacts as two white cards side by side.
 * SinglePlaceEmergencyWidget reads a DataState of distribution providers. On success it shows a
 * detailed card per division, or a generic card when that division has no provider. On failure it
 * shows an error with a retry button, and while loading or uninitialized it shows a loader.
 * SimpleEmergencyWidget always shows the two generic cards. Card taps go back to the caller as a
 * ContractDivision, while phone-number taps open a tel: URI here.
 */
package ro.galsato.agentia.ui.more

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import ro.galsato.agentia.R
import ro.galsato.agentia.models.ContractDivision
import ro.galsato.agentia.models.DistributionProvider
import ro.galsato.agentia.models.previewDistributionProvider
import ro.galsato.agentia.ui.views.Loader
import ro.galsato.agentia.ui.views.PrimaryButton
import ro.galsato.agentia.utils.DataState
import ro.galsato.agentia.utils.success
import ro.galsato.agentia.utils.isFailed
import ro.galsato.agentia.utils.isLoading
import ro.galsato.agentia.utils.isSuccess
import ro.galsato.agentia.utils.isUninitialized

@Composable
fun SinglePlaceEmergencyWidget(
    modifier: Modifier,
    providersState: DataState<List<DistributionProvider>>,
    onRetryClick: () -> Unit,
    onDivisionClick: (ContractDivision) -> Unit
) {
    // Success is tested first, then failure, then loading or uninitialized, so the first matching
    // state decides what is drawn.
    when {
        providersState.isSuccess -> {
            // IntrinsicSize.Min together with fillMaxHeight on both children gives both cards the
            // height of the taller one. A card listing three phone numbers stretches its neighbour
            // to match instead of leaving it short.
            Row(
                modifier = modifier
                    .fillMaxWidth()
                    .height(IntrinsicSize.Min),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                // Only the first provider per division is used, so a second GAS entry in the list
                // is ignored. An empty success list gives two generic cards.
                val gas = providersState.success.firstOrNull {
                    it.division == ContractDivision.GAS
                }
                val electricity = providersState.success.firstOrNull {
                    it.division == ContractDivision.ELECTRICITY
                }

                // The fallback keeps the two-column layout fixed. For example, a list holding only
                // an ELECTRICITY provider renders a generic gas card on the left and a detailed
                // electricity card on the right.
                if (gas != null) {
                    SinglePlaceEmergencyItem(
                        modifier = Modifier
                            .weight(1f)
                            .fillMaxHeight(),
                        provider = gas,
                        onDivisionClick = onDivisionClick
                    )
                }
                else {
                    // SimpleEmergencyItem takes a no-argument onClick, so the division is bound
                    // here to keep the caller's callback receiving GAS.
                    SimpleEmergencyItem(
                        modifier = Modifier
                            .weight(1f)
                            .fillMaxHeight(),
                        division = ContractDivision.GAS,
                        onClick = { onDivisionClick(ContractDivision.GAS) }
                    )
                }
                // With the 8dp gap fixed, the two weight(1f) cards split the remaining width
                // equally.
                Spacer(modifier = Modifier.width(8.dp))
                if (electricity != null) {
                    SinglePlaceEmergencyItem(
                        modifier = Modifier
                            .weight(1f)
                            .fillMaxHeight(),
                        provider = electricity,
                        onDivisionClick = onDivisionClick
                    )
                }
                else {
                    SimpleEmergencyItem(
                        modifier = Modifier
                            .weight(1f)
                            .fillMaxHeight(),
                        division = ContractDivision.ELECTRICITY,
                        onClick = { onDivisionClick(ContractDivision.ELECTRICITY) }
                    )
                }
            }
        }
        providersState.isFailed -> {
            EmergencyWidgetError(
                modifier = modifier,
                onRetryClick = onRetryClick
            )
        }
        // The loader has a fixed 148dp height and white background, so the area keeps a size while
        // data is not yet available.
        providersState.isLoading || providersState.isUninitialized -> {
            Loader(
                modifier = modifier
                    .fillMaxWidth()
                    .background(Color.White)
                    .height(148.dp)
            )
        }
    }
}

/**
 * Needs no provider data, so it never shows a loader or an error. The Row sets no intrinsic
 * height, so each card keeps its own height and they align at the top.
 */
@Composable
fun SimpleEmergencyWidget(
    modifier: Modifier,
    onDivisionClick: (ContractDivision) -> Unit
) {
    Row(
        modifier = modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        SimpleEmergencyItem(
            modifier = Modifier.weight(1f),
            division = ContractDivision.GAS,
            onClick = {
                onDivisionClick(ContractDivision.GAS)
            }
        )

        Spacer(modifier = Modifier.width(8.dp))

        SimpleEmergencyItem(
            modifier = Modifier.weight(1f),
            division = ContractDivision.ELECTRICITY,
            onClick = {
                onDivisionClick(ContractDivision.ELECTRICITY)
            }
        )
    }
}

/**
 * Detailed card for a provider whose division is known. It shows the title, info text, provider
 * name and one tappable line per phone number.
 */
@Composable
private fun SinglePlaceEmergencyItem(
    modifier: Modifier = Modifier,
    provider: DistributionProvider,
    onDivisionClick: (ContractDivision) -> Unit
) {
    val uriHandler = LocalUriHandler.current

    // These when expressions have no else branch, so adding a ContractDivision value stops
    // compilation until a title and info string are chosen for it.
    val title = when (provider.division) {
        ContractDivision.GAS -> stringResource(R.string.more_emergency_gas)
        ContractDivision.ELECTRICITY -> stringResource(R.string.more_emergency_electricity)
    }
    val info = when (provider.division) {
        ContractDivision.GAS -> stringResource(R.string.more_emergency_gas_info)
        ContractDivision.ELECTRICITY -> stringResource(R.string.more_emergency_electricity_info)
    }

    Column(
        modifier = modifier
            .background(Color.White)
            .clickable {
                // A tap anywhere on the card outside a phone number reports the provider's
                // division rather than dialing.
                onDivisionClick(provider.division)
            }
            .padding(start = 16.dp, top = 20.dp, end = 16.dp, bottom = 20.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Text(
            text = title,
            modifier = Modifier
                .fillMaxWidth(),
            color = colorResource(R.color.text_primary),
            fontSize = 14.sp,
            fontWeight = FontWeight.Bold
        )
        Text(
            text = info,
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 4.dp),
            color = colorResource(R.color.text_primary),
            fontSize = 12.sp
        )

        Text(
            text = provider.name,
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 16.dp, bottom = 4.dp),
            color = colorResource(R.color.text_secondary),
            fontSize = 12.sp
        )

        // With an empty phones list the card shows only its title, info and provider name, and
        // still reacts to card taps.
        provider.phones.forEach {
            // Each number gets its own clickable with a remembered interaction source and no
            // indication, so tapping shows no ripple. The inner clickable takes the tap, so the
            // card's onDivisionClick does not fire for it. The raw string is appended to "tel:"
            // unformatted, so a number held as "0 800" yields "tel:0 800".
            Text(
                text = it,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(bottom = 4.dp)
                    .clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = null
                    ) { uriHandler.openUri("tel:${it}") },
                color = colorResource(R.color.text_primary),
                fontSize = 18.sp,
                fontWeight = FontWeight.ExtraBold
            )
        }
    }
}

/**
 * Generic card that needs only a division. The whole card is a single click target and carries a
 * call icon, and the caller decides what a tap does.
 */
@Composable
fun SimpleEmergencyItem(
    modifier: Modifier = Modifier,
    division: ContractDivision,
    onClick: () -> Unit
) {
    val title = when(division) {
        ContractDivision.GAS -> stringResource(R.string.more_emergency_gas_simple)
        ContractDivision.ELECTRICITY -> stringResource(R.string.more_emergency_electricity_simple)
    }
    val info = when(division) {
        ContractDivision.GAS -> stringResource(R.string.more_emergency_gas_info)
        ContractDivision.ELECTRICITY -> stringResource(R.string.more_emergency_electricity_info)
    }

    Column(
        modifier = modifier
            .background(Color.White)
            .clickable(onClick = onClick)
            .padding(start = 16.dp, top = 20.dp, end = 16.dp, bottom = 20.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // weight(1f) lets the title take the space left after the icon, so a long title wraps
            // instead of pushing the icon out of the row.
            Text(
                text = title,
                modifier = Modifier
                    .weight(1f)
                    .padding(end = 6.dp),
                color = colorResource(R.color.text_primary),
                fontSize = 14.sp,
                fontWeight = FontWeight.Bold
            )
            // With a null contentDescription, accessibility services skip the icon, and the card's
            // title is what they announce.
            Image(
                painter = painterResource(id = R.drawable.ic_call),
                contentDescription = null
            )
        }
        Text(
            text = info,
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 4.dp),
            color = colorResource(R.color.text_primary),
            fontSize = 12.sp
        )
    }
}

/**
 * Shown when loading providers failed. It centres an error message above a retry button.
 */
@Composable
private fun EmergencyWidgetError(
    modifier: Modifier = Modifier,
    onRetryClick: () -> Unit
) {
    Column(
        modifier = modifier
            .fillMaxWidth()
            .background(Color.White)
            .padding(start = 32.dp, top = 24.dp, end = 32.dp, bottom = 24.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            text = stringResource(id = R.string.more_emergency_phones_error),
            color = colorResource(R.color.text_primary),
            fontSize = 14.sp,
            fontWeight = FontWeight.SemiBold,
            textAlign = TextAlign.Center
        )
        // Retry only forwards to the caller. Reloading and moving the DataState back through
        // loading is the caller's job.
        PrimaryButton(
            modifier = Modifier.padding(top = 16.dp),
            text = stringResource(id = R.string.generic_retry),
            onClick = onRetryClick
        )
    }
}

// region - Previews

@Preview
@Composable
private fun SinglePlaceEmergencyItemPreview() {
    // The weighted Spacer gives the card half the preview width, as in the two-column widgets.
    Row(
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        SinglePlaceEmergencyItem(
            modifier = Modifier.weight(1f),
            provider = previewDistributionProvider,
            onDivisionClick = {},
        )
        Spacer(modifier = Modifier.weight(1f))
    }
}

@Preview
@Composable
private fun SimpleEmergencyItemPreview() {
    Row(
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // Only the GAS variant is previewed, and ELECTRICITY differs only in its strings.
        SimpleEmergencyItem(
            modifier = Modifier.weight(1f),
            division = ContractDivision.GAS, onClick = {}
        )
        Spacer(modifier = Modifier.weight(1f))
    }
}

@Preview
@Composable
private fun EmergencyWidgetErrorPreview() {
    // The default Modifier is used, so the preview shows the error at its natural padded size.
    EmergencyWidgetError(
        onRetryClick = {}
    )
}

// endregion

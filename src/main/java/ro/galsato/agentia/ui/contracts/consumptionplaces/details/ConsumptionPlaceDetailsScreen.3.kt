package ro.galsato.agentia.ui.contracts.consumptionplaces.details

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.text.KeyboardActionScope
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.unit.dp
import ro.galsato.agentia.R
import ro.galsato.agentia.ui.views.AliasTextField
import ro.galsato.agentia.ui.views.Loader
import ro.galsato.agentia.ui.views.fields.FieldState
import ro.galsato.agentia.ui.views.parseHexToColor

// Header with the place icon, the alias field and the address, owner and client code rows.
@Composable
internal fun PlaceDetailsHeader(
    place: ContractConsumptionPlaceDetailsViewModel,
    aliasFieldState: FieldState,
    aliasSaveWorking: Boolean,
    onSaveAliasClick: () -> Unit,
    onCloseKeyboard: () -> Unit,
    onChangeIconClick: () -> Unit,
) {
    // The white background and the bottom padding set this header apart from the content below it.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(color = Color.White)
            .padding(top = 12.dp, bottom = 30.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 24.dp, end = 24.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
        ) {
            // The icon colour comes from a hex string on the place, and tapping the icon starts
            // the icon change.
            ConsumptionPlaceEditIcon(
                color = parseHexToColor(place.color),
                avatar = place.avatar,
                onClick = onChangeIconClick,
            )
            // Done on the keyboard does the same save as the action button, and the handler is
            // remembered so it is only rebuilt when either callback changes.
            AliasTextField(
                state = aliasFieldState,
                label = stringResource(id = R.string.consumption_place_details_alias_hint),
                keyboardOptions = KeyboardOptions(
                    capitalization = KeyboardCapitalization.Sentences,
                    imeAction = ImeAction.Done,
                ),
                modifier = Modifier.padding(start = 18.dp),
                keyboardActions = KeyboardActions(
                    // The Done key hides the keyboard and saves the alias
                    onDone = remember<KeyboardActionScope.() -> Unit>(onCloseKeyboard, onSaveAliasClick) {
                        {
                            // The keyboard is hidden before the save starts, so the field loses
                            // the keyboard even when the save then shows the loader.
                            onCloseKeyboard()
                            onSaveAliasClick()
                        }
                    }
                ),
                actionButton = {
                    if (aliasSaveWorking) {
                        Loader(modifier = Modifier.size(24.dp))
                        // The early return leaves the spinner as the only content, so no save
                        // button can be pressed while a save is running.
                        return@AliasTextField
                    }

                    if (!place.aliasChanged) {
                        // With no pending alias edit there is nothing to save, so the action slot
                        // stays empty.
                        return@AliasTextField
                    }

                    TextButton(
                        modifier = Modifier.height(48.dp),
                        onClick = onSaveAliasClick
                    ) {
                    }
                }
            )
        }

        // The address row is display only, with no click handler and no icon, and it takes the
        // same side padding as the header row.
        PlaceAction(
            modifier = Modifier.padding(top = 24.dp),
            value = place.address.formattedAddress,
            label = stringResource(R.string.consumption_place_details_address),
            values = PaddingValues(start = 24.dp, end = 24.dp),
            onClick = null,
            icon = null,
        )

        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 24.dp, top = 16.dp, end = 24.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
        ) {
            // Owner and client code share the row in equal halves, and the 8 dp inner paddings
            // give a 16 dp gap between them.
            PlaceAction(
                modifier = Modifier.weight(1f),
                value = place.owner,
                label = stringResource(R.string.consumption_place_details_holder),
                values = PaddingValues(end = 8.dp),
                onClick = null,
                icon = null,
            )

            PlaceAction(
                modifier = Modifier.weight(1f),
                value = place.clientId,
                label = stringResource(R.string.consumption_place_details_client_code),
                values = PaddingValues(start = 8.dp),
                onClick = null,
                icon = null,
            )
        }
    }
}

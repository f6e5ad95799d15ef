/*
 * Lays out the contact form's location and client section as a full-width column: county, city and
 * client type dropdowns, then a numeric client code text field. The caller passes in every field
 * state, so this composable holds no state of its own and only renders the fields and forwards
 * input. Only the client code field has a keyboard action, which uses the given FocusManager to
 * move focus down when Next is pressed.
 */
package ro.galsato.agentia.ui.support.contact

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp

import ro.galsato.agentia.R
import ro.galsato.agentia.ui.views.fields.DropdownState
import ro.galsato.agentia.ui.views.fields.FieldState
import ro.galsato.agentia.ui.views.fields.LazyDropdownField
import ro.galsato.agentia.ui.views.fields.SimpleTextField

@Composable
fun MessagePlaceInfo(
    modifier: Modifier = Modifier,
    focusManager: FocusManager,
    countyFieldState: DropdownState,
    cityFieldState: DropdownState,
    clientTypeFieldState: DropdownState,
    clientCodeFieldState: FieldState
) {
    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The first field has no top padding so the column starts flush, and each later field adds
        // 12dp on top to space the rows evenly.
        LazyDropdownField(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 24.dp, end = 24.dp),
            fieldState = countyFieldState,
            labelResId = R.string.send_us_a_message_county_label
        )
        LazyDropdownField(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 24.dp, top = 12.dp, end = 24.dp),
            fieldState = cityFieldState,
            labelResId = R.string.send_us_a_message_city_label
        )
        LazyDropdownField(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 24.dp, top = 12.dp, end = 24.dp),
            fieldState = clientTypeFieldState,
            labelResId = R.string.send_us_a_message_client_type_label
        )
        // The state is passed by position, so it binds to SimpleTextField's second parameter, and
        // reordering that signature would change what it binds to.
        SimpleTextField(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 24.dp, top = 12.dp, end = 24.dp),
            clientCodeFieldState,
            labelResId = R.string.send_us_a_message_client_code_label,
            keyboardOptions = KeyboardOptions(
                keyboardType = KeyboardType.Number,
                imeAction = ImeAction.Next
            ),
            keyboardActions = KeyboardActions(onNext = {
                focusManager.moveFocus(FocusDirection.Down)
            })
        )
    }
}

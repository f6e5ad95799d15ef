/*
 * Draws the contact form's full-width send button. On click, it picks one of three submission
 * paths: logged-in users with consumption places, logged-in users without places, and anonymous
 * users. Each path passes only the field states it submits to isFormValid. Only when that returns
 * true does it read their text values and selected dropdown ids and pass them by position to that
 * path's own callback. All three paths share the previous-ticket value, which is sent only when
 * hasPreviousTicket is set and the field is non-empty.
 */
package ro.galsato.agentia.ui.support.contact

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import ro.galsato.agentia.R
import ro.galsato.agentia.ui.views.PrimaryButton
import ro.galsato.agentia.ui.views.fields.DropdownState
import ro.galsato.agentia.ui.views.fields.FieldStateImpl
import ro.galsato.agentia.ui.views.fields.isFormValid

/**
 * Holds no state of its own: the caller owns every field state, and they are only read inside the
 * click handler, where loggedIn and places.isNotEmpty() decide which subset is used.
 */
@Composable
internal fun SubmitSection(
    loggedIn: Boolean,
    places: List<MessageConsumptionPlaceViewModel>,
    consumptionPlaceFieldState: DropdownState,
    contractsFieldState: DropdownState,
    phoneFieldState: FieldStateImpl,
    subjectFieldState: DropdownState,
    messageFieldState: FieldStateImpl,
    onLoggedInSendClick: (consumptionPlace: String, phone: String, subject: Long, message: String, number: String, previousTicket: String?) -> Unit,
    previousTicketFieldState: FieldStateImpl,
    countyFieldState: DropdownState,
    cityFieldState: DropdownState,
    clientTypeFieldState: DropdownState,
    clientCodeFieldState: FieldStateImpl,
    contractNumberFieldState: FieldStateImpl,
    onLoggedInWithoutPlacesSendClick: (
        county: Long,
        city: String,
        clientType: Long,
        docNumber: String,
        phone: String,
        subject: Long,
        message: String,
        number: String,
        previousTicket: String?
    ) -> Unit,
    nameFieldState: FieldStateImpl,
    emailFieldState: FieldStateImpl,
    onAnonymousSendClick: (
        name: String,
        phone: String,
        email: String,
        county: Long,
        city: String,
        clientType: Long,
        docNumber: String,
        subject: Long,
        message: String,
        number: String,
        previousTicket: String?
    ) -> Unit,
    hasPreviousTicket: Boolean
) {
            // When the chosen isFormValid call returns false, no callback is invoked, so the click
            // has no further effect here.
            PrimaryButton(onClick = {
                if (loggedIn) {
                    // With at least one place, the consumption-place form is used. With an empty
                    // list, it falls back to the county, city and client form that anonymous users
                    // also fill, but without name and email.
                    if (places.isNotEmpty()) {
                        // Only the five fields this path submits are checked, so values in the
                        // county, city, client or identity fields cannot block it.
                        val isFormValid = isFormValid(
                            consumptionPlaceFieldState,
                            contractsFieldState,
                            phoneFieldState,
                            subjectFieldState,
                            messageFieldState
                        )
                        if (isFormValid) {
                            // Arguments are positional: the contract dropdown's id goes to number,
                            // after message, and is cast to String, while the subject id is cast
                            // to Long. For example, hasPreviousTicket true with an empty field
                            // yields null, as does hasPreviousTicket false with text typed in.
                            onLoggedInSendClick(
                                consumptionPlaceFieldState.selectedDropdownOption!!.id as String,
                                phoneFieldState.value,
                                subjectFieldState.selectedDropdownOption!!.id as Long,
                                messageFieldState.value,
                                contractsFieldState.selectedDropdownOption!!.id as String,
                                if (hasPreviousTicket && previousTicketFieldState.value.isNotEmpty())
                                    previousTicketFieldState.value else null
                            )
                        }
                    } else {
                        // Eight fields are checked. Here the contract number comes from a text
                        // field rather than from a dropdown.
                        val isFormValid = isFormValid(
                            countyFieldState,
                            cityFieldState,
                            clientTypeFieldState,
                            clientCodeFieldState,
                            phoneFieldState,
                            subjectFieldState,
                            messageFieldState,
                            contractNumberFieldState
                        )
                        if (isFormValid) {
                            // City is sent as the city field's value rather than a selected id,
                            // while county and client type send their dropdown ids as Long.
                            // clientCodeFieldState fills docNumber and contractNumberFieldState
                            // fills number.
                            onLoggedInWithoutPlacesSendClick(
                                countyFieldState.selectedDropdownOption!!.id as Long,
                                cityFieldState.value,
                                clientTypeFieldState.selectedDropdownOption!!.id as Long,
                                clientCodeFieldState.value,
                                phoneFieldState.value,
                                subjectFieldState.selectedDropdownOption!!.id as Long,
                                messageFieldState.value,
                                contractNumberFieldState.value,
                                if (hasPreviousTicket && previousTicketFieldState.value.isNotEmpty())
                                    previousTicketFieldState.value else null
                            )
                        }
                    }
                } else {
                    // The anonymous path validates ten fields, adding name and email to the set
                    // used by the logged-in path without places. The consumption place and
                    // contract dropdowns are not used.
                    val isFormValid = isFormValid(
                        nameFieldState,
                        phoneFieldState,
                        emailFieldState,
                        countyFieldState,
                        cityFieldState,
                        clientTypeFieldState,
                        clientCodeFieldState,
                        subjectFieldState,
                        messageFieldState,
                        contractNumberFieldState
                    )
                    if (isFormValid) {
                        // The order follows the previous branch, but name, phone and email come
                        // first, so phone is the second argument here instead of the fifth.
                        onAnonymousSendClick(
                            nameFieldState.value,
                            phoneFieldState.value,
                            emailFieldState.value,
                            countyFieldState.selectedDropdownOption!!.id as Long,
                            cityFieldState.value,
                            clientTypeFieldState.selectedDropdownOption!!.id as Long,
                            clientCodeFieldState.value,
                            subjectFieldState.selectedDropdownOption!!.id as Long,
                            messageFieldState.value,
                            contractNumberFieldState.value,
                            if (hasPreviousTicket && previousTicketFieldState.value.isNotEmpty())
                                previousTicketFieldState.value else null
                        )
                    }
                }
            }, modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 24.dp, vertical = 16.dp), stringId = R.string.send_us_a_message_send)
}

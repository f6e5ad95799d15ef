/*
 * Each call creates a new MutableState that starts as null. Calling code has to keep the state
 * itself.
 */
package ro.galsato.agentia.ui.payments

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

internal val paymentSheetStateFactory: () -> MutableState<PaymentSheetState?> = { mutableStateOf(null) }

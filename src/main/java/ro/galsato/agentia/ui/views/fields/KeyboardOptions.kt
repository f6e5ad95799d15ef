@file:JvmName("KeyboardOptionsKt")

package ro.galsato.agentia.ui.views.fields

import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.text.input.KeyboardType

/**
 * Keyboards of the app's fields; callers set the IME action with copy(imeAction = ...).
 */
val emailKeyboardOptions = KeyboardOptions(autoCorrect = false, keyboardType = KeyboardType.Email)

/**
 * autoCorrect is off on every keyboard here, so suggestions do not rewrite addresses, numbers or
 * passwords.
 */
val numericKeyboardOptions = KeyboardOptions(autoCorrect = false, keyboardType = KeyboardType.Number)

val passwordKeyboardOptions = KeyboardOptions(autoCorrect = false, keyboardType = KeyboardType.Password)

val phoneKeyboardOptions = KeyboardOptions(autoCorrect = false, keyboardType = KeyboardType.Phone)

/**
 * A user ID is an email address or a phone number.
 */
val userIDKeyboardOptions = KeyboardOptions(
    capitalization = KeyboardCapitalization.None,
    autoCorrect = false,
    keyboardType = KeyboardType.Email,
)

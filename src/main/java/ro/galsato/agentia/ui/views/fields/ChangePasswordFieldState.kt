/*
 * Holds the Compose state for a new-password and confirm-password pair, together with a validation
 * status for each field. The change handlers update the raw values, the character-class flags and
 * the statuses. The two validity getters run the final check, and as a side effect they turn a
 * still-null status into an empty-field or security error that the UI can show. The confirmation
 * status is re-evaluated on password edits only once the confirm field has a status. The Saver
 * stores just the two strings, and init rebuilds everything else from them.
 */
package ro.galsato.agentia.ui.views.fields

import android.os.Bundle
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.Saver
import androidx.compose.runtime.setValue
import androidx.core.os.bundleOf

class ChangePasswordFieldState(
    passwordInitialValue: String,
    confirmPasswordInitialValue: String,
    val passwordEmptyError: String,
    val confirmPasswordEmptyError: String,
    val passwordMismatchError: String,
    val securityConditionsError: String,
) {

    var passwordValue by mutableStateOf(passwordInitialValue)

    var confirmPasswordValue by mutableStateOf(confirmPasswordInitialValue)

    /**
     * Null means the field has not been edited or restored yet.
     */
    var passwordStatus by mutableStateOf<ValidationResult?>(null)
        private set

    // Requires at least 8 characters and at least 3 of the 4 character classes
    val passwordValid: Boolean
        get() =
            if (passwordStatus == null) {
                // A field that was never touched is reported as empty on the first validity check.
                passwordStatus = ValidationError(passwordEmptyError)
                false
            } else {
                // For example, "Abcdefg1" has 8 characters, lower, upper and digit, which is 3
                // classes, so it passes, while "abcdefgh" has only 1 class and fails.
                if (has8Characters && listOf(
                        containsLowerCase,
                        containsUpperCase,
                        containsDigit,
                        containsSpecialCharacters
                    ).filter { it }.count() >= 3
                ) {
                    passwordStatus is ValidationSuccess
                } else {
                    // An empty value fails the length check here, so it ends with the security
                    // error rather than the empty error.
                    passwordStatus = ValidationError(securityConditionsError)
                    false
                }
            }

    var confirmPasswordStatus by mutableStateOf<ValidationResult?>(null)
        private set
    val confirmPasswordValid: Boolean
        get() =
            if (confirmPasswordStatus == null) {
                // As with the password, an untouched confirm field becomes an empty error when
                // checked.
                confirmPasswordStatus = ValidationError(confirmPasswordEmptyError)
                false
            } else {
                confirmPasswordStatus is ValidationSuccess
            }

    /**
     * These flags always describe the current passwordValue and are recomputed in init and on
     * every password change.
     */
    var has8Characters by mutableStateOf(false)
        private set
    var containsLowerCase by mutableStateOf(false)
        private set
    var containsUpperCase by mutableStateOf(false)
        private set
    var containsDigit by mutableStateOf(false)
        private set
    /**
     * Any character that is not a letter or digit counts, including spaces.
     */
    var containsSpecialCharacters by mutableStateOf(false)

    init {
        has8Characters = passwordValue.length >= 8
        containsLowerCase = passwordValue.any { it.isLowerCase() }
        containsUpperCase = passwordValue.any { it.isUpperCase() }
        containsDigit = passwordValue.any { it.isDigit() }
        containsSpecialCharacters = passwordValue.any { !it.isLetterOrDigit() }
        // Statuses are set only for non-empty values, so a fresh form stays untouched while
        // restored input keeps its validation.
        if (passwordValue.isNotEmpty()) passwordStatus = ValidationSuccess
        if (confirmPasswordValue.isNotEmpty()) {
            confirmPasswordStatus = if (passwordValue != confirmPasswordValue) {
                ValidationError(passwordMismatchError)
            } else {
                ValidationSuccess
            }
        }
    }

    fun onPasswordValueChange(value: String) {
        passwordValue = value

        has8Characters = value.length >= 8
        containsLowerCase = value.any { it.isLowerCase() }
        containsUpperCase = value.any { it.isUpperCase() }
        containsDigit = value.any { it.isDigit() }
        containsSpecialCharacters = value.any { !it.isLetterOrDigit() }

        passwordStatus = if (value.isEmpty()) {
            ValidationError(passwordEmptyError)
        } else {
            ValidationSuccess
        }
        // Skipping an untouched confirm field avoids flagging a mismatch before the user has typed
        // there; once it has a status, editing the password can flip it between mismatch and
        // success.
        if (confirmPasswordStatus != null) {
            confirmPasswordStatus = if (passwordValue != confirmPasswordValue) {
                ValidationError(passwordMismatchError)
            } else {
                ValidationSuccess
            }
        }
    }

    fun onConfirmPasswordValueChange(value: String) {
        confirmPasswordValue = value
        // Emptiness is checked first, so a cleared confirm field reports the empty error and not a
        // mismatch.
        confirmPasswordStatus = if (value.isEmpty()) {
            ValidationError(confirmPasswordEmptyError)
        } else {
            if (passwordValue != confirmPasswordValue) {
                ValidationError(passwordMismatchError)
            } else {
                ValidationSuccess
            }
        }
    }


    /**
     * Only the two raw values are saved; statuses are rebuilt from non-empty values on restore.
     */
    companion object {
        /**
         * The capitalised factory name is deliberate; the error strings are passed in again
         * because the Bundle holds only the two values.
         */
        @Suppress("FunctionName")
        fun Saver(
            passwordEmptyError: String,
            confirmPasswordEmptyError: String,
            passwordMismatchError: String,
            securityConditionsError: String,
        ) = Saver<ChangePasswordFieldState, Bundle>(
            save = {
                bundleOf(
                    "password_value" to it.passwordValue,
                    "confirm_password_value" to it.confirmPasswordValue
                )
            },
            restore = {
                val passwordValue = it["password_value"] as String
                val confirmPasswordValue = it["confirm_password_value"] as String

                ChangePasswordFieldState(
                    passwordInitialValue = passwordValue,
                    confirmPasswordInitialValue = confirmPasswordValue,
                    passwordEmptyError = passwordEmptyError,
                    confirmPasswordEmptyError = confirmPasswordEmptyError,
                    passwordMismatchError = passwordMismatchError,
                    securityConditionsError = securityConditionsError,
                )
            },
        )
    }
}

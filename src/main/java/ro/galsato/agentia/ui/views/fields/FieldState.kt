/*
 * Defines the state shared by form fields, a helper that creates a field state surviving
 * recreation, and a check across a whole form.
 */
package ro.galsato.agentia.ui.views.fields

import androidx.compose.runtime.Composable
import androidx.compose.runtime.saveable.rememberSaveable

/**
 * The value argument only seeds the first creation, and the same preprocessor, validator and
 * lazyValidate go to both the saver and the constructor.
 */
@Composable
fun rememberFieldState(
    value: String = "",
    valuePreprocessor: ((oldValue: String, newValue: String) -> String)? = null,
    validator: ValidatorGroup? = null,
    lazyValidate: Boolean = false,
): FieldStateImpl = rememberSaveable(
    saver = FieldStateImpl.Saver(valuePreprocessor, validator, lazyValidate),
) {
    FieldStateImpl(
        value = value,
        valuePreprocessor = valuePreprocessor,
        validator = validator,
        lazyValidate = lazyValidate,
    )
}

/**
 * Reads valid on every field without stopping early, so each field can update its status; true
 * only when all pass, and true for none.
 */
fun isFormValid(vararg varArgFields: InputState): Boolean {
    return varArgFields.map { if (it.valid) 1 else 0 }.sum() == varArgFields.size
}

interface FieldState : InputState {
    val status: ValidationResult?

    var value: String

    fun onValueChange(value: String)
}

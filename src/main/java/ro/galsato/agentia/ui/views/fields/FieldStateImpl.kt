package ro.galsato.agentia.ui.views.fields

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.Saver
import androidx.compose.runtime.setValue

/**
 * A text field's value and validation status. Each edit first goes through [valuePreprocessor]
 * (old value, new value -> kept value). Eager fields validate on every edit; lazy ones show
 * nothing until [valid] is read (a submit), then keep validating as the user types. Reading
 * [valid] always validates and shows the result; no validator means always valid.
 */
class FieldStateImpl(
    value: String = "",
    private val validator: ValidatorGroup? = null,
    private val valuePreprocessor: ((oldValue: String, newValue: String) -> String)? = null,
    private val lazyValidate: Boolean = false,
) : FieldState {

    override var value by mutableStateOf(value)

    override var status by mutableStateOf<ValidationResult?>(null)
        private set

    override fun onValueChange(value: String) {
        // The preprocessor's return value is stored, not the typed text, so returning oldValue
        // rejects an edit.
        this.value = valuePreprocessor?.invoke(this.value, value) ?: value
        // A lazy field has null status until [valid] is first read. From then on, every edit
        // validates again.
        if (!lazyValidate || status != null) {
            // With no validator this sets null, whereas [valid] records ValidationSuccess.
            status = validator?.validate(this.value)
        }
    }

    override val valid: Boolean
        get() {
            // Reading this property writes status, so the error appears on the first read.
            status = validator?.validate(value) ?: ValidationSuccess
            return status is ValidationSuccess
        }

    /**
     * Only the value is saved; the restored state gets the same behaviour and shows no status
     * until validated again.
     */
    companion object {
        @Suppress("FunctionName")
        fun Saver(
            valuePreprocessor: ((oldValue: String, newValue: String) -> String)?,
            validator: ValidatorGroup?,
            lazyValidate: Boolean,
        ) = Saver<FieldStateImpl, String>(
            save = { it.value },
            restore = { FieldStateImpl(it, validator, valuePreprocessor, lazyValidate) },
        )
    }
}

/*
 * These tests check how FieldStateImpl sets its status. An eager field validates on every edit. A
 * lazy field keeps a null status until valid is read, and after that it follows each edit. A value
 * preprocessor, given the old and new text, decides which value is kept, and the Saver restores
 * that value with no status. isFormValid validates every field it is given.
 */
package ro.galsato.agentia.ui.views.fields

import androidx.compose.runtime.saveable.SaverScope
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class FieldStateImplTest {

    /**
     * For "" the message shown is "empty", the first validator in this sum, and for "12" it is the
     * length message.
     */
    private val pin = emptyValidator("empty") + minimumLengthValidator(4, "four digits")

    /**
     * The result is null both when the status is null and when it is a success.
     */
    private fun errorOf(state: FieldState) = (state.status as? ValidationError)?.errorMessage

    @Test
    fun eagerFieldValidatesEachEditLazyFieldOnlyOnceChecked() {
        val eager = FieldStateImpl(validator = pin)
        eager.onValueChange("12")
        assertEquals("four digits", errorOf(eager))
        eager.onValueChange("1234")
        assertTrue(eager.status is ValidationSuccess)

        val lazy = FieldStateImpl(validator = pin, lazyValidate = true)
        lazy.onValueChange("12")
        assertNull(lazy.status)
        // Reading valid is what runs the check on a lazy field: the status is null before it and
        // holds the error after it.
        assertFalse(lazy.valid)
        assertEquals("four digits", errorOf(lazy))
        // Once checked, the field follows the typing.
        lazy.onValueChange("1234")
        assertTrue(lazy.status is ValidationSuccess)
        lazy.onValueChange("")
        assertEquals("empty", errorOf(lazy))

        // A field built from an initial value alone reads as valid for "anything".
        assertTrue(FieldStateImpl("anything").valid)
    }

    @Test
    fun preprocessorDecidesTheKeptValueAndSurvivesRestore() {
        // The preprocessor keeps only digits and falls back to the old value when more than 4
        // remain. So "1a2 3" becomes "123", and "12345" keeps "123".
        val digitsUpTo4: (String, String) -> String = { old, new -> new.filter(Char::isDigit).let { if (it.length > 4) old else it } }
        val state = FieldStateImpl(validator = pin, valuePreprocessor = digitsUpTo4)
        state.onValueChange("1a2 3")
        assertEquals("123", state.value)
        state.onValueChange("12345")
        assertEquals("123", state.value)

        val saver = FieldStateImpl.Saver(digitsUpTo4, pin, lazyValidate = true)
        // SaverScope { true } accepts every value as saveable, so save returns non-null here.
        val saved = with(saver) { SaverScope { true }.save(state) }!!
        val restored = saver.restore(saved)!!
        assertEquals("123", restored.value)
        // The restored field has the saved value but no status, since it is lazy and has not been
        // checked yet.
        assertNull(restored.status)
        // The restored field applies the same preprocessor: "12x34" becomes "1234", which passes
        // both validators.
        restored.onValueChange("12x34")
        assertEquals("1234", restored.value)
        assertTrue(restored.valid)
    }

    @Test
    fun formIsValidOnlyWhenEveryFieldIsAndEveryFieldShowsItsStatus() {
        val name = FieldStateImpl(validator = emptyValidator("name"), lazyValidate = true)
        val code = FieldStateImpl("12", validator = pin, lazyValidate = true)

        // isFormValid checks every field even after the first one fails, so both fields show their
        // errors.
        assertFalse(isFormValid(name, code))
        assertEquals("name", errorOf(name))
        assertEquals("four digits", errorOf(code))

        name.onValueChange("Ana")
        assertFalse(isFormValid(name, code))
        code.onValueChange("1234")
        assertTrue(isFormValid(name, code))
    }
}

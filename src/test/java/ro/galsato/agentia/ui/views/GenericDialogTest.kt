/*
 * Renders GenericDialog with a title, a message and two buttons, checks that each button calls its
 * own action, then removes the negative button through Compose state and checks it disappears
 * while the positive one stays.
 */
package ro.galsato.agentia.ui.views

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class GenericDialogTest {

    @get:Rule
    val compose = createComposeRule()

    @Test
    fun eachButtonCallsItsOwnActionAndTheNegativeOneIsOptional() {
        val clicks = mutableListOf<String>()
        // Held in Compose state, so changing it later recomposes the dialog without setting the
        // content again.
        var withNegative by mutableStateOf(true)
        compose.setContent {
            GenericDialog(
                title = "Payment failed",
                message = "The card was declined.",
                positiveButton = DialogButton("Retry") { clicks += "retry" },
                negativeButton = if (withNegative) DialogButton("Cancel") { clicks += "cancel" } else null,
            )
        }
        compose.onNodeWithText("Payment failed").assertExists()
        compose.onNodeWithText("The card was declined.").assertExists()
        compose.onNodeWithText("Cancel").performClick()
        compose.onNodeWithText("Retry").performClick()
        // The order shows each click reached its own action: cancel first, then retry.
        assertEquals(listOf("cancel", "retry"), clicks)

        withNegative = false
        // Waits for the recomposition that drops the negative button before the absence check.
        compose.waitForIdle()
        compose.onAllNodesWithText("Cancel").assertCountEquals(0)
        compose.onNodeWithText("Retry").assertExists()
    }
}

package ro.galsato.agentia

import android.os.Looper
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ActivityScenario
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import ro.galsato.agentia.services.AppNav
import ro.galsato.agentia.ui.GalsatoViewModel
import ro.galsato.agentia.ui.MainActivity
import ro.galsato.agentia.ui.auth.login.LoginViewModel
import ro.galsato.agentia.ui.messages.MessageDetailsViewModel
import ro.galsato.agentia.ui.messages.MessagesViewModel
import ro.galsato.agentia.ui.more.MoreViewModel
import ro.galsato.agentia.utils.DataState
import ro.galsato.agentia.utils.successOrNull

/** The inbox: the unread count, a message's details, and reading one lowers the count. */
@RunWith(RobolectricTestRunner::class)
class MessagesJobsTest {
    private val backend = TestHost.start()
    private val scenario = ActivityScenario.launch(MainActivity::class.java)
    private val app = viewModel(GalsatoViewModel::class.java)

    @After
    fun tearDown() = scenario.close()

    private fun <T : ViewModel> viewModel(type: Class<T>): T {
        var model: T? = null
        scenario.onActivity { model = ViewModelProvider(it)[type] }
        return model!!
    }

    private fun await(what: String, until: () -> Boolean) {
        repeat(400) {
            shadowOf(Looper.getMainLooper()).idle()
            if (until()) return
            Thread.sleep(25)
        }
        fail("$what; screen is ${app.appNavState.value}")
    }

    private fun logIn() {
        await("onboarding first") { app.appNavState.value == AppNav.Onboarding }
        app.setOnboardingShown()
        val login = viewModel(LoginViewModel::class.java)
        login.login("ana@example.com", "Parola123")
        await("logged in") { login.loginFlow.value is DataState.Success<*> }
    }

    @Test
    fun readingAMessageLowersTheUnreadCount() {
        logIn()
        val more = viewModel(MoreViewModel::class.java)
        val messages = viewModel(MessagesViewModel::class.java)
        await("the inbox") { messages.messagesFlow.value.successOrNull?.isNotEmpty() == true && more.unreadMessagesCount > 0 }
        val unread = more.unreadMessagesCount
        val message = messages.messagesFlow.value.successOrNull!!.first { !it.read }
        assertTrue(messages.anyUnread)

        val details = viewModel(MessageDetailsViewModel::class.java)
        details.loadMessage(message.id)
        await("the message") { details.messageFlow.value.successOrNull != null }
        assertEquals(message.title, details.messageFlow.value.successOrNull!!.title)

        messages.markMessageAsRead(message.id)
        await("one unread less") { more.unreadMessagesCount == unread - 1 }
        assertTrue(messages.messagesFlow.value.successOrNull!!.first { it.id == message.id }.read)
    }
}

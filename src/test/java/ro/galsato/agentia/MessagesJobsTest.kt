/*
 * Checks the messaging features end to end: reading a message through the view models, opening a
 * message's details and its action link on screen, turning pushes into notifications whose taps
 * open their own links, and sending a new push token to the server. Each test logs in first,
 * either directly or through the screens. It then waits with await for state that loads
 * asynchronously rather than reading it at once. Pushes go straight to a PushMessagingService
 * built by Robolectric, and the notifications it posts are read back from the shadow
 * NotificationManager.
 */
package ro.galsato.agentia

import android.app.Notification
import android.app.NotificationManager
import androidx.compose.ui.test.onAllNodesWithText
import androidx.test.core.app.ApplicationProvider
import androidx.test.espresso.Espresso.onView
import androidx.test.espresso.assertion.ViewAssertions.matches
import androidx.test.espresso.matcher.ViewMatchers.isDisplayed
import androidx.test.espresso.matcher.ViewMatchers.withText
import androidx.test.platform.app.InstrumentationRegistry
import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry
import androidx.test.runner.lifecycle.Stage
import com.google.firebase.messaging.RemoteMessage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import ro.galsato.agentia.push.PushMessagingService
import ro.galsato.agentia.services.AppNav
import ro.galsato.agentia.ui.messages.MessagesViewModel
import ro.galsato.agentia.ui.more.MoreViewModel
import ro.galsato.agentia.utils.successOrNull

/** The inbox and a message's details, pushes shown as notifications and their links, the push token. */
class MessagesJobsTest : AppTestBase() {

    @Test
    fun readingAMessageLowersTheUnreadCount() {
        logIn()
        val more = viewModel(MoreViewModel::class.java)
        val messages = viewModel(MessagesViewModel::class.java)
        // Both the message list and the unread count of MoreViewModel load asynchronously, so the
        // test waits until the list has at least one message and the count is above zero before it
        // reads either.
        await("the inbox") { messages.messagesFlow.value.successOrNull?.isNotEmpty() == true && more.unreadMessagesCount > 0 }
        // The count is taken before marking, so the wait below can expect exactly one less, e.g. 3
        // becomes 2.
        val unread = more.unreadMessagesCount
        // The !! holds because the await saw a non-empty success; first throws if every loaded
        // message is already read.
        val message = messages.messagesFlow.value.successOrNull!!.first { !it.read }
        assertTrue(messages.anyUnread)

        messages.markMessageAsRead(message.id)
        // The count lives in MoreViewModel, so this checks that marking in MessagesViewModel
        // reaches the other view model too.
        await("one unread less") { more.unreadMessagesCount == unread - 1 }
        assertTrue(messages.messagesFlow.value.successOrNull!!.first { it.id == message.id }.read)
    }

    @Test
    fun aMessagesDetailsShowAndItsActionLinkOpensItsScreen() {
        logInOnScreen()
        val more = viewModel(MoreViewModel::class.java)
        await("the unread count") { more.unreadMessagesCount > 0 }
        // The unread badge is found by its number as text, e.g. a count of 2 taps a node showing
        // "2"; from there the message titled "Factura noua" is tapped.
        tap(more.unreadMessagesCount.toString())
        tap("Factura noua")
        shown("Factura noua")
        onView(withText("A fost emisa o factura noua pentru Acasa.")).check(matches(isDisplayed()))
        screenshot("message-details")
        // The message's action link leads to the screen showing
        // select_invoices_to_pay_other_places.
        tap("Plateste")
        shown(R.string.select_invoices_to_pay_other_places)
        screenshot("message-link")
    }

    @Test
    fun eachPushIsShownAsANotificationWhoseLinkOpensItsOwnScreen() {
        logInOnScreen()
        // create() runs the service's onCreate before its callbacks are called directly below.
        val push = Robolectric.buildService(PushMessagingService::class.java).create().get()
        // Two pushes with different links, each carrying title, message and a JSON payload whose
        // main_action is the link.
        for ((title, link) in listOf("Mesaj nou" to "myengie://messages", "Factura noua" to "myengie://home/invoices/payment")) {
            push.onMessageReceived(RemoteMessage.Builder("app").addData("title", title).addData("message", "Aveti un mesaj nou")
                .addData("payload", """{"main_action":"$link"}""").build())
        }
        val notifications = shadowOf(ApplicationProvider.getApplicationContext<App>().getSystemService(NotificationManager::class.java)).allNotifications
        // the older of the two: its tap keeps its own link, not the newer push's
        val notification = notifications.single { it.extras.getCharSequence(Notification.EXTRA_TITLE) == "Mesaj nou" }
        // savedIntent is the Intent inside the notification's PendingIntent, the one a tap would
        // deliver.
        val intent = shadowOf(notification.contentIntent).savedIntent
        // The app is already running, so the intent reaches the resumed activity as a new intent,
        // called on the main thread.
        InstrumentationRegistry.getInstrumentation().runOnMainSync {
            val activity = ActivityLifecycleMonitorRegistry.getInstance().getActivitiesInStage(Stage.RESUMED).single()
            InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(activity, intent)
        }
        shown("Perioada de citire")
        screenshot("push-link")
        // the link is followed once: after logging out and in again the app opens home, not the inbox
        viewModel(MoreViewModel::class.java).logout()
        await("the login screen") { app.appNavState.value == AppNav.Auth }
        logInOnForm()
        compose.waitForIdle()
        // Fetching nodes and checking for none asserts absence without failing when the text is
        // missing.
        assertTrue(compose.onAllNodesWithText("Perioada de citire").fetchSemanticsNodes().isEmpty())
    }

    @Test
    fun aNewPushTokenIsSentToTheServer() {
        logInOnScreen()
        Robolectric.buildService(PushMessagingService::class.java).create().get().onNewToken("push-token-1")
        // The server keeps the token per user, looked up by the logged-in email.
        await("the token at the server") { backend.pushToken("ana@example.com") == "push-token-1" }
    }
}

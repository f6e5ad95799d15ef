/*
 * Exercises support features reached from the More tab: the FAQ hub, search and answer voting, the
 * contact page that opens outside the app, reporting a problem, rating the app, a message sent
 * through its view model, emergency phones and in-app web pages. Most tests run inside onScreen
 * and start from openSupport, which logs in on screen and taps through More to the support hub.
 * What the app sends is read back from the server's storage with stored and compared. The web page
 * tests walk the resumed activity's views to find the web views shown and read the address each
 * last loaded.
 */
package ro.galsato.agentia

import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import ro.galsato.agentia.ui.messages.MessagesViewModel
import ro.galsato.agentia.ui.support.contact.SendUsAMessageViewModel
import ro.galsato.agentia.utils.DataState
import ro.galsato.agentia.utils.successOrNull
import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry
import androidx.test.runner.lifecycle.Stage
import org.robolectric.Shadows.shadowOf
import ro.galsato.agentia.ui.KEY_NOTIFICATION_DEEPLINK
import ro.galsato.agentia.services.RemoteConfigKeys
import ro.galsato.agentia.services.defaultRemoteConfig
import androidx.test.core.app.ApplicationProvider
import org.junit.Test

/** Support: the hub, FAQ search and answers, a message to the company, a report, rating the app. */
class SupportJobsTest : AppTestBase() {

    /**
     * Reads the server's stored tickets and keeps those of kind feedback; empty when none were
     * sent.
     */
    private fun feedback() = stored<List<Map<String, Any?>>>("tickets").filter { it["kind"] == "feedback" }

    /**
     * Leaves the app logged in on the support hub, the starting point of the tests that call it.
     */
    private fun openSupport() {
        logInOnScreen()
        tap(R.string.home_tab_more)
        tap(R.string.more_support)
        shown(R.string.contact_and_support_title)
    }


    @Test
    fun aTopicsQuestionIsFoundAndItsAnswerVotedUseful() = onScreen("faq") {
        openSupport()
        shown("Cum schimb parola?")
        screenshot("support-hub")
        // Choosing a topic lists its questions, among them "Cum platesc o factura?".
        tap("Facturi si plati")
        shown("Cum platesc o factura?")
        type(R.string.contact_and_support_search_label, "electronica")
        // the search's results open under the field
        compose.waitUntil(5_000) { compose.onAllNodesWithText("Ce este factura electronica?").fetchSemanticsNodes().size == 2 }
        screenshot("support-faq-search")
        compose.onAllNodesWithText("Ce este factura electronica?").onLast().assertIsDisplayed().performClick()
        shown(R.string.question_answer_was_it_useful)
        // The thumbs-up has no text, so it is found by its content description.
        compose.onNodeWithContentDescription(text(R.string.question_answer_was_it_useful_content_desc_thumbs_up)).performClick()
        shown(R.string.question_answer_thanks_for_feedback)
        screenshot("support-faq-answer")
        // After one thumbs-up, index 0 of the counts stored for q-greenbill must be 1.
        await("the vote at the server") { stored<Map<String, IntArray>>("faqRatings")["q-greenbill"]?.get(0) == 1 }
    }

    @Test
    fun sendUsAMessageOpensTheContactPageOutsideTheApp() = onScreen("send-message") {
        openSupport()
        // The entry may lie below the visible part of the hub, so it is scrolled to before the
        // tap.
        scrollTo(R.string.contact_and_support_send_us_a_message_title)
        tap(R.string.contact_and_support_send_us_a_message_title)
        shown(R.string.contact_and_support_message_redirect_info)
        screenshot("support-send-message")
        tap(R.string.generic_redirect)
        // The page opens in another app, so its intent is read from the started activities rather
        // than from the screen.
        val page = shadowOf(ApplicationProvider.getApplicationContext<App>()).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, page.action)
        // The address must be the contact URL of the default remote config.
        assertEquals(defaultRemoteConfig[RemoteConfigKeys.CONTACT_URL.value], page.dataString)
    }

    @Test
    fun aProblemIsReported() = onScreen("report") {
        openSupport()
        scrollTo(R.string.contact_and_support_report_an_issue)
        tap(R.string.contact_and_support_report_an_issue)
        type(R.string.send_us_a_message_message_label, "Aplicatia se inchide la plata.")
        tap(R.string.send_report_send)
        shown(R.string.send_report_success)
        screenshot("support-report")
        tap(R.string.generic_ok)
        // Comparing whole lists also fails if any other feedback ticket is stored.
        assertEquals(listOf("Aplicatia se inchide la plata."), feedback().map { it["message"] })
    }

    @Test
    fun aPoorRatingSendsFeedback() = onScreen("rating") {
        openSupport()
        // a rating under 4 stars asks what to mend
        scrollTo(R.string.contact_and_support_rate_app)
        tap(R.string.contact_and_support_rate_app)
        shown(R.string.rate_app_title)
        // Takes the second clickable node with empty text as the second star; a rating that low
        // leads to rate_app_bad.
        compose.onAllNodes(hasText("") and hasClickAction())[1].performClick()
        shown(R.string.rate_app_bad)
        screenshot("support-rate")
        // The first send opens the feedback form; the second, after typing, sends it.
        tap(R.string.generic_send)
        type(R.string.feedback_message_label, "Prea multi pasi.")
        screenshot("support-feedback")
        tap(R.string.generic_send)
        shown(R.string.feedback_success_message)
        screenshot("support-feedback-sent")
        // any is used here, so other feedback stored alongside does not fail the check.
        await("the feedback at the server") { feedback().any { it["message"] == "Prea multi pasi." } }
    }

    @Test
    fun aMessageSentFromAPlaceIsRegisteredAsATicket() {
        logIn()
        val form = viewModel(SendUsAMessageViewModel::class.java)
        // The call below needs both the form's subjects and the user's places, so it waits until
        // both have loaded.
        await("the form") { form.messageFormConfigFlow.value.successOrNull != null && form.placesFlow.value.successOrNull != null }
        val place = form.placesFlow.value.successOrNull!!.first()
        val subject = form.messageFormConfigFlow.value.successOrNull!!.subjects.first()
        form.sendMessageLoggedIn(place.id, "0722000111", subject.id, "Doresc o copie a contractului.",
            place.contracts.first().id, null, emptyList())
        // Waits until the send leaves Loading and Uninitialized, whether it succeeds or fails.
        await("sent") { form.sendMessageFlow.value !is DataState.Loading && form.sendMessageFlow.value !is DataState.Uninitialized }
        // On failure the state's text is the assertion's message.
        assertTrue(form.sendMessageFlow.value.toString(), form.sendMessageFlow.value is DataState.Success<*>)
        // the company answers in the inbox
        val inbox = viewModel(MessagesViewModel::class.java)
        // The inbox is reloaded so the server's receipt, titled "Mesaj primit", can appear.
        inbox.retryMessages()
        await("the receipt") { inbox.messagesFlow.value.successOrNull?.any { it.title == "Mesaj primit" } == true }
    }

    @Test
    fun theEmergencyPhonesOfASearchedCity() = onScreen("emergency") {
        logInOnScreen()
        tap(R.string.home_tab_more)
        tap(R.string.more_emergency_gas_simple)
        shown(R.string.more_emergency_phones_title)
        type(R.string.more_emergency_phones_search, "Turda")
        // The search field's own text also contains "Turda", so more than one node means at least
        // one result has shown.
        compose.waitUntil(10_000) { compose.onAllNodesWithText("Turda", substring = true).fetchSemanticsNodes().size > 1 }
        // onLast takes a result rather than the field.
        compose.onAllNodesWithText("Turda", substring = true).onLast().assertIsDisplayed().performClick()
        shown("Distributie Gaz Nord")
        shown("0800 800 928", substring = true)
        screenshot("emergency-phones")
    }

    /** The web views the activity shows now, with the address each last loaded. */
    private fun webPages(): List<String?> {
        // Fails unless exactly one activity is resumed.
        val activity = ActivityLifecycleMonitorRegistry.getInstance().getActivitiesInStage(Stage.RESUMED).single()
        // Collects each shown WebView, then recurses into every child of a ViewGroup.
        fun walk(v: View): List<WebView> = (if (v is WebView && v.isShown) listOf(v) else emptyList()) +
            ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { walk(g.getChildAt(it)) } } ?: emptyList())
        // The address is null for a web view that has loaded nothing.
        return walk(activity.window.decorView).map { shadowOf(it).lastLoadedUrl }
    }

    @Test
    fun aWebPageOpensFromMore() = onScreen("webview") {
        logInOnScreen()
        tap(R.string.home_tab_more)
        // The first scrollable container is scrolled until the terms entry is composed.
        compose.onAllNodes(hasScrollAction()).onFirst().performScrollToNode(hasText(text(R.string.more_terms)))
        tap(R.string.more_terms)
        // Exactly one web view must be shown, and its address must start with http.
        await("the terms page") { webPages().singleOrNull()?.startsWith("http") == true }
    }

    @Test
    fun aWebPageOpensFromAnAppLink() = onScreen("weblink") {
        logInOnScreen()
        val activity = ActivityLifecycleMonitorRegistry.getInstance().getActivitiesInStage(Stage.RESUMED).single()
        // The url parameter is URL-encoded; decoded it is the address awaited below.
        val link = Intent().putExtra(KEY_NOTIFICATION_DEEPLINK, "myengie://webview?url=https%3A%2F%2Fexample.com%2Fpagina")
        // the link is navigated to in a Compose frame: let the compose clock run, not the looper alone
        Activity::class.java.getDeclaredMethod("onNewIntent", Intent::class.java).apply { isAccessible = true }.invoke(activity, link)
        await("the linked page") { compose.waitForIdle(); webPages() == listOf("https://example.com/pagina") }
    }
}

/*
 * Drives places, contracts, the holder and the e-invoice through the Compose screens as seeded
 * users would. Results are checked on screen and by reading the stub backend's REST endpoints with
 * the app's stored token. Each phase runs inside step(), which on failure prints every window's
 * semantics tree and in every case saves a screenshot under the step's name. Controls without text
 * are reached with tapAt at fixed screen positions taken from those screenshots, so a layout
 * change moves them. Emailed codes are read from the stub through lastCode once the code screen is
 * up.
 */
package ro.galsato.agentia

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.test.assertIsNotDisplayed
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isRoot
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performTextReplacement
import androidx.compose.ui.test.printToString
import androidx.test.espresso.Espresso
import java.util.concurrent.CopyOnWriteArrayList
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import ro.galsato.agentia.services.AppNav
import ro.galsato.agentia.ui.dashboard.DashboardViewModel

/** Places, contracts and the e-invoice, driven on the screen as the seeded users meet them. */
class PlacesJobsTest : AppTestBase() {
    private fun step(name: String, block: () -> Unit) {
        // The tree of every window is printed before the error is rethrown; both this and the
        // screenshot in finally are wrapped in runCatching so that a diagnostic failure cannot
        // hide the test's own error.
        try { block() } catch (e: Throwable) {
            runCatching { println("TREE $name\n" + compose.onAllNodes(isRoot()).let { r -> (0 until r.fetchSemanticsNodes().size).joinToString("\n") { r[it].printToString() } }) }
            throw e
        } finally { runCatching { screenshot(name) } }
    }

    /** As a user does, waits until the loading overlay (a clickable cover as big as the content) is gone. */
    private fun loaded() = compose.waitUntil(20_000) {
        // `in` on a list of rectangles compares for equality, so only a clickable node with
        // exactly the bounds of a scrollable node counts as the overlay.
        val content = compose.onAllNodes(hasScrollAction()).fetchSemanticsNodes().map { it.boundsInRoot }
        compose.onAllNodes(hasClickAction()).fetchSemanticsNodes().none { it.boundsInRoot in content }
    }

    private fun enter(value: String, index: Int = 0) {
        // The text field at this index, in tree order.
        compose.onAllNodes(hasSetTextAction())[index].performTextReplacement(value)
    }

    /** What the server holds, read with the app's own session. */
    private fun server(path: String): String = OkHttpClient().newCall(
        Request.Builder().url(backend.baseUrl() + path).header("Authorization", "Bearer ${storedToken()!!.token}").build()
    ).execute().use { it.body!!.string() }

    private fun openPlaces() {
        tap(R.string.home_tab_more)
        tap(R.string.more_places)
    }

    /** Taps the smallest control at this spot of the screen (in dp, as the screenshots show it): icons have no text. */
    private fun tapAt(x: Int, y: Int) {
        // Among the clickable nodes whose bounds hold the point, the one with the smallest area
        // wins, so an icon beats the card around it; minBy throws if nothing is at the point.
        val nodes = compose.onAllNodes(hasClickAction())
        val hit = nodes.fetchSemanticsNodes().withIndex()
            .filter { it.value.boundsInRoot.contains(Offset(x.toFloat(), y.toFloat())) }
            .minBy { it.value.boundsInRoot.width * it.value.boundsInRoot.height }
        // The node is clicked through its index in the same collection, since a fetched node
        // cannot be clicked itself.
        nodes[hit.index].performClick()
        compose.waitForIdle()
    }

    /** The app asks for a rating after some jobs; the user puts it off. */
    private fun laterToRating() {
        // Checks once, without waiting, so a rating prompt that appears later is not dismissed.
        if (compose.onAllNodesWithText(text(R.string.rate_app_title)).fetchSemanticsNodes().isNotEmpty()) tap(R.string.generic_later)
    }

    /** Waits longer than shown() for a screen that loads a while. */
    private fun slowlyShown(id: Int) {
        // Up to 30 s for the text to exist, then shown() checks that it is displayed.
        compose.waitUntil(30_000) { compose.onAllNodesWithText(text(id)).fetchSemanticsNodes().isNotEmpty() }
        shown(id)
    }

    private fun code(to: String): String {
        // the code screen replaces the email form first, so the code goes into its own field
        compose.waitUntil(30_000) { compose.onAllNodesWithText(text(R.string.green_bill_email_hint)).fetchSemanticsNodes().isEmpty() }
        // The stub records the last code sent to each address; it is polled until one is there.
        await("the code sent to $to") { backend.lastCode(to) != null }
        return backend.lastCode(to)!!
    }

    private fun logInAs(email: String) {
        // Does not wait for the main app, because some users land on a terms screen first.
        toLoginForm()
        type(R.string.login_username_label, email)
        type(R.string.login_password_label, "Parola123")
        tap(R.string.login_button)
    }

    @Test
    fun aNewUserSetsUpTheFirstPlaceAndFindsItOnHome() {
        toLoginForm()
        step("setup-1") {
            tap(R.string.login_register_button)
            type(R.string.register_username_label, "Elena Pop")
            type(R.string.register_email_label, "elena@example.com")
            type(R.string.register_password_label, "Parola123")
            type(R.string.register_password_confirmation_label, "Parola123")
            // Indexes are fetched once, and each toggle is scrolled into view before it is
            // clicked, so all of the form's consents end up ticked.
            compose.onAllNodes(isToggleable()).let { t -> repeat(t.fetchSemanticsNodes().size) { t[it].performScrollTo().performClick() } }
            scrollTo(R.string.register_create_account)
            tap(R.string.register_create_account)
            shown(R.string.validate_email_title)
            // The code comes from the stub, and the loading overlay must be gone before it is
            // typed into the first field.
            await("the emailed code") { backend.lastCode("elena@example.com") != null }
            loaded()
            enter(backend.lastCode("elena@example.com")!!)
            tap(R.string.setup_phone_skip)
        }
        step("setup-2") {
            shown(R.string.find_consumption_places_new_client_title)
            // Identifiers that the test expects the stub to match to a place on Bd. Unirii, which
            // the step then waits for.
            type(R.string.find_consumption_places_client_id_label, "1000654321")
            type(R.string.find_consumption_places_personal_id_label, "1850202123456")
            tap(R.string.generic_continue)
            shown("Bd. Unirii", substring = true)
        }
        step("setup-3") {
            tap(R.string.add_consumption_place_single_button)
            shown(R.string.consumption_place_added_title)
        }
        step("setup-4") {
            tap(R.string.consumption_places_added_continue)
            await("the main app") { app.appNavState.value == AppNav.Main }
            shown(R.string.home_tab_dashboard)
            // the place's electricity, whose auto read code is its installation's
            shown("4000000301", substring = true)
            // The new place's id must be in the server's list of places.
            assertTrue("5001000003" in server("v1/placesofconsumption"))
        }
    }

    @Test
    fun theInvoicesTabOpensTheInvoiceHistory() {
        logInOnScreen()
        step("history-1") {
            tap(R.string.home_tab_invoices)
            scrollTo(R.string.invoices_history)
            tap(R.string.invoices_history)
            shown(R.string.invoices_history_id)
        }
    }

    @Test
    fun theActivePlaceIsSwitchedThenRenamedGivenAnIconAndDeleted() {
        logInOnScreen()
        step("switch-1") {
            // Opens the place switcher from the active place's name, then picks the other place.
            tap("Acasa")
            tap("Casa de vacanta")
            shown("Casa de vacanta")
            shown(R.string.home_tab_dashboard)
        }
        step("details-1") {
            openPlaces()
            tap("Casa de vacanta")
            shown(R.string.consumption_place_details_address)
            // The first text field on the details screen is the alias.
            enter("Cabana")
            tap(R.string.consumption_place_details_alias_save)
            // Polls the server from inside the Compose wait until the new alias is stored.
            compose.waitUntil(10_000) { "Cabana" in server("v1/placesofconsumption") }
        }
        step("details-2") {
            // The place's icon at this spot opens the theme picker.
            tapAt(50, 100)
            shown(R.string.consumption_place_theme_picker_save)
        }
        step("details-3") {
            // the office icon and the orange colour, third in their rows
            tapAt(178, 500)
            tapAt(178, 588)
            tap(R.string.consumption_place_theme_picker_save)
            // Waits until the server's contracts hold both the chosen icon and the chosen colour.
            compose.waitUntil(10_000) { server("v1/contracts").let { "icon-office" in it && "color-orange" in it } }
        }
        step("details-4") {
            // Retries until the picker's save button is no longer displayed, so the tap below hits
            // the details screen.
            compose.waitUntil(10_000) { runCatching { compose.onAllNodesWithText(text(R.string.consumption_place_theme_picker_save)).onFirst().assertIsNotDisplayed() }.isSuccess }
            // The icon near the top right corner, followed by the delete confirmation and the OK
            // of its result.
            tapAt(330, 28)
            tap(R.string.delete_card_confirmation_cta)
            tap(R.string.generic_ok)
            // Done once the deleted place's id is gone from the server's list.
            compose.waitUntil(10_000) { "5001000002" !in server("v1/placesofconsumption") }
            shown(R.string.consumption_places_title)
        }
    }

    @Test
    fun aPlaceNoLongerListedLeavesTheActivePlaceAsItWas() {
        val crashes = CopyOnWriteArrayList<Throwable>()
        // The default handler is swapped for one that collects exceptions from other threads, and
        // it is restored in finally.
        val handler = Thread.getDefaultUncaughtExceptionHandler()
        Thread.setDefaultUncaughtExceptionHandler { _, e -> crashes += e }
        try {
            logInOnScreen()
            // Asks to switch to a place id that is not in the user's list.
            viewModel(DashboardViewModel::class.java).changeActivePlace("5001000099", "deleted")
            // Gives any background work 500 ms of real time; the previous active place must still
            // show, with nothing thrown.
            Thread.sleep(500)
            shown("Acasa")
            assertEquals(emptyList<Throwable>(), crashes)
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(handler)
        }
    }

    @Test
    fun placesOfAnotherClientAreFoundAddedAndOfferedTheEInvoice() {
        logInOnScreen()
        step("add-1") {
            openPlaces()
            shown("Acasa")
            tap(R.string.consumption_places_add)
            type(R.string.find_consumption_places_client_id_label, "1000654321")
            type(R.string.find_consumption_places_personal_id_label, "1850202123456")
            tap(R.string.generic_continue)
        }
        step("add-2") {
            // Chooses the place that was found, accepts the agreement, and adds the single place.
            shown("Bd. Unirii", substring = true).performClick()
            tap(R.string.add_consumption_place_agreement)
            tap(R.string.add_consumption_place_single_button)
        }
        step("add-3") {
            compose.waitUntil(10_000) { "5001000003" in server("v1/placesofconsumption") }
            slowlyShown(R.string.green_bill_email_hint)
            type(R.string.green_bill_email_hint, "ion.ionescu@example.com")
            // The first toggle on the e-invoice form is ticked before continuing.
            compose.onAllNodes(isToggleable()).onFirst().performClick()
            tap(R.string.generic_continue)
            enter(code("ion.ionescu@example.com"))
            shown(R.string.green_bill_activation_success_title)
            // Reads the listing from the new place's id up to the next "alias", which is expected
            // to hold that place's e-invoice flag as true.
            assertTrue(server("v1/placesofconsumption").substringAfter("5001000003").substringBefore("alias").contains("\"has_greenbill\":true"))
        }
    }

    @Test
    fun theHolderIsEdited() {
        logInOnScreen()
        step("holder-1") {
            openPlaces()
            tap(R.string.partners_tab)
            shown("Popescu Ana")
            // The edit icon on the holder's row.
            tapAt(300, 217)
            shown(R.string.edit_partner_title)
        }
        step("holder-2") {
            type(R.string.edit_partner_email, "ana.popescu@example.com")
            tap(R.string.edit_partner_keep_current_option)
            tap(R.string.generic_save)
            // Formatted with an empty argument, the message's fixed part is matched as a
            // substring.
            shown(text(R.string.edit_partner_success_info, ""), substring = true)
            assertTrue("ana.popescu@example.com" in server("v1/partners/1000123456"))
        }
    }

    @Test
    fun theEInvoiceEmailIsChanged() {
        logInOnScreen()
        step("gb-1") {
            openPlaces()
            tap("Acasa")
            // Opens the active e-invoice's details from the place's details.
            tap(R.string.consumption_place_details_green_bill_active)
            tap(R.string.green_bill_details_change_email)
            type(R.string.green_bill_email_hint, "ana.pop@example.com")
            compose.onAllNodes(isToggleable()).onFirst().performClick()
            tap(R.string.generic_save)
        }
        step("gb-2") {
            enter(code("ana.pop@example.com"))
            shown(R.string.green_bill_activation_success_title)
            tap(R.string.generic_ok)
            laterToRating()
            shown(R.string.green_bill_details_deactivate)
            // The e-invoice status endpoint for this place and client must report the new address.
            assertTrue("ana.pop@example.com" in server("v1/placesofconsumption/5001000001/greenbill/status?pa=1000123456"))
        }
    }

    @Test
    fun theEInvoiceIsDeactivatedWithAReason() {
        logInOnScreen()
        step("gb-4") {
            openPlaces()
            tap("Acasa")
            tap(R.string.consumption_place_details_green_bill_active)
            tap(R.string.green_bill_details_deactivate)
            tap(R.string.generic_yes)
            tap(R.string.green_bill_deactivation_reason_label)
            // Picks this entry from the deactivation reason list, which opens the free-text
            // message field below.
            tap("Alt motiv")
            type(R.string.green_bill_deactivation_message_label, "Prefer hartia")
            tap(R.string.green_bill_deactivate)
            shown(R.string.green_bill_deactivation_success_title)
            // In the listing before the other place's id, no e-invoice flag may be true any more.
            assertTrue("\"has_greenbill\":true" !in server("v1/placesofconsumption").substringBefore("5001000002"))
            tap(R.string.generic_ok)
            shown(R.string.consumption_place_details_green_bill_inactive)
        }
    }

    @Test
    fun aUserWithNewTermsTakesTheEInvoiceWithTheEmailedCode() {
        logInAs("maria@example.com")
        step("migration-1") {
            shown(R.string.account_terms_agreement_greenbilll)
            // Every toggle on the terms screen is ticked before agreeing.
            compose.onAllNodes(isToggleable()).let { t -> repeat(t.fetchSemanticsNodes().size) { t[it].performClick() } }
            tap(R.string.account_terms_agree)
            slowlyShown(R.string.green_bill_email_hint)
        }
        step("migration-2") {
            type(R.string.green_bill_email_hint, "maria.stan@example.com")
            compose.onAllNodes(isToggleable()).onFirst().performClick()
            tap(R.string.generic_continue)
            // back from the code step stays on the e-mail step, which asks for a code again only when continued
            shown(R.string.validate_email_title)
            Espresso.pressBack()
            shown(R.string.green_bill_email_hint)
            compose.waitForIdle()
            // The code screen must not come back on its own after going back.
            assertTrue(compose.onAllNodesWithText(text(R.string.validate_email_title)).fetchSemanticsNodes().isEmpty())
            compose.onAllNodes(isToggleable()).onFirst().performClick()
            tap(R.string.generic_continue)
        }
        step("migration-3") {
            enter(code("maria.stan@example.com"))
            // both places of the client took the e-invoice, and the terms are agreed
            await("the e-invoice active at the server") { server("v1/placesofconsumption").let { "\"has_greenbill\":true" in it && "\"has_greenbill\":false" !in it } }
        }
        step("migration-4") {
            shown(R.string.green_bill_activation_success_title)
            tap(R.string.generic_ok)
            laterToRating()
            await("the main app") { app.appNavState.value == AppNav.Main }
            // The terms agreement date is no longer null on the server.
            assertFalse("\"data_acord_termeni\":null" in server("v1/user/me"))
        }
    }
}

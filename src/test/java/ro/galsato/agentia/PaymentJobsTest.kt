/*
 * Tests invoices and payments through both view models and the Compose screens, against the stub
 * backend. The view-model tests log in through LoginViewModel, wait for DataFlow values with
 * awaitValue, ask PaymentFlowViewModel for a payment link, post the stub payment page's form
 * directly, and read the order's status back. The screen tests tap through the payment sheets and
 * the cards list, and locate text-less buttons by their position. Tests run in name order:
 * "aPartOf..." sorts before "aSaved...", because 'P' comes before 'S', so the partial payment sees
 * the saved card before the cards test deletes it.
 */
package ro.galsato.agentia

import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.isRoot
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.filterToOne
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onSiblings
import androidx.compose.ui.test.performTextReplacement
import androidx.test.espresso.Espresso
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import kotlinx.coroutines.launch
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.FixMethodOrder
import org.junit.Test
import org.junit.runners.MethodSorters
import ro.galsato.agentia.models.PaymentError
import ro.galsato.agentia.models.PaymentSuccess
import ro.galsato.agentia.services.AppNav
import ro.galsato.agentia.ui.invoices.BalanceViewModel
import ro.galsato.agentia.ui.invoices.InvoicesViewModel
import ro.galsato.agentia.ui.invoices.history.InvoicesHistoryViewModel
import ro.galsato.agentia.ui.payments.PaymentFlowViewModel
import ro.galsato.agentia.ui.payments.PaymentLinkOptions
import ro.galsato.agentia.ui.payments.PaymentStatusInfo
import ro.galsato.agentia.ui.payments.cards.CardsViewModel
import ro.galsato.agentia.ui.payments.history.AllPlacesPaymentsHistoryViewModel
import ro.galsato.agentia.ui.payments.history.PaymentsHistoryViewModel
import ro.galsato.agentia.utils.DataFlow
import ro.galsato.agentia.utils.successOrNull

/** Invoices and payments as the screens use them: balance, paying on the payment page, history, cards. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING) // the partial payment uses the saved card that the cards test deletes
class PaymentJobsTest : AppTestBase() {

    /**
     * Waits until the flow holds a success whose value passes `until`; a loading or failed value
     * keeps the wait going. The default accepts any success.
     */
    private fun <T> awaitValue(what: String, flow: DataFlow<T>, until: (T) -> Boolean = { true }): T {
        await(what) { flow.value.successOrNull?.let(until) == true }
        return flow.value.successOrNull!!
    }

    private fun loggedIn() {
        logIn()
        await("the main app") { app.appNavState.value in listOf(AppNav.Main, AppNav.PreferencesManagement) }
    }

    /**
     * Reads the balance from InvoicesViewModel once it has loaded.
     */
    private fun balance(): BalanceViewModel = awaitValue("the balance", viewModel(InvoicesViewModel::class.java).balanceFlow)

    /** Chooses the invoice as the payment sheet does and asks for a link. */
    private fun link(payments: PaymentFlowViewModel, invoiceId: String, amount: Double, reconfirm: Boolean = false): PaymentLinkOptions {
        // The invoice is selected and the payment categories are awaited before the link is asked
        // for.
        payments.loadInvoices(listOf(invoiceId))
        awaitValue("the payment categories", payments.paymentCategoriesFlow)
        var options: PaymentLinkOptions? = null
        // The suspend call runs through payments.launch; its result is caught in the local var
        // that the await below polls.
        payments.launch { options = payments.generatePaymentLink(true, amount, false, reconfirm) }
        await("the payment link") { options != null }
        return options!!
    }

    /** The payment page's form, posted as the WebView would; returns the order id of the redirect. */
    private fun submitPage(url: String, action: String): String {
        // A fixed card form; the `action` field is chosen by the caller, "pay" or "fail" in these
        // tests.
        val form = FormBody.Builder().add("card_number", "5555555555554444").add("card_holder", "ANA POPESCU")
            .add("expiry", "12/30").add("action", action).build()
        // Redirects are not followed, so the page's Location header can be read instead of the
        // page it points to.
        val response = OkHttpClient.Builder().followRedirects(false).build()
            .newCall(Request.Builder().url(url).post(form).build()).execute()
        // Takes the text after the last "orderId=", so ".../result?orderId=42" gives "42". A
        // missing Location header throws.
        return response.use { it.header("Location")!!.substringAfterLast("orderId=") }
    }

    private fun status(payments: PaymentFlowViewModel, orderId: String): PaymentStatusInfo {
        // Asks for the order's status, then waits for the status flow's success value.
        payments.checkPaymentStatus(orderId)
        return awaitValue("the payment status", payments.paymentStatusFlow)
    }

    @Test
    fun aPartOfAnInvoiceGoesThroughThePaymentSheets() = onScreen("partial") {
        logInOnScreen()
        tap(R.string.invoices_pay)
        // the bar's options button stands at its end (back at the start), and its menu opens there
        shown(text(R.string.payment_client_code, ""), substring = true)
        // The two clickable nodes highest on the screen are taken as the top bar's buttons, and
        // the options button is the one that reaches furthest right.
        val bar = compose.onAllNodes(hasClickAction()).fetchSemanticsNodes().sortedBy { it.boundsInRoot.top }.take(2)
        val options = bar.maxBy { it.boundsInRoot.right }
        val end = compose.onAllNodes(isRoot()).onFirst().fetchSemanticsNode().boundsInRoot.right
        // Its centre must lie past three quarters of the root's width; with a root 1080 wide, that
        // is beyond 810.
        assertTrue(options.boundsInRoot.center.x > end * 3 / 4)
        // Matched by semantics id, because the button has no text to find it by.
        compose.onNode(SemanticsMatcher("the options button") { it.id == options.id }).performClick()
        shown(R.string.select_invoices_to_pay_select_all)
        screenshot("pay-options")
        // Back closes the options menu without choosing anything.
        Espresso.pressBack()
        // one gas invoice: the place's checkbox clears its invoices, a tap selects one; then a part of it
        compose.onNode(hasClickAction() and hasAnyAncestor(hasText("Acasa"))).assertIsDisplayed().performClick()
        tap("Invoices history gas")
        shown(R.string.invoices_history_download)
        tap(R.string.selected_invoice_to_pay_cta_partially)
        compose.onNode(hasSetTextAction()).performTextReplacement("1")
        tap(R.string.generic_continue)
        // the summary's back arrow leads back to the amount
        shown(R.string.generic_continue).onSiblings().filterToOne(hasClickAction()).assertIsDisplayed().performClick()
        shown(R.string.payment_amount_confirmation_sum)
        tap(R.string.generic_continue)
        // Two more Continue steps lead to the choice of card.
        tap(R.string.generic_continue)
        // the saved card is offered, or a new one to pay with and keep
        tap(R.string.choose_card_pay_with_new)
        shown(R.string.choose_card_pay_and_save)
        screenshot("pay-choose-card")
    }

    @Test
    fun invoicesShowTheActivePlacesBalanceAndHistory() {
        loggedIn()
        val balance = balance()
        assertTrue(balance.unpaidInvoices.isNotEmpty())
        // The total must equal the sum of the unpaid amounts, within 0.01.
        assertEquals(balance.unpaidInvoices.sumOf { it.unpaid }, balance.total, 0.01)
        assertTrue(balance.hasPayPermission)
        val history = awaitValue("the invoice history", viewModel(InvoicesHistoryViewModel::class.java).historyFlow)
        // Every unpaid invoice also shows in the history.
        assertTrue(history.map { it.id }.containsAll(balance.unpaidInvoices.map { it.id }))
        // At least one invoice in the history is fully paid.
        assertTrue(history.any { it.unpaid == 0.0 })
    }

    @Test
    fun anInvoicePaidOnThePaymentPageLowersTheBalanceAndShowsInHistory() {
        loggedIn()
        val before = balance()
        val invoice = before.unpaidInvoices.first()
        val payments = viewModel(PaymentFlowViewModel::class.java)
        val options = link(payments, invoice.id, invoice.unpaid)
        // The first link for an invoice needs no reconfirmation.
        assertTrue(!options.paymentLink.reconfirmRequired)

        val paid = status(payments, submitPage(options.paymentLink.link, "pay"))
        assertEquals(PaymentSuccess, paid.paymentStatus.state)
        assertEquals(listOf(invoice.id), paid.selectedInvoicesIds)
        // Waits for a total lower by more than half a cent, so a balance loaded before the payment
        // is not accepted; the exact difference is checked next.
        val after = awaitValue("the lower balance", viewModel(InvoicesViewModel::class.java).balanceFlow) {
            it.total < before.total - 0.005
        }
        assertEquals(before.total - invoice.unpaid, after.total, 0.01)
        assertTrue(after.unpaidInvoices.none { it.id == invoice.id })

        // Payment history dates read as dd.MM.yyyy, in the device's default time zone.
        val today = DateTimeFormatter.ofPattern("dd.MM.yyyy").format(LocalDate.now())
        val history = awaitValue("the payments history", viewModel(PaymentsHistoryViewModel::class.java).paymentHistoryFlow)
        assertTrue(history.any { it.paidAt == today && Math.abs(it.amount - invoice.unpaid) < 0.01 })
        // the card was kept, as asked, and is offered next time
        val cards = awaitValue("the cards", viewModel(CardsViewModel::class.java).cardsFlow)
        // The card kept from the form ends with the same last four digits as the card number
        // posted in submitPage.
        assertTrue(cards.any { it.number.endsWith("4444") })
    }

    @Test
    fun anOpenPaymentNeedsReconfirmingAndACancelledOnePaysNothing() {
        loggedIn()
        val before = balance()
        val invoice = before.unpaidInvoices.first()
        val payments = viewModel(PaymentFlowViewModel::class.java)
        // Each call selects the invoice again; the first opens a payment, the second for the same
        // invoice then needs reconfirmation, and the third passes reconfirm = true to get its
        // link.
        link(payments, invoice.id, invoice.unpaid)
        assertTrue(link(payments, invoice.id, invoice.unpaid).paymentLink.reconfirmRequired)
        val options = link(payments, invoice.id, invoice.unpaid, reconfirm = true)

        val cancelled = status(payments, submitPage(options.paymentLink.link, "fail"))
        assertTrue(cancelled.paymentStatus.state is PaymentError)
        // A cancelled payment leaves no invoice selected.
        assertEquals(emptyList<String>(), cancelled.selectedInvoicesIds)
    }

    @Test
    fun placesOfOneClientShareOnePaymentsHistory() {
        loggedIn()
        // The balance is loaded before the history view model is created.
        balance()
        val all = viewModel(AllPlacesPaymentsHistoryViewModel::class.java)
        val places = awaitValue("the places", all.historyFlow)
        assertEquals(2, places.size)
        // Each place's payments fill in after the list of places, so they are awaited separately.
        await("the active place's payments") { places[0].payments != null }
        assertTrue(places[0].payments!!.isNotEmpty())
        // one request filled both places, so opening the other one shows them at once
        assertEquals(places[0].payments, places[1].payments)
        // Opening the second place shows its payments among the displayed categories.
        all.togglePlaceState(places[1])
        assertTrue(all.displayedCategories.containsAll(places[1].payments!!))
    }

    @Test
    fun anAccountOfTwoPlacesListsItsInvoicesOnce() {
        // the cottage shares the home's gas account: the home's own account and the shared one are paid apart
        @Suppress("UNCHECKED_CAST")
        val (home, cottage) = (field(stored<Map<String, Any>>("users")["u-0001"]!!, "places") as Map<String, Any>).values
            .map { field(field(it, "place")!!, "accounts") as MutableList<Any> }
        // The home's first account is added to the cottage, so one account is listed under both
        // places.
        cottage.add(home[0])
        try {
            loggedIn()
            val payments = viewModel(PaymentFlowViewModel::class.java)
            payments.loadInvoices(emptyList())
            val ids = awaitValue("the payment categories", payments.paymentCategoriesFlow).flatMap { it.invoices }.map { it.id }
            // distinct() equals the list only when no invoice id is repeated.
            assertEquals(ids.distinct(), ids)
        } finally {
            // Removed in finally, so the stub's store is back as it was even if the test fails.
            cottage.remove(home[0])
        }
    }

    @Test
    fun aSavedCardIsDeletedThroughItsButton() = onScreen("cards") {
        logInOnScreen()
        tap(R.string.home_tab_more)
        tap(R.string.more_cards)
        // each card (another test may have kept one) through its delete button, the first below the list's header
        do {
            // Counts the card holder's name nodes once at least one shows: one node per card.
            val cards = shown("ANA POPESCU").let { compose.onAllNodesWithText("ANA POPESCU").fetchSemanticsNodes().size }
            val header = shown(R.string.cards_title).fetchSemanticsNode().boundsInRoot
            // The first clickable node whose top is below the header's bottom edge is taken as the
            // first card's delete button.
            val delete = compose.onAllNodes(hasClickAction()).fetchSemanticsNodes().first { it.boundsInRoot.top > header.bottom }
            compose.onNode(SemanticsMatcher("the delete button") { it.id == delete.id }).assertIsDisplayed().performClick()
            screenshot("card-delete")
            tap(R.string.delete_card_confirmation_cta)
            // the list is read again from the server, without the card
            compose.waitUntil(10_000) { compose.onAllNodesWithText("ANA POPESCU").fetchSemanticsNodes().size == cards - 1 }
        } while (cards > 1)
        shown(R.string.cards_empty_title)
        // with no card left, paying offers a new card: its info and its pay-and-save button
        Espresso.pressBack()
        tap(R.string.home_tab_dashboard)
        tap(R.string.invoices_pay)
        // A substring match, so the text may carry more around it.
        tap("Payment pay invoices", substring = true)
        tap(R.string.pay_with_card_info)
        tap(R.string.generic_understood)
        shown(R.string.pay_with_card_pay_and_save)
        screenshot("pay-new-card")
    }
}

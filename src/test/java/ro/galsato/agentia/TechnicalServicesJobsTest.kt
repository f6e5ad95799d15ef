package ro.galsato.agentia

import org.junit.Assert.assertEquals
import org.junit.Test
import androidx.test.espresso.Espresso
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.SemanticsNodeInteraction
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isEnabled
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.isPopup
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.performClick
import ro.galsato.agentia.utils.DataState
import ro.galsato.agentia.utils.successOrNull

/** A gas installation's verification: requested, given a date by the distributor's calendar, confirmed. */
class TechnicalServicesJobsTest : AppTestBase() {

    private fun <T> done(flow: () -> DataState<out T>): T {
        await("a result") { flow().let { it is DataState.Success<*> || it is DataState.Failed } }
        return flow().successOrNull ?: throw AssertionError(flow().toString())
    }

    /** Opens the dropdown field with this label and takes its first option. */
    private fun pick(label: Int) {
        tap(label)
        compose.onAllNodes(hasClickAction() and hasAnyAncestor(isPopup())).onFirst().performClick()
        compose.waitForIdle()
    }

    /** The calendar's week title ("14 - 18.12.2026") and where it stands; null while the week loads. */
    private fun week() = compose.onAllNodes(hasText(" - ", substring = true)).fetchSemanticsNodes().firstOrNull()
        ?.let { it.config[SemanticsProperties.Text][0].text to it.boundsInRoot }

    /** The calendar's chevrons, either side of its week title: back a week, on a week. */
    private fun chevrons() = week()!!.second.let { title ->
        compose.onAllNodes(hasClickAction() and SemanticsMatcher("by the week title") { it.boundsInRoot.center.y in title.top..title.bottom })
    }

    /**
     * The first slot that the calendar offers: the days before it are past or too near (the next two days);
     * late in the week that leaves none in it, and the next week has them.
     */
    private fun firstFreeSlot(): SemanticsNodeInteraction {
        val free = hasText("08-12") and isEnabled()
        shown("08-12")
        if (compose.onAllNodes(free).fetchSemanticsNodes().isEmpty()) {
            chevrons()[1].performClick()
            compose.waitUntil(10_000) { compose.onAllNodes(free).fetchSemanticsNodes().isNotEmpty() }
        }
        return compose.onAllNodes(free).onFirst()
    }

    @Test
    fun anInspectionIsScheduledAndConfirmedAfterTheDataAgreement() = onScreen("inspection") {
        logInOnScreen()
        tap(R.string.home_tab_services)
        tap(R.string.inspection_action_schedule)
        screenshot("ts-agreement")
        tap(R.string.technical_services_agreement_agree)
        shown(R.string.technical_services_schedule_action)
        tap(R.string.technical_services_request_package)
        tap("Pachet Siguranta", substring = true)
        // the calendar's chevrons, either side of its week title, show and move a week on and back
        shown(" - ", substring = true)
        val week = week()!!.first
        val chevrons = chevrons().assertCountEquals(2)
        chevrons[1].assertIsDisplayed().performClick()
        compose.waitUntil(10_000) { week()?.first.let { it != null && it != week } }
        screenshot("ts-next-week")
        chevrons[0].assertIsDisplayed().performClick()
        compose.waitUntil(10_000) { week()?.first == week }
        // the first day the calendar offers
        firstFreeSlot().assertIsDisplayed().performClick()
        tap(R.string.technical_services_schedule_action)
        shown(R.string.technical_services_schedule_success_title)
        screenshot("ts-scheduled")
        tap(R.string.generic_ok)
        tap(R.string.inspection_action_confirm)
        shown(R.string.technical_services_confirm_title)
        screenshot("ts-confirm")
        tap(R.string.technical_services_confirm_action)
        // back on the tab, no dialog left, the appointment confirmed
        shown(R.string.ongoing_extra_service_status_confirmed)
        compose.onAllNodesWithText(text(R.string.technical_services_confirm_title)).assertCountEquals(0)
        compose.onAllNodesWithText(text(R.string.technical_services_agreement_title)).assertCountEquals(0)
        screenshot("ts-confirmed")
        assertEquals("confirmed", stored<Map<String, Any>>("osps")["OSP-0001"]!!.let { field(it, "status") })
    }

    @Test
    fun anInspectionIsRequested() = onScreen("request") {
        logInOnScreen()
        tap(R.string.home_tab_services)
        tap("Acasa")
        tap("Casa de vacanta")
        tap(R.string.inspection_action_request)
        agreeIfAsked(R.string.technical_services_request_action)
        shown(R.string.technical_services_request_action)
        tap("Verificare instalatie")
        pick(R.string.technical_services_request_package)
        pick(R.string.technical_services_request_date)
        pick(R.string.technical_services_request_interval)
        screenshot("ts-request")
        tap(R.string.technical_services_request_action)
        shown(R.string.technical_services_request_success_title)
        tap(R.string.generic_ok)
        buttonUnder("Verificare instalatie", R.string.inspection_action_schedule)
        screenshot("ts-requested")
        val osps = stored<Map<String, Any>>("osps").values.filter { field(field(it, "place")!!, "poc") == "5001000002" }
        assertEquals(1, osps.count { field(it, "type") == "verification" })
    }

    /** The button with this label nearest below the text [under] (an item of the tab's lists). */
    private fun buttonUnder(under: String, label: Int): SemanticsNodeInteraction {
        // scrolled on past it, so that the items under it are composed too
        compose.onAllNodes(hasScrollAction()).onFirst().performScrollToNode(hasText(under))
            .performSemanticsAction(SemanticsActions.ScrollBy) { it(0f, 300f) }
        val top = compose.onAllNodesWithText(under).onFirst().fetchSemanticsNode().boundsInRoot.top
        val buttons = compose.onAllNodesWithText(text(label))
        val index = buttons.fetchSemanticsNodes().withIndex().filter { it.value.boundsInRoot.top > top }
            .minBy { it.value.boundsInRoot.top }.index
        return buttons[index].performScrollTo().assertIsDisplayed()
    }

    /** The data agreement is asked once a place; if it is asked now, the user agrees. */
    private fun agreeIfAsked(next: Int) {
        compose.waitUntil(10_000) { listOf(R.string.technical_services_agreement_agree, next).any { compose.onAllNodesWithText(text(it)).fetchSemanticsNodes().isNotEmpty() } }
        if (compose.onAllNodesWithText(text(R.string.technical_services_agreement_agree)).fetchSemanticsNodes().isNotEmpty())
            tap(R.string.technical_services_agreement_agree)
    }

    @Test
    fun anExtraServiceOfACategoryIsRequestedScheduledAndConfirmed() = onScreen("extra") {
        logInOnScreen()
        tap(R.string.home_tab_services)
        tap("Acasa")
        tap("Casa de vacanta")
        compose.onAllNodes(hasScrollAction()).onFirst().performScrollToNode(hasText("Centrala termica"))
        screenshot("extra-tab")
        tap("Centrala termica")
        shown("Curatare centrala")
        screenshot("extra-category")
        tap(R.string.extra_services_request)
        agreeIfAsked(R.string.technical_services_extra_request_title)
        shown(R.string.technical_services_extra_request_title)
        pick(R.string.technical_services_request_date)
        pick(R.string.technical_services_request_interval)
        screenshot("extra-request")
        tap(R.string.technical_services_request_action)
        tap(R.string.generic_ok)
        // from the category back to the tab
        Espresso.pressBack()
        buttonUnder("Verificare centrala", R.string.inspection_action_schedule).performClick()
        agreeIfAsked(R.string.technical_services_schedule_action)
        firstFreeSlot().assertIsDisplayed().performClick()
        screenshot("extra-schedule")
        tap(R.string.technical_services_schedule_action)
        tap(R.string.generic_ok)
        buttonUnder("Verificare centrala", R.string.inspection_action_confirm).performClick()
        agreeIfAsked(R.string.technical_services_confirm_action)
        tap(R.string.technical_services_confirm_action)
        compose.onAllNodesWithText(text(R.string.technical_services_confirm_title)).assertCountEquals(0)
        buttonUnder("Verificare centrala", R.string.inspection_action_reschedule)
        val osp = stored<Map<String, Any>>("osps").values.single { field(it, "title") == "Verificare centrala" }
        assertEquals("confirmed", field(osp, "status"))
    }
}

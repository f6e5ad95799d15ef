package ro.galsato.agentia

import android.content.Intent
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.assertHeightIsEqualTo
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasParent
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipeUp
import androidx.compose.ui.unit.dp
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import ro.galsato.agentia.services.AppNav

/** The home shell with its five tabs, the dashboard, and the restricted home of the guest app. */
class HomeJobsTest : AppTestBase() {

    @Test
    fun eachHomeTabShowsItsContentAndTheDashboardLeadsToTheInvoicesHistory() {
        logInOnScreen()
        // the dashboard: the places tooltip (two places), the balance with its buttons
        shown(R.string.tooltip_consumption_place)
        tap(R.string.tooltip_consumption_place)
        shown(R.string.invoices_pay)
        shown(R.string.dashboard_see_invoices_history)
        screenshot("dashboard")
        // the offers row at the bottom; its generic offer opens its web page outside the app. The widgets there
        // shimmer (an endless animation) while they load, and waiting for the screen to settle then never ended:
        // the clock is held while the list is swiped up, until the offers show.
        val offers = SemanticsMatcher.keyIsDefined(SemanticsProperties.HorizontalScrollAxisRange) and hasScrollToIndexAction()
        compose.mainClock.autoAdvance = false
        await("the offers") {
            // With the clock held, each round swipes once and moves time 500 ms by hand.
            compose.onAllNodes(hasScrollAction()).onFirst().performTouchInput { swipeUp() }
            compose.mainClock.advanceTimeBy(500)
            // The offers count as shown once the row holds a clickable child.
            compose.onAllNodes(hasParent(offers) and hasClickAction()).fetchSemanticsNodes().isNotEmpty()
        }
        // Back on, so later waits advance time again.
        compose.mainClock.autoAdvance = true
        compose.onNode(offers).performScrollToNode(hasText("Aplicatia Galsato"))
        tap("Afla mai mult")
        screenshot("dashboard-offers")
        // The next activity the app started, as Robolectric recorded it; null if none was started.
        val page = shadowOf(ApplicationProvider.getApplicationContext<App>()).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, page.action)
        assertEquals("https://www.utility.example/aplicatia/", page.dataString)
        // the bottom bar keeps its 56 dp, so that each tab's content gets the rest of the screen
        tab(R.string.home_tab_invoices).assertHeightIsEqualTo(56.dp)
        shown(R.string.invoices_total_due)
        tab(R.string.home_tab_index).assertHeightIsEqualTo(56.dp)
        shown(R.string.generic_gas)
        tab(R.string.home_tab_services).assertHeightIsEqualTo(56.dp)
        shown(R.string.ongoing_extra_services_header)
        shown(R.string.ongoing_extra_service_status)
        screenshot("home-services")
        tab(R.string.home_tab_more).assertHeightIsEqualTo(56.dp)
        shown(R.string.more_places)
        screenshot("home-more")
        // Back to the dashboard, where the history button is.
        tab(R.string.home_tab_dashboard).assertHeightIsEqualTo(56.dp)
        tap(R.string.dashboard_see_invoices_history)
        shown(R.string.invoices_history_title)
        shown(R.string.invoices_history_period_filter)
        screenshot("invoices-history")
    }
}

/** The guest app: the restricted home and its tabs, then a login from the More tab. */
class GuestHomeJobsTest : AppTestBase() {
    @Test
    fun aGuestSeesTheRestrictedTabsAndLogsInFromMore() {
        toLoginForm()
        // Skipping the login form leads into the guest app.
        tap(R.string.login_skip)
        await("the guest app") { app.appNavState.value == AppNav.Anonymous }
        shown(R.string.dashboard_guest_title)
        tab(R.string.home_tab_invoices).assertHeightIsEqualTo(56.dp)
        shown(R.string.home_guest_invoices)
        tab(R.string.home_tab_index).assertHeightIsEqualTo(56.dp)
        shown(R.string.home_guest_index)
        tab(R.string.home_tab_services).assertHeightIsEqualTo(56.dp)
        shown(R.string.home_guest_services)
        tab(R.string.home_tab_more).assertHeightIsEqualTo(56.dp)
        screenshot("guest-more")
        // The More tab's login goes back to the login screen, and a login from there ends on the
        // full home.
        tap(R.string.more_login_button)
        await("the login screen") { app.appNavState.value == AppNav.Auth }
        logInOnForm()
        shown(R.string.invoices_pay)
        screenshot("guest-logged-in")
    }
}

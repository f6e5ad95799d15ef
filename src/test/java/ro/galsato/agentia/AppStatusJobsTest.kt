/*
 * Checks what the app does at start from the stub backend's status: maintenances, version checks,
 * the onboarding pages, and the HTTP inspector's notification. Each test changes the stub before
 * its first await, and that first await reads `app`, which launches the activity through the base
 * class, so the app's first status check already sees the change. The @After hook clears the
 * maintenances and sets the version back to 138 with severity "ignore", so a maintenance or update
 * screen left by one test does not hold the next test's app.
 */
package ro.galsato.agentia

import android.app.Activity
import android.app.NotificationManager
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.test.assertCountEquals
import androidx.test.core.app.ApplicationProvider
import androidx.compose.ui.test.onAllNodesWithText
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import ro.galsato.agentia.services.AppNav

/** What the server says of the app at start (a maintenance, or a newer version to install), and the first pages. */
class AppStatusJobsTest : AppTestBase() {

    @After
    fun clearStatus() {
        backend.clearMaintenances()
        backend.setAppVersion(138, "ignore")
    }

    @Test
    fun aGeneralMaintenanceHoldsTheAppButASectionsDoesNot() {
        // Three maintenances at once: one for a section, one general with "info" severity and one
        // general with "critical" severity; the assertion expects the critical general one's title
        // on the maintenance screen.
        backend.setMaintenance("facturi", "critical", "Facturi", "Facturile revin curand")
        backend.setMaintenance("general", "info", "Anunt", "Lucrari planificate")
        backend.setMaintenance("general", "critical", "Lucrari", "Revenim in curand")
        await("the maintenance screen") { app.appNavState.value is AppNav.GeneralMaintenance }
        assertEquals("Lucrari", (app.appNavState.value as AppNav.GeneralMaintenance).maintenance.title)
    }

    @Test
    fun aGeneralMaintenanceIsCheckedAgainUntilItEnds() {
        backend.setMaintenance("general", "critical", "Lucrari", "Revenim in curand")
        await("the maintenance screen") { app.appNavState.value is AppNav.GeneralMaintenance }
        // still under maintenance at the first check, over by the next one
        backend.clearMaintenances()
        backend.setMaintenance("general", "critical", "Lucrari prelungite", "Revenim mai tarziu")
        // Each poll moves the main looper's clock 61 seconds ahead, so a recheck scheduled on that
        // looper runs without real waiting; the app must stay on the maintenance screen but show
        // the new title.
        await("the first check") { laterBy(61); (app.appNavState.value as? AppNav.GeneralMaintenance)?.maintenance?.title == "Lucrari prelungite" }
        backend.clearMaintenances()
        // With no maintenance left, the next recheck lets the app go on to onboarding.
        await("the next check") { laterBy(61); app.appNavState.value == AppNav.Onboarding }
    }

    /**
     * idleFor runs every main-looper task due within this span of Robolectric's virtual clock,
     * which moves the clock ahead as it goes.
     */
    private fun laterBy(seconds: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))

    @Test
    fun aSectionMaintenanceShowsOnItsOwnTabAlone() {
        backend.setMaintenance("facturi", "critical", "Facturi", "Facturile revin curand")
        logInOnScreen()
        // After login the home tab must not show the invoices section's maintenance text anywhere.
        compose.onAllNodesWithText("Facturile revin curand").assertCountEquals(0)
        tap(R.string.home_tab_invoices)
        shown("Facturile revin curand")
        screenshot("maintenance-invoices")
        tap(R.string.home_tab_services)
        compose.onAllNodesWithText("Facturile revin curand").assertCountEquals(0)
    }

    @Test
    fun aNewerCriticalVersionAsksForTheUpdate() {
        backend.setAppVersion(139, "critical")
        await("the update screen") { app.appNavState.value is AppNav.AppUpdateAvailable }
        assertEquals(139, (app.appNavState.value as AppNav.AppUpdateAvailable).appVersion.versionNumber)
    }

    @Test
    fun anOptionalUpdateOnceSkippedLetsTheUserIn() {
        backend.setAppVersion(139, "warning")
        await("the update screen") { app.appNavState.value is AppNav.AppUpdateAvailable }
        app.skipAppUpdate()
        await("onboarding") { app.appNavState.value == AppNav.Onboarding }
    }

    @Test
    fun theOnboardingPagesLeadToTheLoginForm() {
        await("onboarding") { app.appNavState.value == AppNav.Onboarding }
        shown(R.string.onboarding_first_slide_title)
        shown(R.string.onboarding_first_slide_description)
        tap(R.string.generic_continue)
        shown(R.string.onboarding_second_slide_title)
        tap(R.string.generic_continue)
        shown(R.string.onboarding_third_slide_title)
        screenshot("onboarding-last")
        tap(R.string.onboarding_begin)
        shown(R.string.login_button)
        assertEquals(AppNav.Auth, app.appNavState.value)
    }

    @Test
    fun theHttpInspectorsNotificationOpensTheAppsRequests() {
        logInOnScreen()
        val manager = ApplicationProvider.getApplicationContext<App>().getSystemService(NotificationManager::class.java)
        // single() fails the test if no notification, or more than one, is on a channel whose id
        // starts with this prefix.
        val recording = shadowOf(manager).allNotifications.single { it.channelId.startsWith("chucker") }
        // The Intent that the notification's PendingIntent would send when tapped.
        val intent = shadowOf(recording.contentIntent).savedIntent
        @Suppress("UNCHECKED_CAST")
        val inspector = Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<Activity>, intent).setup().get()
        // Walks the view tree depth first and collects the text of every TextView; other leaf
        // views add nothing.
        fun texts(view: View): List<String> = if (view is ViewGroup) (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
            else listOfNotNull((view as? TextView)?.text?.toString())
        // A listed request passes when its line is GET or POST followed by a path under
        // /myservices/v1/, for example "GET /myservices/v1/x".
        await("the app's requests listed") { texts(inspector.window.decorView).any { it.matches(Regex("(GET|POST) /myservices/v1/.+")) } }
    }
}

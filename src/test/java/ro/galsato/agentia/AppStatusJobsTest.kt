package ro.galsato.agentia

import android.os.Looper
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ActivityScenario
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import ro.galsato.agentia.services.AppNav
import ro.galsato.agentia.ui.GalsatoViewModel
import ro.galsato.agentia.ui.MainActivity

/** What the server says of the app at start: a general maintenance, or a newer version to install. */
@RunWith(RobolectricTestRunner::class)
class AppStatusJobsTest {
    private val backend = TestHost.start()
    private var scenario: ActivityScenario<MainActivity>? = null

    @After
    fun tearDown() {
        backend.clearMaintenances()
        backend.setAppVersion(138, "ignore")
        scenario?.close()
    }

    private fun start(): GalsatoViewModel {
        var model: GalsatoViewModel? = null
        scenario = ActivityScenario.launch(MainActivity::class.java).onActivity {
            model = ViewModelProvider(it)[GalsatoViewModel::class.java]
        }
        return model!!
    }

    private fun await(app: GalsatoViewModel, what: String, until: (AppNav?) -> Boolean) {
        repeat(400) {
            shadowOf(Looper.getMainLooper()).idle()
            if (until(app.appNavState.value)) return
            Thread.sleep(25)
        }
        fail("$what; screen is ${app.appNavState.value}")
    }

    @Test
    fun aGeneralMaintenanceHoldsTheAppButASectionsDoesNot() {
        backend.setMaintenance("facturi", "critical", "Facturi", "Facturile revin curand")
        backend.setMaintenance("general", "info", "Anunt", "Lucrari planificate")
        backend.setMaintenance("general", "critical", "Lucrari", "Revenim in curand")
        val app = start()
        await(app, "the maintenance screen") { it is AppNav.GeneralMaintenance }
        assertEquals("Lucrari", (app.appNavState.value as AppNav.GeneralMaintenance).maintenance.title)
    }

    @Test
    fun aNewerCriticalVersionAsksForTheUpdate() {
        backend.setAppVersion(139, "critical")
        val app = start()
        await(app, "the update screen") { it is AppNav.AppUpdateAvailable }
        assertEquals(139, (app.appNavState.value as AppNav.AppUpdateAvailable).appVersion.versionNumber)
    }

    @Test
    fun anOptionalUpdateOnceSkippedLetsTheUserIn() {
        backend.setAppVersion(139, "warning")
        val app = start()
        await(app, "the update screen") { it is AppNav.AppUpdateAvailable }
        app.skipAppUpdate()
        await(app, "onboarding") { it == AppNav.Onboarding }
    }
}

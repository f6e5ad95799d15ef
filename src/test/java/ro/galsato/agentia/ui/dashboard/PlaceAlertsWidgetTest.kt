/*
 * Renders PlaceAlertsWidget alone, with a maintenance notice and alerts that failed to load, and
 * checks that the notice shows and that the retry button hands the failure's error to its
 * callback.
 */
package ro.galsato.agentia.ui.dashboard

import android.content.Context
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import java.io.IOException
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ro.galsato.agentia.R
import ro.galsato.agentia.models.Maintenance
import ro.galsato.agentia.models.MaintenanceFeature
import ro.galsato.agentia.models.MaintenanceType
import ro.galsato.agentia.utils.DataState

/**
 * A plain Application is used instead of the app's own, so only the widget is set up.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class PlaceAlertsWidgetTest {

    @get:Rule
    val compose = createComposeRule()

    @Test
    fun alertsThatFailToLoadShowTheirRetryBesideAMaintenanceNotice() {
        val error = IOException("no network")
        // Collects each Throwable that onRetryClick receives.
        val retried = mutableListOf<Throwable>()
        compose.setContent {
            PlaceAlertsWidget(
                maintenance = Maintenance(MaintenanceFeature.DASHBOARD, "Lucrari programate", "Revenim curand", MaintenanceType.WARNING),
                alertsState = DataState.Failed(error),
                onAlertClick = {},
                onRetryClick = { retried += it },
            )
        }
        compose.onNodeWithText("Lucrari programate").assertExists()
        // The retry label is read from resources, so the lookup matches the text the widget shows.
        compose.onNodeWithText(ApplicationProvider.getApplicationContext<Context>().getString(R.string.generic_retry)).performClick()
        // Exactly one retry with the very error of the Failed state; a second call or another
        // error fails the check.
        assertEquals(listOf<Throwable>(error), retried)
    }
}

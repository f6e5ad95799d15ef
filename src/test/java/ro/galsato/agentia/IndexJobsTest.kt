/*
 * Checks meter readings in two ways: `IndexJobsTest` logs in through the view models and calls the
 * index view models directly, while `IndexScreenJobsTest` does the same work by tapping through
 * the screens. In `IndexJobsTest`, each test reaches the Index tab through `indexTab`. It then
 * sends or loads data through another view model and waits on that model's `DataFlow` until it
 * succeeds or fails. `await` is the polling loop for all of this: it runs the main looper between
 * checks, so any work posted by the view models gets done.
 */
package ro.galsato.agentia

import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performTextReplacement
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipeUp
import android.os.Looper
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import java.io.File
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import ro.galsato.agentia.api.GenericApiException
import ro.galsato.agentia.models.ContractDivision
import ro.galsato.agentia.services.AppNav
import ro.galsato.agentia.ui.GalsatoViewModel
import ro.galsato.agentia.ui.MainActivity
import ro.galsato.agentia.ui.auth.login.LoginViewModel
import ro.galsato.agentia.ui.index.IndexInfoState
import ro.galsato.agentia.ui.index.IndexInfoViewModel
import ro.galsato.agentia.ui.index.IndexViewModel
import ro.galsato.agentia.ui.index.SendMultipleIndexesViewModel
import ro.galsato.agentia.ui.index.history.IndexHistoryViewModel
import ro.galsato.agentia.ui.index.prognosis.IndexPrognosisViewModel
import ro.galsato.agentia.ui.index.scan.ScannedIndexViewModel
import ro.galsato.agentia.utils.DataFlow
import ro.galsato.agentia.utils.DataState
import ro.galsato.agentia.utils.failedOrNull
import ro.galsato.agentia.utils.successOrNull

/** Meter readings for the active place (stubs/backend: the gas reading window is open, electricity's is closed). */
@RunWith(RobolectricTestRunner::class)
class IndexJobsTest {
    /**
     * Kotlin runs property initializers in the order they are declared, so the stub host is
     * already running when `MainActivity` launches on the next line, and the activity exists
     * before `viewModel` asks for its model.
     */
    private val backend = TestHost.start()
    private val scenario = ActivityScenario.launch(MainActivity::class.java)
    /**
     * The model is scoped to the launched activity, so this is the same `GalsatoViewModel`
     * instance the activity uses for navigation.
     */
    private val app = viewModel(GalsatoViewModel::class.java)

    /**
     * JUnit makes a fresh instance for each test, so each test launches its own activity and
     * closes it here.
     */
    @After
    fun tearDown() = scenario.close()

    private fun <T : ViewModel> viewModel(type: Class<T>): T {
        var model: T? = null
        // `onActivity` runs the block on the main thread before it returns, and that is why
        // `model!!` below always finds a value.
        scenario.onActivity { model = ViewModelProvider(it)[type] }
        return model!!
    }

    private fun await(what: String, until: () -> Boolean) {
        // There are 400 rounds, each sleeping 25 ms, so the wait lasts about ten seconds plus the
        // time spent idling. The looper is idled before each check so that posted callbacks can
        // update the state.
        repeat(400) {
            shadowOf(Looper.getMainLooper()).idle()
            if (until()) return
            Thread.sleep(25)
        }
        // The failure message names what was awaited and the navigation state at that moment,
        // which shows which screen the app got stuck on.
        fail("$what; screen is ${app.appNavState.value}")
    }

    private fun <T> DataFlow<T>.awaitEnd(what: String): DataState<out T> {
        // Any other state, such as loading, keeps the loop waiting. The state that ended the wait
        // is what gets returned, so callers can pick it apart with `successOrNull` or
        // `failedOrNull`.
        await(what) { value is DataState.Success<*> || value is DataState.Failed }
        return value
    }

    /** Logs in and opens the index tab: the view model and the active place's gas and electricity index. */
    private fun indexTab(): IndexViewModel {
        // The order matters: onboarding has to be showing before it is marked as shown, and the
        // login follows it. Either `Main` or `PreferencesManagement` counts as having arrived.
        await("onboarding first") { app.appNavState.value == AppNav.Onboarding }
        app.setOnboardingShown()
        viewModel(LoginViewModel::class.java).login("ana@example.com", "Parola123")
        await("the main app") { app.appNavState.value in listOf(AppNav.Main, AppNav.PreferencesManagement) }
        return viewModel(IndexViewModel::class.java).also {
            // Both index flows must finish before `info()` is called on them, because `info()`
            // assumes a success is already there.
            it.gasIndexFlow.awaitEnd("gas index")
            it.electricityIndexFlow.awaitEnd("electricity index")
        }
    }

    /**
     * This throws if the flow does not hold a successful `IndexInfo`, so it may only be called
     * after that flow has ended in success.
     */
    private fun DataFlow<IndexInfoState>.info(): IndexInfoViewModel =
        (value.successOrNull as IndexInfoState.IndexInfo).info

    @Test
    fun aGasReadingIsSentAndComesBackInTheHistory() {
        val index = indexTab()
        val gas = index.gasIndexFlow.info()
        assertTrue(gas.installation.isInReadingPeriod)
        assertFalse(index.electricityIndexFlow.info().installation.isInReadingPeriod)

        // The reading sits above the last one, for example 1000 becomes 1037, so the backend
        // should accept it.
        val reading = gas.lastIndex + 37
        index.sendIndex(gas.installation.id, ContractDivision.GAS, reading, gas.lastIndex, gas.selectedMeterId)
        assertEquals(ContractDivision.GAS, index.sendGasIndexFlow.awaitEnd("send").successOrNull)
        // the index card reloads: sent, with the new reading as the last one
        await("index reloaded") { index.gasIndexFlow.value.successOrNull.let { it is IndexInfoState.IndexInfo && it.info.indexSent } }
        assertEquals(reading, index.gasIndexFlow.info().lastIndex)

        val history = viewModel(IndexHistoryViewModel::class.java)
        history.loadIndexHistory(ContractDivision.GAS, gas.installation.autoReadCode, gas.installation.id, gas.selectedMeterId)
        // The history holds groups of entries. The first entry of the first group is taken as the
        // newest.
        val newest = history.historyFlow.awaitEnd("history").successOrNull!!.values.first().first()
        assertEquals(reading, newest.index)
        // The date is compared with the test machine's current date, so the new entry is expected
        // to carry today's date.
        assertEquals(java.time.LocalDate.now(), newest.date)
    }

    @Test
    fun refusedReadingsShowTheServersReason() {
        val index = indexTab()
        // below the last reading
        val gas = index.gasIndexFlow.info()
        // Half of the last reading, for example 1000 becomes 500, lies below it, so this send
        // should be refused.
        index.sendIndex(gas.installation.id, ContractDivision.GAS, gas.lastIndex / 2, gas.lastIndex, gas.selectedMeterId)
        val belowLast = index.sendGasIndexFlow.awaitEnd("send").failedOrNull
        assertTrue(belowLast.toString(), belowLast is GenericApiException && belowLast.message!!.isNotBlank())
        // After the refusal, the card still reports the reading as not sent.
        assertFalse(index.gasIndexFlow.info().indexSent)

        // electricity, with its reactive readings, outside its reading period
        val electricity = index.electricityIndexFlow.info()
        val multiple = viewModel(SendMultipleIndexesViewModel::class.java)
        multiple.loadIndex(electricity.consumptionPlaceId, electricity.clientId, electricity.installation.id, electricity.selectedMeterId)
        val current = multiple.currentIndexFlow.awaitEnd("electricity index").successOrNull!!
        // The active value is 10 above the last reading, and both reactive values are 5. The
        // refusal here comes from the closed reading window, not from the values themselves.
        multiple.sendIndex(electricity.consumptionPlaceId, electricity.clientId, current.id, current.lastIndex + 10, 5, 5, electricity.selectedMeterId)
        val closed = multiple.sendIndexFlow.awaitEnd("send").failedOrNull
        assertTrue(closed.toString(), closed is GenericApiException && closed.message!!.isNotBlank())
    }

    @Test
    fun theGasPrognosisLoadsForTheComingYear() {
        val gas = indexTab().gasIndexFlow.info()
        val prognosis = viewModel(IndexPrognosisViewModel::class.java)
        prognosis.getIndexPrognosis(gas.installation.id)
        val data = prognosis.prognosisFlow.awaitEnd("prognosis").successOrNull!!
        assertEquals(gas.installation.id, data.installationNo)
        // The prognosis has one entry for each month of the coming year, and none of them is below
        // the current reading.
        assertEquals(12, data.prognosis.size)
        assertTrue(data.prognosis.all { it.index >= gas.lastIndex })
    }

    @Test
    fun aScannedReadingIsSentEvenWhenItsPhotoIsNot() {
        val index = indexTab()
        val gas = index.gasIndexFlow.info()
        val scanned = viewModel(ScannedIndexViewModel::class.java)
        await("places") { scanned.consumptionPlacesFlow.value.successOrNull?.activePlace != null }
        val reading = gas.lastIndex + 40
        // This file is never written, so the photo upload has nothing to send, yet the reading is
        // still expected to succeed.
        val noPhoto = File(ApplicationProvider.getApplicationContext<App>().cacheDir, "none")
        scanned.sendIndex(ContractDivision.GAS, reading, gas.installation.id, noPhoto, gas.selectedMeterId)
        assertEquals(Unit, scanned.sendIndexFlow.awaitEnd("send").successOrNull)
        // The tab's own flow has to pick up the scanned reading, which shows that
        // `ScannedIndexViewModel` and `IndexViewModel` reach the same data.
        await("the index tab shows it") { index.gasIndexFlow.value.successOrNull.let { it is IndexInfoState.IndexInfo && it.info.lastIndex == reading } }
    }
}

/**
 * The Index tab on the screen, reached through the login form (stubs/backend: the second place's
 * electricity is a business account with its reading window open).
 */
class IndexScreenJobsTest : AppTestBase() {
    /** Through the login form to the Index tab of the active place, as a user does. */
    private fun indexTabOnScreen() {
        logInOnScreen()
        tab(R.string.home_tab_index)
    }

    /** Scrolls the tab's list to the node with this text. */
    private fun scrollTo(label: Any, substring: Boolean = false) {
        // A resource id is turned into its string, and anything else is matched through
        // `toString()`.
        val name = if (label is Int) text(label) else label.toString()
        compose.onAllNodes(hasScrollToNodeAction()).onFirst().performScrollToNode(hasText(name, substring))
    }

    @Test
    fun theIndexTabShowsBothDivisionsWithTheTooltipAndTheConsumptionGraph() {
        indexTabOnScreen()
        shown(R.string.generic_gas)
        shown(R.string.generic_electricity)
        screenshot("index-tab")
        tap(R.string.tooltip_electricity)
        // the gas consumption of the last twelve months, as a graph with its total
        scrollTo(R.string.consumption_graph_gas_title)
        shown(R.string.consumption_graph_gas_title)
        shown(R.string.consumption_graph_12_months)
        // The total contains a number, so only part of the string is matched.
        shown(R.string.consumption_graph_total, substring = true)
        screenshot("index-graph")
    }

    @Test
    fun aBusinessPlaceSendsItsThreeElectricityIndexes() {
        indexTabOnScreen()
        tap(R.string.tooltip_electricity)
        tap("Acasa")
        tap("Casa de vacanta")
        shown("Casa de vacanta")
        // the new place's tabs come with the tooltip again
        if (compose.onAllNodesWithText(text(R.string.tooltip_electricity)).fetchSemanticsNodes().isNotEmpty()) tap(R.string.tooltip_electricity)
        tab(R.string.generic_electricity)
        tap(R.string.index_send_index_cta)
        shown(R.string.index_counter_header_info)
        val fields = compose.onAllNodes(hasSetTextAction())
        // The three values go into the first three editable fields in screen order: the active
        // index, then the two reactive ones.
        listOf("99999", "120", "80").forEachIndexed { i, value -> fields[i].performTextReplacement(value) }
        screenshot("multiple-indexes")
        tap(R.string.index_send_index_cta)
        // back on the tab, the electricity card shows the sent reading, which can still be changed
        shown(text(R.string.index_b2b_save_you_can_modify, "").trim(), substring = true)
        shown("99999")
        screenshot("multiple-indexes-sent")
    }

    @Test
    fun anEnergyTipOpensItsAnswers() {
        indexTabOnScreen()
        tap(R.string.tooltip_electricity)
        val tip = "Ce temperatura sa setez?"
        // The tip lies below the visible part of the list, so the first scrollable node is swiped
        // up until the tip's text is present.
        while (compose.onAllNodesWithText(tip).fetchSemanticsNodes().isEmpty()) {
            compose.onAllNodes(hasScrollToNodeAction()).onFirst().performTouchInput { swipeUp() }
        }
        tap(tip)
        shown("20-21 grade ziua", substring = true)
        screenshot("index-tip")
    }
}

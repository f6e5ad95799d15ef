package ro.galsato.agentia

import android.os.Looper
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ActivityScenario
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import ro.galsato.agentia.models.GreenBillState
import ro.galsato.agentia.services.AppNav
import ro.galsato.agentia.ui.GalsatoViewModel
import ro.galsato.agentia.ui.MainActivity
import ro.galsato.agentia.ui.auth.login.LoginViewModel
import ro.galsato.agentia.ui.greenbill.activation.GreenBillActivationViewModel
import ro.galsato.agentia.ui.greenbill.details.GreenBillDetailsViewModel
import ro.galsato.agentia.utils.DataState
import ro.galsato.agentia.utils.isFailed
import ro.galsato.agentia.utils.successOrNull

/** The e-invoice of a place, through the view models its screens use. */
@RunWith(RobolectricTestRunner::class)
class PlacesJobsTest {
    private val backend = TestHost.start()
    private val scenario = ActivityScenario.launch(MainActivity::class.java)

    @After
    fun tearDown() = scenario.close()

    private fun <T : ViewModel> viewModel(type: Class<T>, key: String = type.name): T {
        var model: T? = null
        scenario.onActivity { model = ViewModelProvider(it)[key, type] }
        return model!!
    }

    private fun await(what: String, until: () -> Boolean) {
        repeat(400) {
            shadowOf(Looper.getMainLooper()).idle()
            if (until()) return
            Thread.sleep(25)
        }
        fail(what)
    }

    private fun logIn() {
        val app = viewModel(GalsatoViewModel::class.java)
        await("onboarding first") { app.appNavState.value == AppNav.Onboarding }
        app.setOnboardingShown()
        val login = viewModel(LoginViewModel::class.java)
        login.login("ana@example.com", "Parola123")
        await("logged in") { login.loginFlow.value is DataState.Success<*> }
    }

    @Test
    fun activatesTheEInvoiceWithTheEmailedCodeThenDeactivatesIt() {
        logIn()
        val status = viewModel(GreenBillDetailsViewModel::class.java)
        status.loadGreenBillStatus("5001000002", "210000000201", "1000123456")
        await("status shown") { status.greenBillStatusFlow.value.successOrNull?.status?.state == GreenBillState.NOT_ACTIVE }

        val activation = viewModel(GreenBillActivationViewModel::class.java)
        activation.loadGreenBillStatus("5001000002", "1000123456", "210000000201")
        await("contract offered") { activation.greenBillStatusFlow.value.successOrNull?.singleOrNull()?.selected == true }
        activation.initGreenBill("ana.pop@example.com")
        await("code sent") { activation.initFlow.value.successOrNull != null }
        activation.activateGreenBillWithActivationCode("000000")
        await("a wrong code is refused") { activation.activationTokenFlow.value.isFailed }
        activation.activateGreenBillWithActivationCode(backend.lastCode("ana.pop@example.com")!!)
        await("activated") { activation.activationTokenFlow.value.successOrNull != null }
        await("status active") { status.greenBillStatusFlow.value.successOrNull?.status?.state == GreenBillState.ACTIVE }
        assertEquals("ana.pop@example.com", status.greenBillStatusFlow.value.successOrNull!!.email)

        status.loadGreenBillDeactivationReasons()
        await("reasons shown") { status.deactivationReasonsFlow.value.successOrNull?.isNotEmpty() == true }
        status.deactivateGreenBill("", status.deactivationReasonsFlow.value.successOrNull!!.first())
        await("status inactive again") { status.greenBillStatusFlow.value.successOrNull?.status?.state == GreenBillState.NOT_ACTIVE }
    }
}

package ro.galsato.agentia

import android.os.Looper
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ActivityScenario
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import ro.galsato.agentia.models.UserPreferences
import ro.galsato.agentia.services.AppNav
import ro.galsato.agentia.services.UserState
import ro.galsato.agentia.ui.GalsatoViewModel
import ro.galsato.agentia.ui.MainActivity
import ro.galsato.agentia.ui.account.AccountDetailsViewModel
import ro.galsato.agentia.ui.account.changepassword.ChangePasswordViewModel
import ro.galsato.agentia.ui.account.editname.AccountEditNameViewModel
import ro.galsato.agentia.ui.auth.accountvalidation.AddPhoneViewModel
import ro.galsato.agentia.ui.auth.accountvalidation.EmailValidationViewModel
import ro.galsato.agentia.ui.auth.accountvalidation.PhoneValidationViewModel
import ro.galsato.agentia.ui.auth.login.LoginViewModel
import ro.galsato.agentia.ui.auth.passwordreset.PasswordResetViewModel
import ro.galsato.agentia.ui.auth.register.RegisterViewModel
import ro.galsato.agentia.ui.more.MoreViewModel
import ro.galsato.agentia.utils.DataFlow
import ro.galsato.agentia.utils.DataState
import ro.galsato.agentia.utils.successOrNull

/** The account jobs past login: register and validate, reset, edit, log out, guest. */
@RunWith(RobolectricTestRunner::class)
class AccountJobsTest {
    private val backend = TestHost.start()
    private val scenario = ActivityScenario.launch(MainActivity::class.java)
    private val app = viewModel(GalsatoViewModel::class.java)

    @After fun tearDown() = scenario.close()

    private fun <T : ViewModel> viewModel(type: Class<T>): T {
        var model: T? = null
        scenario.onActivity { model = ViewModelProvider(it)[type] }
        return model!!
    }

    private fun await(what: String, until: () -> Boolean) {
        repeat(400) {
            shadowOf(Looper.getMainLooper()).idle()
            if (until()) return
            Thread.sleep(25)
        }
        fail("$what; screen is ${app.appNavState.value}")
    }

    private fun <T> DataFlow<T>.ended(): DataState<out T> {
        await("a call ends") { value.let { it is DataState.Failed || it is DataState.Success<*> } }
        return value
    }

    /** A view model's suspending call, run on the main thread as its screen runs it. */
    private fun <T> call(block: suspend () -> T): T {
        val result = GlobalScope.async(Dispatchers.Main) { block() }
        await("the call ends") { result.isCompleted }
        return runBlocking { result.await() }
    }

    private fun pastOnboarding() {
        await("onboarding first") { app.appNavState.value == AppNav.Onboarding }
        app.setOnboardingShown()
    }

    private fun logIn(email: String = "ana@example.com", password: String = "Parola123"): DataState<out Unit> {
        val login = viewModel(LoginViewModel::class.java)
        login.login(email, password)
        return login.loginFlow.ended()
    }

    private fun register(email: String) = viewModel(RegisterViewModel::class.java).let {
        it.register("Ion Pop", email, "Parola123", gdprAgreement = true, termsAgreement = true)
        it.registerFlow.ended()
    }

    @Test
    fun registersThenValidatesTheEmailAndThePhone() {
        pastOnboarding()
        assertTrue(register("ion@example.com") is DataState.Success<*>)
        await("validation") { app.appNavState.value == AppNav.ValidateAccount }
        // the screen sends its own code first; the one asked for here comes after it
        // a code the screen may send of its own goes first; the resend below comes after it
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1))
        val email = viewModel(EmailValidationViewModel::class.java)
        email.tokenFlow.ended()
        email.resendEmailActivationCode()
        email.resendVerificationCodeFlow.ended()
        val emailToken = call { email.validateEmail(backend.lastCode("ion@example.com")!!) }
        assertNotNull(emailToken)
        val added = call { viewModel(AddPhoneViewModel::class.java).addPhone(emailToken!!, "0733123456") }!!
        call { viewModel(PhoneValidationViewModel::class.java).validatePhone(added.phoneToken, backend.lastCode("0733123456")!!, "0733123456") }
        val user = viewModel(AccountDetailsViewModel::class.java).userFlow
        await("the validated user") { user.value.successOrNull?.phone == "0733123456" }
    }

    @Test
    fun aTakenEmailIsNotRegisteredAgain() {
        pastOnboarding()
        assertTrue(register("ana@example.com") is DataState.Failed)
        assertEquals(AppNav.Auth, app.appNavState.value)
    }

    @Test
    fun resetsThePasswordWithTheEmailedCode() {
        OkHttpClient().newCall(Request.Builder().url(backend.baseUrl() + "v1/register").post(
            FormBody.Builder().add("email", "dan@example.com").add("password", "Parola123")
                .add("password_confirmation", "Parola123").add("user_name", "Dan")
                .add("bifa_acord_gdpr", "true").add("bifa_acord_termeni", "true").build()
        ).build()).execute().close()
        pastOnboarding()
        val reset = viewModel(PasswordResetViewModel::class.java)
        reset.sendPasswordResetVerificationCode("dan@example.com")
        reset.tokenFlow.ended()
        reset.verifyPasswordResetCode("wrong")
        assertTrue(reset.verifyResetCodeFlow.ended() is DataState.Failed)
        reset.verifyPasswordResetCode(backend.lastCode("dan@example.com")!!)
        assertTrue(reset.verifyResetCodeFlow.ended() is DataState.Success<*>)
        reset.setPassword("NouaParola1")
        assertEquals("dan@example.com", reset.setPasswordFlow.ended().successOrNull?.email)
        assertTrue(logIn("dan@example.com", "Parola123") is DataState.Failed)
    }

    @Test
    fun changesThePasswordOnlyWithTheCurrentOne() {
        pastOnboarding()
        register("maria@example.com")
        val change = viewModel(ChangePasswordViewModel::class.java)
        change.changePassword("gresita1", "Parola456", "Parola456")
        assertTrue(change.changePasswordFlow.ended() is DataState.Failed)
        change.changePassword("Parola123", "Parola456", "Parola456")
        assertTrue(change.changePasswordFlow.ended() is DataState.Success<*>)
        val login = FormBody.Builder().add("username", "maria@example.com").add("password", "Parola456").build()
        OkHttpClient().newCall(Request.Builder().url(backend.baseUrl() + "v1/login").post(login).build()).execute()
            .use { assertEquals(200, it.code) }
    }

    @Test
    fun aNewNameShowsInTheAccountDetails() {
        pastOnboarding()
        logIn()
        val edit = viewModel(AccountEditNameViewModel::class.java)
        edit.saveName("Ana Maria Pop")
        assertTrue(edit.saveFlow.ended() is DataState.Success<*>)
        val details = viewModel(AccountDetailsViewModel::class.java).userFlow
        await("the new name") { details.value.successOrNull?.initials == "AMP" }
    }

    @Test
    fun logsOutFromMoreToTheLoginScreen() {
        pastOnboarding()
        logIn()
        await("the main app") { app.appNavState.value in listOf(AppNav.Main, AppNav.PreferencesManagement) }
        val more = viewModel(MoreViewModel::class.java)
        more.logout()
        await("the login screen") { app.appNavState.value == AppNav.Auth }
        assertEquals(UserState.NotLoggedIn, more.userFlow.value.successOrNull)
    }

    @Test
    fun aGuestStaysAGuestOnTheNextStart() {
        pastOnboarding()
        viewModel(LoginViewModel::class.java).skipLogin()
        await("the guest app") { app.appNavState.value == AppNav.Anonymous }
        app.appNavController.setupInitialState(UserState.NotLoggedIn, UserPreferences(null, null))
        assertEquals(AppNav.Anonymous, app.appNavState.value)
    }
}

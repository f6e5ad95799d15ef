/*
 * Drives the app's account screens and view models against the test backend, checking each outcome
 * both in the app's navigation state and at the server. The http helper talks to the backend
 * directly, to create users and to read back what the app saved, without going through the app's
 * own client. Some tests tap through the real screens by label, while others call a view model and
 * wait until its DataFlow ends. Email and phone codes come from backend.lastCode, so each code
 * entry uses the latest code the backend issued for that address or number.
 */
package ro.galsato.agentia

import android.os.Looper
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextReplacement
import androidx.test.core.app.ApplicationProvider
import java.time.Instant
import org.json.JSONObject
import ro.galsato.agentia.models.Token
import ro.galsato.agentia.services.DeviceInfoProvider
import ro.galsato.agentia.services.UserTokenProvider
import ro.galsato.agentia.storage.AppStorage
import ro.galsato.agentia.storage.BooleanPrefKey
import ro.galsato.agentia.storage.UserStorage
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import ro.galsato.agentia.models.UserPreferences
import ro.galsato.agentia.services.AppNav
import ro.galsato.agentia.services.UserState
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

/** The account jobs past login: register and validate, reset, edit, terms, privacy, email, phone, delete, log out, guest. */
class AccountJobsTest : AppTestBase() {

    /**
     * Sends a GET, or a POST when form fields are given, adding a bearer token when one is passed.
     * It returns the data object of the JSON reply, or null when the reply has none. The reply's
     * status is not checked.
     */
    private fun http(path: String, token: String? = null, vararg form: Pair<String, String>): JSONObject? =
        OkHttpClient().newCall(Request.Builder().url(backend.baseUrl() + path)
            .apply { if (token != null) header("Authorization", "Bearer $token") }
            .apply { if (form.isNotEmpty()) post(FormBody.Builder().apply { form.forEach { add(it.first, it.second) } }.build()) }
            .build()).execute().use { r -> JSONObject(r.body!!.string()).optJSONObject("data") }

    /** A user who registered and validated the email elsewhere: active, no places, no privacy choices yet. */
    private fun activeUser(email: String): Token {
        // Builds an active user in three server calls. The register reply gives a token. The
        // resend-activation-code call, made with that token, gives a second token. That second
        // token is then sent with the backend's last code to confirm/code, and the confirm reply
        // carries the access and refresh tokens.
        val registered = http("v1/register", null, "email" to email, "password" to "Parola123", "password_confirmation" to "Parola123",
            "user_name" to "Eva Pop", "bifa_acord_gdpr" to "true", "bifa_acord_termeni" to "true")!!.getString("token")
        // A dummy field is sent only so that http makes a POST rather than a GET.
        val code = http("v1/user/resend-activation-code", registered, "x" to "")!!.getString("token")
        val active = http("v1/confirm/code", registered, "token" to code, "code" to backend.lastCode(email)!!)!!
        // The expiry is set one hour ahead, in epoch seconds.
        return Token(active.getString("token"), active.getString("refresh_token"), Instant.now().plusSeconds(3600).epochSecond)
    }

    /**
     * Reads the value the server stores for one kind of privacy choice, using the token the app
     * saved. It returns null when that kind is absent.
     */
    private fun cookie(kind: String) = http("v2/user/cookie_preferences", storedToken()!!.token)!!.optJSONObject(kind)?.getString("value")

    private fun me() = http("v1/user/me", storedToken()!!.token)!!

    private fun enterCode(code: String) {
        // Waits up to ten seconds for any editable text node, then types into the first one, which
        // is the code field on the code screens.
        compose.waitUntil(10_000) { compose.onAllNodes(hasSetTextAction()).fetchSemanticsNodes().isNotEmpty() }
        compose.onAllNodes(hasSetTextAction()).onFirst().performTextReplacement(code)
        compose.waitForIdle()
    }

    /** The login form, from the start of the app. */
    private fun fillLogin(email: String) {
        pastOnboarding()
        type(R.string.login_username_label, email)
        type(R.string.login_password_label, "Parola123")
        tap(R.string.login_button)
    }

    private fun openAccount(name: String) {
        tap(R.string.home_tab_more)
        tap(name)
    }

    private fun <T> DataFlow<T>.ended(): DataState<out T> {
        // Keeps waiting while the flow is in any state other than Failed or Success, then returns
        // that final state.
        await("a call ends") { value.let { it is DataState.Failed || it is DataState.Success<*> } }
        return value
    }

    /** A view model's suspending call, run on the main thread as its screen runs it. */
    private fun <T> call(block: suspend () -> T): T {
        // The block runs on the main dispatcher, as a screen would run it. runBlocking is reached
        // only after the job has completed, so it doesn't wait; it just returns the result or
        // rethrows the block's exception.
        val result = GlobalScope.async(Dispatchers.Main) { block() }
        await("the call ends") { result.isCompleted }
        return runBlocking { result.await() }
    }

    private fun pastOnboarding() {
        // A fresh start shows onboarding first. Marking it as shown lets the app move on to the
        // login side.
        await("onboarding first") { app.appNavState.value == AppNav.Onboarding }
        app.setOnboardingShown()
    }

    private fun logInAs(email: String = "ana@example.com", password: String = "Parola123"): DataState<out Unit> {
        val login = viewModel(LoginViewModel::class.java)
        login.login(email, password)
        return login.loginFlow.ended()
    }

    private fun register(email: String) = viewModel(RegisterViewModel::class.java).let {
        it.register("Ion Pop", email, "Parola123", gdprAgreement = true, termsAgreement = true)
        it.registerFlow.ended()
    }

    @Test
    fun aSignedInUserWithoutPrivacyChoicesMakesThemFirst() {
        // The token is saved straight into storage, as if an earlier session existed, and the
        // onboarding flag is turned off. Together these make the app start as a signed-in user who
        // hasn't made privacy choices yet.
        val token = activeUser("eva@example.com")
        val context = ApplicationProvider.getApplicationContext<App>()
        UserTokenProvider(UserStorage(context), DeviceInfoProvider(context), OkHttpClient()).saveToken(token)
        AppStorage(context)[BooleanPrefKey("should_show_onboarding")] = false
        await("the privacy choices") { app.appNavState.value == AppNav.PreferencesManagement }
        shown(R.string.preferences_management_title)
        screenshot("privacy-first-run")
        // The last toggle is switched and then saved. The server afterwards holds analytics 0 and
        // marketing 1, so the toggles start off and the last one is marketing.
        compose.onAllNodes(isToggleable()).onLast().assertIsDisplayed().performClick()
        tap(R.string.preferences_management_save)
        await("the main app") { app.appNavState.value == AppNav.Main }
        shown(R.string.home_tab_dashboard)
        assertEquals("0", cookie("analytics"))
        assertEquals("1", cookie("marketing"))
    }

    @Test
    fun aPrivacyChoiceOnTheAccountIsSavedAtTheServerAndTheScreenStays() {
        logInOnScreen()
        tap(R.string.home_tab_more)
        tap(R.string.more_preferences)
        shown(R.string.preferences_management_marketing)
        compose.onAllNodes(isToggleable()).onLast().assertIsDisplayed().performClick()
        // No save button is tapped here, so the server is polled until the toggle's change arrives
        // there.
        await("the choice at the server") { cookie("marketing") == "1" }
        screenshot("privacy-account")
        shown(R.string.preferences_management_marketing)
        // The app stays in Main and doesn't return to the first-run privacy flow.
        assertEquals(AppNav.Main, app.appNavState.value)
    }

    @Test
    fun agreesTheUpdatedTermsThenEntersTheApp() {
        // The backend's user for this login must agree to updated terms, so login stops on the
        // terms screen first.
        fillLogin("mihai@example.com")
        shown(R.string.account_terms_title)
        screenshot("terms")
        // Each toggle is looked up again by index before clicking, rather than reusing one fetched
        // list.
        compose.onAllNodes(isToggleable()).fetchSemanticsNodes().indices.forEach {
            compose.onAllNodes(isToggleable())[it].performClick()
        }
        tap(R.string.account_terms_agree)
        await("the main app") { app.appNavState.value == AppNav.Main }
        shown(R.string.home_tab_dashboard)
        // After agreeing, the server has a terms agreement date for the user.
        assertTrue(!me().isNull("data_acord_termeni"))
    }

    @Test
    fun changesTheEmailAndAddsAPhoneOnTheAccountScreen() {
        activeUser("radu@example.com")
        logInOnScreen("radu@example.com")
        // The account row shows the name that activeUser registered, so it is found by that label.
        openAccount("Eva Pop")
        tap(R.string.account_details_email_label)
        type(R.string.change_email_new_label, "radu.pop@example.com")
        type(R.string.change_email_confirmation_label, "radu.pop@example.com")
        type(R.string.change_email_password_label, "Parola123")
        tap(R.string.generic_continue)
        shown(R.string.validate_email_title)
        // The code is the one sent to the new address, not the old one.
        enterCode(backend.lastCode("radu.pop@example.com")!!)
        shown(R.string.change_email_success)
        screenshot("email-changed")
        tap(R.string.generic_ok)
        shown("radu.pop@example.com")
        tap(R.string.account_details_phone_add)
        type(R.string.setup_phone_field_hint, "0744123456")
        type(R.string.change_phone_password_label, "Parola123")
        tap(R.string.generic_continue)
        shown(R.string.validate_phone_title)
        enterCode(backend.lastCode("0744123456")!!)
        shown(R.string.change_phone_success)
        tap(R.string.generic_ok)
        // The number is matched as part of a longer text.
        shown("0744123456", substring = true)
        screenshot("phone-added")
        assertEquals("0744123456", me().getString("phone"))
        assertEquals("radu.pop@example.com", me().getString("email"))
    }

    @Test
    fun aDeletedAccountIsDeactivatedAndReactivatedAtTheNextLogin() {
        activeUser("dana@example.com")
        logInOnScreen("dana@example.com")
        openAccount("Eva Pop")
        tap(R.string.account_details_delete_account)
        // The first tap opens a confirmation whose button has the same label, and the last node
        // with that label is that button.
        compose.onAllNodesWithText(text(R.string.account_details_delete_account)).onLast().performClick()
        shown(R.string.account_delete_verification_title)
        enterCode(backend.lastCode("dana@example.com")!!)
        // AccountDeactivated is checked with is because it is a type with data, not a single
        // object like the other states.
        await("the deactivated notice") { app.appNavState.value is AppNav.AccountDeactivated }
        shown(R.string.account_deactivated_title)
        screenshot("deactivated")
        tap(R.string.account_deactivated_back_login)
        type(R.string.login_username_label, "dana@example.com")
        type(R.string.login_password_label, "Parola123")
        tap(R.string.login_button)
        shown(R.string.account_reactivation_info)
        screenshot("reactivation")
        tap(R.string.account_reactivation_action)
        await("the main app") { app.appNavState.value == AppNav.Main }
        shown(R.string.home_tab_dashboard)
        // The server shows status 1 again after reactivation.
        assertEquals(1, me().getInt("status"))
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
        // validateEmail returns the token that addPhone needs. addPhone in turn returns the
        // phoneToken that validatePhone takes together with the number's code.
        val emailToken = call { email.validateEmail(backend.lastCode("ion@example.com")!!) }
        assertNotNull(emailToken)
        val added = call { viewModel(AddPhoneViewModel::class.java).addPhone(emailToken!!, "0733123456") }!!
        call { viewModel(PhoneValidationViewModel::class.java).validatePhone(added.phoneToken, backend.lastCode("0733123456")!!, "0733123456") }
        val user = viewModel(AccountDetailsViewModel::class.java).userFlow
        // Polls until the account details show the validated phone.
        await("the validated user") { user.value.successOrNull?.phone == "0733123456" }
    }

    @Test
    fun aTakenEmailIsNotRegisteredAgain() {
        pastOnboarding()
        // The address is the default one logInAs uses, so it already exists at the backend and
        // registration must fail without leaving the login side.
        assertTrue(register("ana@example.com") is DataState.Failed)
        assertEquals(AppNav.Auth, app.appNavState.value)
    }

    @Test
    fun resetsThePasswordWithTheEmailedCode() {
        // The user is registered directly at the backend, so the app holds no session for it.
        OkHttpClient().newCall(Request.Builder().url(backend.baseUrl() + "v1/register").post(
            FormBody.Builder().add("email", "dan@example.com").add("password", "Parola123")
                .add("password_confirmation", "Parola123").add("user_name", "Dan")
                .add("bifa_acord_gdpr", "true").add("bifa_acord_termeni", "true").build()
        ).build()).execute().close()
        pastOnboarding()
        val reset = viewModel(PasswordResetViewModel::class.java)
        reset.sendPasswordResetVerificationCode("dan@example.com")
        reset.tokenFlow.ended()
        // A wrong code fails first, and the same flow can then still succeed with the right code.
        reset.verifyPasswordResetCode("wrong")
        assertTrue(reset.verifyResetCodeFlow.ended() is DataState.Failed)
        reset.verifyPasswordResetCode(backend.lastCode("dan@example.com")!!)
        assertTrue(reset.verifyResetCodeFlow.ended() is DataState.Success<*>)
        reset.setPassword("NouaParola1")
        assertEquals("dan@example.com", reset.setPasswordFlow.ended().successOrNull?.email)
        // The old password no longer logs in.
        assertTrue(logInAs("dan@example.com", "Parola123") is DataState.Failed)
    }

    @Test
    fun changesThePasswordOnlyWithTheCurrentOne() {
        pastOnboarding()
        register("irina@example.com")
        val change = viewModel(ChangePasswordViewModel::class.java)
        change.changePassword("gresita1", "Parola456", "Parola456")
        assertTrue(change.changePasswordFlow.ended() is DataState.Failed)
        change.changePassword("Parola123", "Parola456", "Parola456")
        assertTrue(change.changePasswordFlow.ended() is DataState.Success<*>)
        // The server is checked directly to confirm that the new password logs in.
        val login = FormBody.Builder().add("username", "irina@example.com").add("password", "Parola456").build()
        OkHttpClient().newCall(Request.Builder().url(backend.baseUrl() + "v1/login").post(login).build()).execute()
            .use { assertEquals(200, it.code) }
    }

    @Test
    fun aNewNameShowsInTheAccountDetails() {
        pastOnboarding()
        logInAs()
        val edit = viewModel(AccountEditNameViewModel::class.java)
        edit.saveName("Ana Maria Pop")
        assertTrue(edit.saveFlow.ended() is DataState.Success<*>)
        val details = viewModel(AccountDetailsViewModel::class.java).userFlow
        // Initials are derived from the saved name, one letter per word, so three words give AMP.
        await("the new name") { details.value.successOrNull?.initials == "AMP" }
    }

    @Test
    fun logsOutFromMoreToTheLoginScreen() {
        pastOnboarding()
        logInAs()
        // Either state counts as signed in, because the default user may still be asked for
        // privacy choices.
        await("the main app") { app.appNavState.value in listOf(AppNav.Main, AppNav.PreferencesManagement) }
        val more = viewModel(MoreViewModel::class.java)
        more.logout()
        await("the login screen") { app.appNavState.value == AppNav.Auth }
        // After logout, userFlow reports NotLoggedIn as its successful value.
        assertEquals(UserState.NotLoggedIn, more.userFlow.value.successOrNull)
    }

    @Test
    fun aGuestStaysAGuestOnTheNextStart() {
        pastOnboarding()
        viewModel(LoginViewModel::class.java).skipLogin()
        await("the guest app") { app.appNavState.value == AppNav.Anonymous }
        // Rebuilds navigation as on a new start, with no user and empty preferences. The guest
        // choice must still put the app on Anonymous.
        app.appNavController.setupInitialState(UserState.NotLoggedIn, UserPreferences(null, null))
        assertEquals(AppNav.Anonymous, app.appNavState.value)
    }
}

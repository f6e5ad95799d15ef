package ro.galsato.agentia

import android.os.Looper
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import ro.galsato.agentia.api.GenericApiException
import ro.galsato.agentia.models.UserPreferences
import ro.galsato.agentia.models.UserPreferencesOption
import ro.galsato.agentia.models.previewUser
import ro.galsato.agentia.push.PushMessagingService
import ro.galsato.agentia.services.AppNav
import ro.galsato.agentia.services.DeviceInfoProvider
import ro.galsato.agentia.services.UserService
import ro.galsato.agentia.services.UserState
import ro.galsato.agentia.services.UserTokenProvider
import ro.galsato.agentia.storage.UserStorage
import ro.galsato.agentia.ui.GalsatoViewModel
import ro.galsato.agentia.ui.MainActivity
import ro.galsato.agentia.ui.auth.login.LoginViewModel
import ro.galsato.agentia.utils.DataState

/**
 * The app as Android starts it (App, then MainActivity with its view models from the committed
 * Dagger graph), talking to stubs/backend on loopback.
 */
@RunWith(RobolectricTestRunner::class)
abstract class AppTestBase {
    protected val backend = TestHost.start()
    private val scenario = ActivityScenario.launch(MainActivity::class.java)
    protected val app = viewModel(GalsatoViewModel::class.java)

    @After
    fun tearDown() {
        backend.setTokenLifetime(3600)
        scenario.close()
    }

    protected fun <T : ViewModel> viewModel(type: Class<T>): T {
        var model: T? = null
        scenario.onActivity { model = ViewModelProvider(it)[type] }
        return model!!
    }

    protected fun await(what: String, until: () -> Boolean) {
        repeat(400) {
            shadowOf(Looper.getMainLooper()).idle()
            if (until()) return
            Thread.sleep(25)
        }
        fail("$what; screen is ${app.appNavState.value}")
    }

    protected fun userService(): UserService =
        Robolectric.buildService(PushMessagingService::class.java).create().get().userService

    protected fun storedToken() = ApplicationProvider.getApplicationContext<App>().let {
        UserTokenProvider(UserStorage(it), DeviceInfoProvider(it), OkHttpClient()).token
    }

    protected fun logIn(password: String = "Parola123"): LoginViewModel {
        await("onboarding first") { app.appNavState.value == AppNav.Onboarding }
        app.setOnboardingShown()
        val login = viewModel(LoginViewModel::class.java)
        login.login("ana@example.com", password)
        await("login ends") { login.loginFlow.value.let { it is DataState.Failed || it is DataState.Success<*> } }
        return login
    }
}

class AppTest : AppTestBase() {
    @Test
    fun startsOnOnboardingAndLogsIntoTheApp() {
        logIn()
        await("the main app") { app.appNavState.value in listOf(AppNav.Main, AppNav.PreferencesManagement) }
        // the user was read with the new token, and the token is kept for the next start
        assertEquals("ana@example.com", runBlocking { userService().awaitUser() }.email)
        assertTrue(storedToken() != null)
    }

    @Test
    fun aWrongPasswordCarriesTheServersMessage() {
        val state = logIn(password = "wrong").loginFlow.value
        val error = (state as DataState.Failed).throwable
        assertTrue(error.toString(), error is GenericApiException)
        assertTrue(error.message.orEmpty().isNotBlank())
        assertEquals(AppNav.Auth, app.appNavState.value)
    }

    @Test
    fun aTokenAboutToExpireIsRefreshedBeforeTheNextCall() {
        backend.setTokenLifetime(60)
        logIn()
        val first = storedToken()!!.token
        runBlocking { userService().changeName("Ana Pop") }
        assertNotEquals(first, storedToken()!!.token)
    }

    @Test
    fun theFirstScreenFollowsTheStoredState() {
        val nav = app.appNavController
        val prefs = UserPreferences(UserPreferencesOption(true, java.time.Instant.now()), UserPreferencesOption(false, java.time.Instant.now()))
        nav.setupInitialState(UserState.UserInfo(previewUser), prefs)
        assertEquals(AppNav.Onboarding, nav.appNavState.value)
        app.setOnboardingShown()
        nav.setupInitialState(UserState.NotLoggedIn, prefs)
        assertEquals(AppNav.Auth, nav.appNavState.value)
        nav.setupInitialState(UserState.UserInfo(previewUser), prefs)
        assertEquals(AppNav.Main, nav.appNavState.value)
        nav.setupInitialState(UserState.UserInfo(previewUser.copy(termsAgreed = false)), prefs)
        assertEquals(AppNav.Terms, nav.appNavState.value)
        nav.setupInitialState(UserState.UserInfo(previewUser), UserPreferences(null, null))
        assertEquals(AppNav.PreferencesManagement, nav.appNavState.value)
    }
}

/**
 * In a JVM of its own (see build/app/pom.xml): the app's requests still in flight with the ended
 * session would otherwise reach the next test's app through the process-wide interceptors.
 */
class RejectedTokenTest : AppTestBase() {
    @Test
    fun aTokenTheServerRejectsLogsTheUserOut() {
        logIn()
        await("the main app") { app.appNavState.value in listOf(AppNav.Main, AppNav.PreferencesManagement) }
        // the server ends the session behind the app's back
        OkHttpClient().newCall(
            Request.Builder().url(backend.baseUrl() + "v1/logout")
                .header("Authorization", "Bearer ${storedToken()!!.token}")
                .post(ByteArray(0).toRequestBody()).build()
        ).execute().close()
        val users = userService()
        GlobalScope.launch { runCatching { users.changeName("Ana") } }
        await("logged out") { !users.loggedIn }
        assertEquals(null, storedToken())
    }
}

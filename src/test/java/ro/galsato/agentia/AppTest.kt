/*
 * Provides the base harness for the Robolectric UI tests, plus tests of login, token refresh,
 * migration and the choice of first screen. AppTestBase starts the stub backend for each test
 * instance and launches MainActivity the first time `app` or viewModel() is used. It also gives
 * helpers that either drain the main looper and poll a condition (await) or wait on the Compose
 * semantics tree (shown, tap, tab), and it saves screenshots of every window. AppTest drives
 * sessions mostly through LoginViewModel, UserService and UserTokenProvider instances built over
 * the app's own storage. RejectedTokenTest ends the session on the server and checks that the app
 * logs out.
 */
package ro.galsato.agentia

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import androidx.compose.ui.graphics.asAndroidBitmap
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.SemanticsNodeInteraction
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.captureToImage
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isRoot
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performTextReplacement
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import java.io.File
import java.io.FileOutputStream
import java.net.ConnectException
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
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
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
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
import ro.galsato.agentia.storage.KEY_LEGACY_AUTH_TOKEN
import ro.galsato.agentia.storage.LegacyAppStorage
import ro.galsato.agentia.storage.UserStorage
import ro.galsato.agentia.ui.GalsatoViewModel
import ro.galsato.agentia.ui.MainActivity
import ro.galsato.agentia.ui.auth.login.LoginViewModel
import ro.galsato.agentia.utils.DataState

/**
 * The app as Android starts it (App, then MainActivity with its view models from the committed
 * Dagger graph), talking to stubs/backend on loopback; its screen as a 360x720 dp phone draws it.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp")
abstract class AppTestBase {
    /**
     * An empty compose rule launches no activity of its own; it attaches to whatever the scenario
     * below launches.
     */
    @get:Rule
    val compose = createEmptyComposeRule()
    /**
     * JUnit makes a new instance for each test method, so this runs once per test.
     */
    protected val backend = TestHost.start()
    // launched once the compose rule watches, so that it finds the activity's content
    private val scenario by lazy { ActivityScenario.launch(MainActivity::class.java) }
    /**
     * The first read launches the activity through `scenario`, which is why tests set up stub or
     * storage state before they touch `app`.
     */
    protected val app by lazy { viewModel(GalsatoViewModel::class.java) }

    @After
    fun tearDown() {
        // Puts back the default token lifetime that some tests shorten, then closes the activity.
        // Closing reads the lazy scenario, so a test that never used it launches and closes the
        // activity here.
        backend.setTokenLifetime(3600)
        scenario.close()
    }

    /**
     * onActivity runs the block on the main thread before it returns. ViewModelProvider keyed by
     * the activity hands back the same instance on every call while that activity lives, so tests
     * and screens share one model.
     */
    protected fun <T : ViewModel> viewModel(type: Class<T>): T {
        var model: T? = null
        scenario.onActivity { model = ViewModelProvider(it)[type] }
        return model!!
    }

    /**
     * Up to 800 rounds of draining the main looper, checking, then sleeping 25 ms, which is about
     * 20 s of sleep in total. The check runs right after the drain, so a condition that is already
     * true returns without sleeping. On timeout the failure message names the current navigation
     * state.
     */
    protected fun await(what: String, until: () -> Boolean) {
        repeat(800) {
            shadowOf(Looper.getMainLooper()).idle()
            if (until()) return
            Thread.sleep(25)
        }
        fail("$what; screen is ${app.appNavState.value}")
    }

    /**
     * Formats a string resource through the application context, with the given format arguments.
     */
    protected fun text(id: Int, vararg args: Any): String =
        ApplicationProvider.getApplicationContext<App>().getString(id, *args)

    /** Waits for a node with this text (or string id) to be shown on screen, and returns it. */
    protected fun shown(text: Any, substring: Boolean = false): SemanticsNodeInteraction {
        // An Int is read as a string resource id and anything else as literal text, so a number
        // meant as text must be passed as a String.
        val label = if (text is Int) text(text) else text.toString()
        // Throws a timeout error if no node has the text within 20 s.
        compose.waitUntil(20_000) {
            compose.onAllNodesWithText(label, substring).fetchSemanticsNodes().isNotEmpty()
        }
        // When several nodes match, the first in tree order must be displayed.
        return compose.onAllNodesWithText(label, substring).onFirst().assertIsDisplayed()
    }

    protected fun tap(text: Any, substring: Boolean = false) {
        shown(text, substring).performClick()
        // Lets recomposition and any navigation the click started settle before the next step.
        compose.waitForIdle()
    }

    protected fun type(label: Int, value: String) {
        shown(label).performTextReplacement(value)
    }

    /** Taps the tab (a node of role Tab) with this label once it shows, and returns it. */
    protected fun tab(label: Any): SemanticsNodeInteraction {
        val name = if (label is Int) text(label) else label.toString()
        // Adding the Tab role keeps a title or button with the same text from matching.
        val tab = hasText(name) and SemanticsMatcher.expectValue(SemanticsProperties.Role, Role.Tab)
        compose.waitUntil(20_000) { compose.onAllNodes(tab).fetchSemanticsNodes().isNotEmpty() }
        // onNode fails if more than one tab matches.
        return compose.onNode(tab).performClick().also { compose.waitForIdle() }
    }

    /** Scrolls the first scrolling list to the node with this text (lists compose only what they show). */
    protected fun scrollTo(text: Any) {
        val label = if (text is Int) text(text) else text.toString()
        // Takes the first scrollable node in tree order; performScrollToNode keeps scrolling until
        // an item with the text is composed.
        compose.onAllNodes(hasScrollAction()).onFirst().performScrollToNode(hasText(label))
    }

    /** Runs a test's steps; on a failure, what the screen showed is kept as fail-<name>.png. */
    protected fun onScreen(name: String, steps: () -> Unit) = try {
        // The steps' Unit result is the result of onScreen.
        steps()
    } catch (e: Throwable) {
        // runCatching keeps a failed screenshot from replacing the test's own error, which is
        // rethrown unchanged.
        runCatching { screenshot("fail-$name") }
        throw e
    }

    /** What the screen shows now, as PNGs under build/app/target/screens/ (one a window, to look at). */
    protected fun screenshot(name: String) {
        // One root per window: the activity's, then one for each open dialog or popup.
        val roots = compose.onAllNodes(isRoot())
        repeat(roots.fetchSemanticsNodes().size) { i ->
            // a dialog's window is drawn from its own view (captureToImage gives the screen behind it)
            val view = (roots[i].fetchSemanticsNode().root as ViewRootForTest).view
            // Root 0 is captured through Compose and saved under the bare name. Each later root is
            // drawn from its own view into a bitmap of the view's size and saved as name-1, name-2
            // and so on.
            val image = if (i == 0) roots[i].captureToImage().asAndroidBitmap()
                else Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888).also { view.draw(Canvas(it)) }
            save("$name${if (i == 0) "" else "-$i"}", image)
        }
    }

    /** Keeps this picture as build/app/target/screens/<name>.png. */
    protected fun save(name: String, image: Bitmap) {
        // The path is relative to the working directory; mkdirs creates any missing folders, and
        // an existing file of the same name is overwritten.
        val file = File("target/screens/$name.png").apply { parentFile!!.mkdirs() }
        // PNG is lossless, so Android ignores the quality value of 100.
        FileOutputStream(file).use { image.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }

    /** Through the onboarding pages to the login form. */
    protected fun toLoginForm() {
        await("onboarding first") { app.appNavState.value == AppNav.Onboarding }
        // Taps Continue until the last page's begin button exists, so any number of pages works;
        // if Continue never shows, tap() fails after 20 s.
        while (compose.onAllNodesWithText(text(R.string.onboarding_begin)).fetchSemanticsNodes().isEmpty()) {
            tap(R.string.generic_continue)
        }
        tap(R.string.onboarding_begin)
    }

    /** Through the onboarding pages and the login form, as a user does, to the home screen. */
    protected fun logInOnScreen(email: String = "ana@example.com", password: String = "Parola123") {
        toLoginForm()
        logInOnForm(email, password)
    }

    /** Logs in on the login form that shows, to the home screen. */
    protected fun logInOnForm(email: String = "ana@example.com", password: String = "Parola123") {
        type(R.string.login_username_label, email)
        type(R.string.login_password_label, password)
        tap(R.string.login_button)
        // Waits for the navigation state first, then for the dashboard tab to be drawn.
        await("the main app") { app.appNavState.value == AppNav.Main }
        shown(R.string.home_tab_dashboard)
    }

    /**
     * Builds and creates the push service through Robolectric and returns its userService as
     * create() left it, giving tests the app's UserService without going through the UI.
     */
    protected fun userService(): UserService =
        Robolectric.buildService(PushMessagingService::class.java).create().get().userService

    /**
     * A fresh UserTokenProvider over the app's own storage reads the saved token; tests expect
     * null once the user is logged out.
     */
    protected fun storedToken() = ApplicationProvider.getApplicationContext<App>().let {
        UserTokenProvider(UserStorage(it), DeviceInfoProvider(it), OkHttpClient()).token
    }

    /** What stubs/backend holds under this name of its store (tickets, osps, ...). */
    @Suppress("UNCHECKED_CAST")
    protected fun <T> stored(name: String): T = field(field(backend, "store")!!, name) as T

    /**
     * getDeclaredField looks only at the object's own class, not its superclasses, and throws if
     * the name is missing; setting it accessible lets private fields be read.
     */
    protected fun field(of: Any, name: String): Any? = of.javaClass.getDeclaredField(name).apply { isAccessible = true }.get(of)

    protected fun logIn(password: String = "Parola123"): LoginViewModel {
        // Skips the onboarding UI by marking it shown and logs in through the view model instead
        // of the form.
        await("onboarding first") { app.appNavState.value == AppNav.Onboarding }
        app.setOnboardingShown()
        val login = viewModel(LoginViewModel::class.java)
        login.login("ana@example.com", password)
        // Stops at either a failure or a success, so a wrong password returns too; the caller
        // reads loginFlow to tell which.
        await("login ends") { login.loginFlow.value.let { it is DataState.Failed || it is DataState.Success<*> } }
        return login
    }
}

class AppTest : AppTestBase() {
    @Test
    fun aUserLogsInThroughTheFormAndSeesTheHomeTabs() {
        logInOnScreen()
        screenshot("home")
    }

    @Test
    fun startsOnOnboardingAndLogsIntoTheApp() {
        logIn()
        // Either state counts as logged in; a user without stored preference choices lands on
        // PreferencesManagement.
        await("the main app") { app.appNavState.value in listOf(AppNav.Main, AppNav.PreferencesManagement) }
        // the user was read with the new token, and the token is kept for the next start
        assertEquals("ana@example.com", runBlocking { userService().awaitUser() }.email)
        // A token is present in storage after the login.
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
        // A 60-second lifetime leaves the new token close enough to expiry that the next call
        // refreshes it, so its value differs before and after.
        backend.setTokenLifetime(60)
        logIn()
        val first = storedToken()!!.token
        runBlocking { userService().changeName("Ana Pop") }
        assertNotEquals(first, storedToken()!!.token)
    }

    @Test
    fun aRefreshWithoutAConnectionWaitsForTheRetryAndKeepsTheSession() {
        logIn()
        var offline = true
        // While `offline` is true each request fails at once with ConnectException; once the test
        // clears it, requests go through. The interceptor reads the flag on OkHttp's threads.
        val client = OkHttpClient.Builder().addInterceptor { if (offline) throw ConnectException("offline") else it.proceed(it.request()) }.build()
        val tokens = ApplicationProvider.getApplicationContext<App>().let { UserTokenProvider(UserStorage(it), DeviceInfoProvider(it), client) }
        // validUntil = 0 makes the saved token expired, so checkAuthTokenValidity has to refresh
        // it.
        tokens.saveToken(tokens.token!!.copy(validUntil = 0))
        // The refresh runs off the test thread, so the test can drive the no-internet screen while
        // the refresh waits.
        val refresh = GlobalScope.async { tokens.checkAuthTokenValidity() }
        shown(R.string.general_no_internet_title)
        screenshot("no-internet")
        offline = false
        // Retry is tapped only after the flag is cleared, so the next refresh attempt reaches the
        // stub.
        tap(R.string.generic_retry)
        runBlocking { refresh.await() }
        assertTrue(tokens.token!!.validUntil > 0)
        assertTrue(userService().loggedIn)
    }

    @Test
    fun aMigratedUserSeesTheNewFeaturesOnce() {
        // The legacy token is written before `app` is first read in the await below, so the app
        // starts as a migrated user.
        LegacyAppStorage(ApplicationProvider.getApplicationContext())[KEY_LEGACY_AUTH_TOKEN] = "legacy-u-0001"
        await("the features popup") { app.showAppFeaturesPopup }
        shown(R.string.app_migration_title)
        screenshot("app-migration")
        tap(R.string.generic_understood)
        val users = userService()
        var updated = false
        // The preference update runs in the background; the flag is set only after it returns, and
        // the looper is drained afterwards so main-thread state changes land before the popup flag
        // is checked.
        GlobalScope.launch { users.updateUserPreferences(analyticsEnabled = true, marketingEnabled = true); updated = true }
        await("the choice kept") { updated }
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(false, app.showAppFeaturesPopup)
    }

    @Test
    fun theFirstScreenFollowsTheStoredState() {
        // Drives the navigation controller directly with fixed user states, without the network.
        val nav = app.appNavController
        // Both options have a value and a time, one true and one false; UserPreferences(null,
        // null) further down stands for no choice yet made.
        val prefs = UserPreferences(UserPreferencesOption(true, java.time.Instant.now()), UserPreferencesOption(false, java.time.Instant.now()))
        nav.setupInitialState(UserState.UserInfo(previewUser), prefs)
        // Onboarding not yet shown takes precedence over a logged-in user.
        assertEquals(AppNav.Onboarding, nav.appNavState.value)
        app.setOnboardingShown()
        nav.setupInitialState(UserState.NotLoggedIn, prefs)
        assertEquals(AppNav.Auth, nav.appNavState.value)
        nav.setupInitialState(UserState.UserInfo(previewUser), prefs)
        assertEquals(AppNav.Main, nav.appNavState.value)
        // The same user with termsAgreed = false goes to the terms screen.
        nav.setupInitialState(UserState.UserInfo(previewUser.copy(termsAgreed = false)), prefs)
        assertEquals(AppNav.Terms, nav.appNavState.value)
        nav.setupInitialState(UserState.UserInfo(previewUser), UserPreferences(null, null))
        // A user without preference choices goes to preferences management.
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
        // The name change is sent with the token the server has just ended; runCatching swallows
        // that call's failure, and the test only waits for loggedIn to become false and for the
        // stored token to be cleared.
        val users = userService()
        GlobalScope.launch { runCatching { users.changeName("Ana") } }
        await("logged out") { !users.loggedIn }
        assertEquals(null, storedToken())
    }
}

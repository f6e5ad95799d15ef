package ro.galsato.agentia

import androidx.compose.ui.test.isRoot
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.printToString
import org.junit.Test

/**
 * The README's start: Robolectric creates the manifest's App and launches MainActivity, against
 * stubs/backend; prints the first screen's texts and leaves its picture in
 * build/app/target/screens/start.png.
 */
class AppStartTest : AppTestBase() {
    @Test
    fun startsOnTheOnboardingScreen() {
        // Waits until the app has chosen a first screen (appNavState no longer null), so the
        // printed texts and the picture are of that screen.
        await("the first screen") { app.appNavState.value != null }
        shown(R.string.generic_continue)
        println(compose.onAllNodes(isRoot()).onFirst().printToString(Int.MAX_VALUE))
        screenshot("start")
    }
}

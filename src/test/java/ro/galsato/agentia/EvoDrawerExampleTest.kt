package ro.galsato.agentia

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.os.Looper
import android.view.Menu
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.ToggleButton
import androidx.test.core.app.ApplicationProvider
import java.time.Duration
import net.zenvevik.evo.R as EvoR
import net.zenvevik.evo.drawer.EvoDrawer
import net.zenvevik.evo.drawer.annotations.Debug
import net.zenvevik.evo.drawer.modules.builtin.FeedbackModule
import net.zenvevik.evo.drawer.modules.builtin.LogModule
import net.zenvevik.evo.drawer.modules.builtin.PreferencesModule
import net.zenvevik.evo.drawer.modules.builtin.UiModule
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowPopupMenu
import ro.galsato.agentia.ui.MainActivity

/**
 * The README's example of the maker's debug drawer: the calls an app makes (init on its App, the
 * built-in modules, a global object with a @Debug action), then MainActivity, into which the drawer
 * injects itself. Opens it, prints what each module shows, runs the action and leaves
 * build/app/target/screens/evo-drawer.png; then draws a stroke on a Feedback capture.
 */
class EvoDrawerExampleTest : AppTestBase() {

    /** The example's own debug object. */
    class Greeter {
        /**
         * Counts runs of the action, so that the test can see it ran once.
         */
        var greetings = 0

        @Debug.Action(label = "Say hello")
        fun hello() {
            greetings++
        }
    }

    @Test
    fun theDrawerOpensOverMainActivityAndShowsEachModule() {
        val application = ApplicationProvider.getApplicationContext<App>()
        val drawer = EvoDrawer.init(application)
        // Turned on, if it is not already, before modules are added and MainActivity starts.
        if (!drawer.isEnabled) drawer.setEnabled(true)
        listOf(UiModule(application), PreferencesModule(application), LogModule(application), FeedbackModule(application))
            .forEach { drawer.addModule(it) }
        val greeter = Greeter()
        drawer.registerGlobal(greeter)
        await("MainActivity") { app.appNavState.value != null }
        assertTrue(drawer.activeActivity is MainActivity)

        drawer.open()
        val root = drawer.activeActivity.window.decorView
        // Sized to the window, for both the drawing below and the saved picture.
        val image = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        // Robolectric draws no frames, and the drawer slides open as it is drawn: it is drawn here
        await("the drawer open") { root.draw(Canvas(image)); shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16)); drawer.isOpen }
        val shown = show("Debug Menu", drawer)
        for (section in listOf("Greeter", "Build Information", "Platform Information", "System Info"))
            assertTrue(section, shown.any { it.startsWith(section) })
        // the manifest's version, as the app's BuildConfig holds it
        assertTrue(shown.containsAll(listOf("Version  2.0.23", "Code  138")))
        // each other module, picked from the drawer's module menu
        var module = 1
        do {
            val menu = pick(drawer, module)
            show(menu.getItem(module).title.toString(), drawer)
        } while (++module < menu.size())
        // The loop leaves module at menu.size(): with five items, 5, so feedback is 4.
        val feedback = module - 1 // the last module
        assertTrue(lines(drawer.drawerContentView).contains(application.getString(EvoR.string.evo_screenshot)))

        pick(drawer, 0)
        // single() fails unless "Say hello" shows exactly once; its row holds the label at 0 and
        // the action's control at 1.
        val label = ArrayList<View>().also { drawer.drawerContentView.findViewsWithText(it, "Say hello", View.FIND_VIEWS_WITH_TEXT) }
        (label.single().parent as ViewGroup).getChildAt(1).performClick()
        println("Say hello ran: greetings = ${greeter.greetings}")
        assertEquals(1, greeter.greetings)

        // Drawn again after the action so that the picture shows the drawer as it is now.
        root.draw(Canvas(image))
        save("evo-drawer", image)

        // Feedback: a capture, the draw toggle, then one stroke across a tenth of the way down the drawing view
        pick(drawer, feedback)
        drawer.drawerContentView.findViewById<View>(EvoR.id.btn_screenshot)!!.performClick()
        drawer.drawerContentView.findViewById<ToggleButton>(EvoR.id.btn_draw)!!.isChecked = true
        // Lets the capture reach the screenshot view before it is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        val capture = (drawer.drawerContentView.findViewById<ImageView>(EvoR.id.iv_screenshot)!!.drawable as BitmapDrawable).bitmap
        val drawing = all(root).filterIsInstance<ImageView>()
            .single { it.id != EvoR.id.iv_screenshot && (it.drawable as? BitmapDrawable)?.bitmap === capture }
        // Kept before the stroke, to find the rows it changed.
        val before = capture.copy(Bitmap.Config.ARGB_8888, false)
        val y = drawing.height / 10f
        // Down 20 px from the left edge, then one move to 20 px from the right at the same y: a
        // horizontal stroke.
        for ((action, x) in listOf(MotionEvent.ACTION_DOWN to 20f, MotionEvent.ACTION_MOVE to drawing.width - 20f))
            drawing.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0))
        // Every row of the capture with at least one changed pixel.
        val rows = (0 until capture.height).filter { r -> (0 until capture.width).any { capture.getPixel(it, r) != before.getPixel(it, r) } }
        // the stroke's rows in the capture, where the drawing view shows them: to the drawable's bounds, then its matrix
        val stroke = floatArrayOf(0f, rows.average().toFloat() * drawing.drawable.bounds.height() / capture.height)
        drawing.imageMatrix.mapPoints(stroke)
        println("Stroke touched at y = $y, shown at y = ${stroke[1]}")
        // Within 2 px of where the touch was.
        assertEquals(y, stroke[1], 2f)
    }

    /** This view and all those under it. */
    private fun all(view: View): List<View> =
        listOf(view) + ((view as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { all(group.getChildAt(it)) } } ?: emptyList())

    /** Touches the drawer's module menu (its popup handle) and picks the module at this index; returns the menu. */
    private fun pick(drawer: EvoDrawer, index: Int): Menu {
        // Each click on the handle opens a new popup, read back through the latest one Robolectric
        // recorded.
        drawer.activeActivity.findViewById<View>(EvoR.id.drawer_popup_handle)!!.performClick()
        val menu = ShadowPopupMenu.getLatestPopupMenu().menu
        // The index is used as the item's id, so picking works only while ids equal positions.
        menu.performIdentifierAction(index, 0)
        shadowOf(Looper.getMainLooper()).idle()
        return menu
    }

    /** Prints the lines that the drawer's active module shows, under the module's name, and returns them. */
    private fun show(module: String, drawer: EvoDrawer): List<String> {
        val lines = lines(drawer.drawerContentView)
        println("== $module\n" + lines.joinToString("\n"))
        return lines
    }

    /** The texts shown, a widget's row (label, then control) on one line. */
    private fun lines(view: View): List<String> = when {
        // Hidden and gone views add nothing.
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOf(view.text.toString())
        // A horizontal row is one line, its parts two spaces apart, e.g. "Version  2.0.23".
        view is LinearLayout && view.orientation == LinearLayout.HORIZONTAL ->
            listOf((0 until view.childCount).flatMap { lines(view.getChildAt(it)) }.joinToString("  "))
        view is ViewGroup -> (0 until view.childCount).flatMap { lines(view.getChildAt(it)) }
        else -> emptyList()
    }
}

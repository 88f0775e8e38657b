package alrerex.ukrainewarsupportflagonwatch.ukrainsupporterwatchfaces

import alrerex.ukrainewarsupportflagonwatch.ukrainsupporterwatchfaces.activity.UkraineSelectWatchBGActivity
import alrerex.ukrainewarsupportflagonwatch.ukrainsupporterwatchfaces.activity.UkraineSplashActivity
import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import androidx.appcompat.view.menu.MenuBuilder
import app.listeners.OptionsMenuListener
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.time.Duration

/**
 * The phone start example (README): opens the launcher's splash, lets its countdown reach the
 * selection screen, picks a face there, then opens each screen the selection screen leads to, and
 * writes every screen it reaches to target/screens/phone-*.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp")
class PhoneStart {
    /**
     * idleFor moves the main looper's clock forward and runs the tasks that become due; idle(0)
     * runs only tasks already due.
     */
    private fun idle(millis: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))

    /** Plays two frames of the window (draw listeners, the draw, what they post) and saves the last. */
    private fun save(activity: Activity, name: String) {
        val root = activity.window.decorView
        // setup() must already have laid out the decor view; a zero width or height makes
        // createBitmap throw IllegalArgumentException.
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        // A second pass is needed because work posted during the first draw only shows in the next
        // one.
        repeat(2) {
            root.viewTreeObserver.dispatchOnDraw()
            root.draw(Canvas(bitmap))
            idle(0)
        }
        File("target/screens").mkdirs()
        File("target/screens/phone-$name.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }

    /** Starts, as the system would, the screen that [from] opened last and saves it. */
    private fun follow(from: Activity, name: String): Activity {
        // Each read consumes the started intent, so follow takes starts in order. It fails when
        // [from] started nothing since the last follow.
        val intent = shadowOf(from).nextStartedActivity
        @Suppress("UNCHECKED_CAST")
        val screen = Class.forName(intent.component!!.className) as Class<Activity>
        return Robolectric.buildActivity(screen, intent).setup().get().also { save(it, name) }
    }

    @Test
    fun start() {
        val splash = Robolectric.buildActivity(UkraineSplashActivity::class.java).setup().get()
        save(splash, "splash")
        // This must outlast the splash countdown, or no selection screen has been started yet.
        idle(6000)
        val select = follow(splash, "select") as UkraineSelectWatchBGActivity
        // The face lists load off the main thread; then a face is picked in the carousel.
        repeat(500) { if (select.digitalSelectedList.size < 4) { Thread.sleep(10); idle(10) } }
        select.mAdapter!!.listener.onBackgroundSelected(select.digitalUrls[0])
        save(select, "select")

        // Each click must start exactly one screen, since follow takes the next started intent.
        for ((button, name) in listOf(select.binding.btnBackground to "shortcut", select.binding.btnComplication to "complication", select.binding.btnPremium to "subscribe")) {
            button.performClick()
            follow(select, name)
        }
        for ((item, name) in listOf(R.id.action_info to "tutorial", R.id.action_pp to "privacy-policy")) {
            // A fresh menu inflated from R.menu.options stands for the options menu the activity
            // would show.
            val menu = MenuBuilder(select)
            select.menuInflater.inflate(R.menu.options, menu)
            OptionsMenuListener(select).onMenuItemSelected(menu, menu.findItem(item))
            follow(select, name)
        }
    }
}

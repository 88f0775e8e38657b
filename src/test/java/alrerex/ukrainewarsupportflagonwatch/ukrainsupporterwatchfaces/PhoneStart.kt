package alrerex.ukrainewarsupportflagonwatch.ukrainsupporterwatchfaces

import alrerex.ukrainewarsupportflagonwatch.ukrainsupporterwatchfaces.activity.UkraineComplicationActivity
import alrerex.ukrainewarsupportflagonwatch.ukrainsupporterwatchfaces.activity.UkrainePrivacyPolicyActivity
import alrerex.ukrainewarsupportflagonwatch.ukrainsupporterwatchfaces.activity.UkraineShortcutActivity
import alrerex.ukrainewarsupportflagonwatch.ukrainsupporterwatchfaces.activity.UkraineSplashActivity
import alrerex.ukrainewarsupportflagonwatch.ukrainsupporterwatchfaces.activity.UkraineSubscribeActivity
import alrerex.ukrainewarsupportflagonwatch.ukrainsupporterwatchfaces.activity.UkraineTutorialActivity
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The phone start example (README): opens the phone screens as the selection screen does, plays
 * two frames of the window (draw listeners, the draw, what they post) and writes each screen to
 * target/screens/phone-*.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp")
class PhoneStart {
    private val context = RuntimeEnvironment.getApplication()
    private val prefs = context.getSharedPreferences(context.getString(R.string.app_name), Context.MODE_PRIVATE)

    private fun start(screen: Class<out Activity>, name: String) {
        val intent = Intent(context, screen).putExtra("selected_url_list", "").putExtra("selected_pos", 0)
        val root = Robolectric.buildActivity(screen, intent).setup().get().window.decorView
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        repeat(2) {
            root.viewTreeObserver.dispatchOnDraw()
            root.draw(Canvas(bitmap))
            shadowOf(Looper.getMainLooper()).idle()
        }
        File("target/screens").mkdirs()
        File("target/screens/$name.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }

    @Test
    fun splash() = start(UkraineSplashActivity::class.java, "phone-splash")

    @Test
    fun subscribeScreen() = start(UkraineSubscribeActivity::class.java, "phone-subscribe")

    @Test
    fun tutorialScreen() = start(UkraineTutorialActivity::class.java, "phone-tutorial")

    @Test
    fun privacyPolicyScreen() = start(UkrainePrivacyPolicyActivity::class.java, "phone-privacy-policy")

    @Test
    fun complicationScreen() {
        prefs.edit().putBoolean("watch_type_digital", false).putString("watch_folder", "Analog watch/free/face_a1")
            .putBoolean("toggle_button_complication_status", true).commit()
        start(UkraineComplicationActivity::class.java, "phone-complication")
    }

    @Test
    fun shortcutScreen() {
        prefs.edit().putBoolean("watch_type_digital", false).putString("watch_folder", "Analog watch/free/face_a1")
            .putBoolean("toggle_button_status", true).commit()
        start(UkraineShortcutActivity::class.java, "phone-shortcut")
    }
}

package alrerex.ukrainewarsupportflagonwatch.ukrainsupporterwatchfaces

import alrerex.ukrainewarsupportflagonwatch.ukrainsupporterwatchfaces.activity.UkrainePrivacyPolicyActivity
import alrerex.ukrainewarsupportflagonwatch.ukrainsupporterwatchfaces.activity.UkraineSplashActivity
import alrerex.ukrainewarsupportflagonwatch.ukrainsupporterwatchfaces.activity.UkraineSubscribeActivity
import alrerex.ukrainewarsupportflagonwatch.ukrainsupporterwatchfaces.activity.UkraineTutorialActivity
import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The phone start example (README): opens the launcher's splash and the screens reached from the
 * selection screen, and writes each to target/screens/phone-*.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
class PhoneStart {
    private fun <T : Activity> open(type: Class<T>, name: String) {
        val view = Robolectric.buildActivity(type).setup().get().window.decorView
        shadowOf(Looper.getMainLooper()).idle()
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        File("target/screens").mkdirs()
        File("target/screens/phone-$name.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }

    @Test
    fun splash() = open(UkraineSplashActivity::class.java, "splash")

    @Test
    fun subscribe() = open(UkraineSubscribeActivity::class.java, "subscribe")

    @Test
    fun tutorial() = open(UkraineTutorialActivity::class.java, "tutorial")

    @Test
    fun privacyPolicy() = open(UkrainePrivacyPolicyActivity::class.java, "privacy-policy")
}

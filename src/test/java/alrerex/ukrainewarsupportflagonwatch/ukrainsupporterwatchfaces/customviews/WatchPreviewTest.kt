/*
 * Robolectric tests of the phone's face preview view, run with native graphics so that a drawn
 * frame's pixels can be read back. One test configures a face while the view has no size yet, then
 * lays it out at 400 px and draws it into a bitmap; it checks one background pixel and the scaled
 * hour hand. The other test checks that the view invalidates itself only while it is attached to
 * an activity.
 */
package alrerex.ukrainewarsupportflagonwatch.ukrainsupporterwatchfaces.customviews

import alrerex.ukrainewarsupportflagonwatch.ukrainsupporterwatchfaces.R
import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.os.Looper
import android.view.View
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.time.Duration

/** The phone's live preview of a face, as the selection, shortcut and complication screens show it. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class WatchPreviewTest {
    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun aFaceConfiguredBeforeTheFirstLayoutKeepsItsBackgroundAndHandsFollowIt() {
        val face = "Analog watch/free/face_a2"
        val view = UkraineWatchView(app, null)
        // Configuring before measure and layout is the point of the test: the frame below shows
        // whether settings given to a view with no size yet survive its first layout.
        view.configure("$face/bg.png", "$face/hour.png", "$face/minute.png", "$face/second.png", "$face/complication.png",
            11, 11, 32, 1, 1, 1, R.drawable.battery, R.drawable.com_steps, R.drawable.battery, "#0057B7", false)
        view.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY))
        view.layout(0, 0, 400, 400)
        val frame = Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888).also { view.draw(Canvas(it)) }
        // the face's yellow background above the hands' reach, not the default blue one
        assertEquals(Color.rgb(0xFF, 0xD5, 0x00), frame.getPixel(200, 40))
        // the 260 px hour hand of a 1024 px face, on the 360 px face that the view shows
        assertEquals(260 * 360 / 1024, view.mHourBitmap!!.height)
    }

    @Test
    fun thePreviewRedrawsOnlyWhileItIsOnAScreen() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val view = UkraineWatchView(activity, null)
        // Clears the invalidation flag, runs 100 ms of fake main-looper time, and reports whether
        // the view invalidated itself in that window.
        val redraws = {
            shadowOf(view).clearWasInvalidated()
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            shadowOf(view).wasInvalidated()
        }
        activity.setContentView(view)
        assertTrue(redraws())
        // Replacing the content detaches the preview; attaching it again must restart the redraws.
        activity.setContentView(View(activity))
        assertFalse(redraws())
        activity.setContentView(view)
        assertTrue(redraws())
    }
}

/*
 * Checks the complication editing screen opened for the bottom-layout digital face. Message sends
 * are caught in the WatchMessages queue, which is cleared before each test. frame renders the
 * watch preview into a bitmap, and tinted counts the pixels of one colour in either half of it.
 * With these, the tests can tell that a pick changed the drawing without comparing whole images.
 * The tests cover which slots are offered, how picks move the slots, and what confirming or
 * cancelling the switch dialog stores and sends.
 */
package alrerex.ukrainewarsupportflagonwatch.ukrainsupporterwatchfaces.activity

import alrerex.ukrainewarsupportflagonwatch.ukrainsupporterwatchfaces.R
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.os.Looper
import android.view.View
import android.widget.AutoCompleteTextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = [WatchMessages::class], instrumentedPackages = ["app.listeners"])
class ComplicationScreenTest {
    private lateinit var prefs: SharedPreferences

    @Before
    fun setUp() {
        val context: Context = RuntimeEnvironment.getApplication()
        prefs = context.getSharedPreferences(context.getString(R.string.app_name), Context.MODE_PRIVATE)
        WatchMessages.received.clear()
    }

    private fun open() = openForFace(UkraineComplicationActivity::class.java)

    /** Plays one frame of the window: the draw listeners, then the preview's draw, then what they post. */
    private fun frame(activity: UkraineComplicationActivity): Bitmap {
        val view = activity.binding.watchPreview
        // The draw listeners run first, as in a window frame, so the preview draws whatever they
        // set up.
        view.viewTreeObserver.dispatchOnDraw()
        // The preview must already be laid out, because a zero width or height makes createBitmap
        // throw.
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        // Runs the work that the listeners and the draw posted; its effect shows only in the next
        // frame.
        shadowOf(Looper.getMainLooper()).idle()
        return bitmap
    }

    /** Pixels of the face colour (#FFD500, the icon tint) in the left or right half. */
    private fun tinted(bitmap: Bitmap, left: Boolean) =
        (0 until bitmap.height).sumOf { y ->
            (if (left) 0 until bitmap.width / 2 else bitmap.width / 2 until bitmap.width).count { x -> bitmap.getPixel(x, y) == Color.rgb(0xFF, 0xD5, 0x00) }
        }

    @Test
    fun bottomLayoutFaceOffersBothSideSlotsAndPicksUpdateThePositionsAndThePreview() {
        val activity = open()
        val binding = activity.binding
        // For this face the left and right slots are offered, the bottom slot is GONE, and the
        // left slot starts at Date.
        assertEquals(View.VISIBLE, binding.leftInputLayout.visibility)
        assertEquals(View.VISIBLE, binding.rightInputLayout.visibility)
        assertEquals(View.GONE, binding.bottomInputLayout.visibility)
        assertEquals("Date", binding.leftDropDown.text.toString())

        // The first frame is thrown away, so the work posted by the first draw has run before the
        // baseline is taken.
        frame(activity)
        val before = frame(activity)
        pick(binding.leftDropDown, 5)
        pick(binding.rightDropDown, 10)
        // The bottom slot is hidden, yet a pick on its dropdown still sets bottomPosition.
        pick(binding.bottomDropDown, 8)
        assertEquals(listOf(5, 10, 8), listOf(activity.leftPosition, activity.rightPosition, activity.bottomPosition))
        assertTrue(activity.hasChanges)
        val after = frame(activity)
        // The count of the face colour in each half is expected to change, which shows that picks
        // on both sides reached the drawing.
        assertNotEquals(tinted(before, true), tinted(after, true))
        assertNotEquals(tinted(before, false), tinted(after, false))
    }

    @Test
    fun confirmingStoresTheChoicesAndSendsThemToTheWatch() {
        val activity = open()
        frame(activity)
        pick(activity.binding.leftDropDown, 4)
        activity.binding.toggleBox.performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.confirmButton)!!.performClick()
        // The message is the switch state, then the left slot's 4, then 2 and 3 for the other two
        // slots. poll waits up to five seconds and returns null on timeout, which fails the check.
        assertEquals("toggleCom_true_4_2_3", WatchMessages.received.poll(5, TimeUnit.SECONDS))
        assertEquals(4, prefs.getInt("l_position", 0))
        assertTrue(prefs.getBoolean("toggle_button_complication_status", false))
        // Confirming stores the left position and the switch state and clears hasChanges.
        assertFalse(activity.hasChanges)
    }

    @Test
    fun cancellingTheDialogResetsTheSlotsToTheDefaultAndTheSwitchToItsStoredState() {
        val activity = open()
        frame(activity)
        pick(activity.binding.rightDropDown, 6)
        activity.binding.toggleBox.performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.cancelButton)!!.performClick()
        // Cancelling turns the picked 6 back into 0 and clears the right dropdown's text. The
        // switch returns to its stored off state and nothing is sent.
        assertEquals(listOf(0, 0, 0), listOf(activity.leftPosition, activity.rightPosition, activity.bottomPosition))
        assertFalse(activity.binding.toggleBox.isChecked)
        assertFalse(activity.hasChanges)
        assertEquals("", activity.binding.rightDropDown.text.toString())
        assertTrue(WatchMessages.received.isEmpty())
    }

}

/*
 * Checks the shortcut editing screen opened for the bottom-layout digital face. Message sends are
 * caught in the WatchMessages queue, which is cleared before each test. The tests cover which
 * corners are offered and how a pick reaches the preview. They also check that confirming stores
 * and sends the corners only when Premium is stored, and that back asks before discarding a
 * pending pick.
 */
package alrerex.ukrainewarsupportflagonwatch.ukrainsupporterwatchfaces.activity

import alrerex.ukrainewarsupportflagonwatch.ukrainsupporterwatchfaces.R
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.SharedPreferences
import android.os.Looper
import android.view.View
import android.widget.AutoCompleteTextView
import androidx.appcompat.app.AlertDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [WatchMessages::class], instrumentedPackages = ["app.listeners"])
class ShortcutScreenTest {
    private lateinit var prefs: SharedPreferences

    @Before
    fun setUp() {
        val context: Context = RuntimeEnvironment.getApplication()
        prefs = context.getSharedPreferences(context.getString(R.string.app_name), Context.MODE_PRIVATE)
        WatchMessages.received.clear()
    }

    private fun open() = openForFace(UkraineShortcutActivity::class.java)

    /**
     * The cast throws ClassCastException if the latest dialog is not an androidx AlertDialog.
     */
    private fun latestAlert() = ShadowDialog.getLatestDialog() as AlertDialog

    @Test
    fun bottomLayoutFaceShowsOnlyTheTopCornersAndAPickUpdatesThePreview() {
        val activity = open()
        val binding = activity.binding
        // For this face only the two top corners are offered, and both bottom layouts are GONE.
        assertEquals(listOf(View.VISIBLE, View.VISIBLE, View.GONE, View.GONE), listOf(binding.topLeftLayout, binding.topRightLayout, binding.bottomLeftLayout, binding.bottomRightLayout).map { it.visibility })
        assertEquals("Alarm", binding.topLeftDropdown.text.toString())
        pick(binding.topLeftDropdown, 5)
        assertEquals(5, activity.topLeft)
        assertTrue(activity.hasChanges)
        // A pick of 5 on the top-left corner is expected to show G.MAPS as the preview's top-left
        // label.
        assertEquals("G.MAPS", binding.watchPreview.topShortcutLeft)
    }

    @Test
    fun confirmingWithPremiumStoresTheCornersAndSendsThemToTheWatch() {
        // Premium is set to 1 before the screen opens; without it the switch stays off, as the
        // next test shows.
        prefs.edit().putInt("Premium", 1).commit()
        val activity = open()
        pick(activity.binding.topRightDropdown, 7)
        activity.binding.shortcutSwitch.performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.confirmButton)!!.performClick()
        // The message lists the switch state, then the four corners. The second corner, top right,
        // carries the picked 7, and the others are 1, 3 and 4. poll waits up to five seconds and
        // returns null on timeout, which fails the check.
        assertEquals("toggleShort_true_1_7_3_4", WatchMessages.received.poll(5, TimeUnit.SECONDS))
        assertEquals(7, prefs.getInt("TOP_RIGHT", 0))
        assertTrue(prefs.getBoolean("toggle_button_status", false))
        assertEquals(View.GONE, activity.binding.disabledOverlay.visibility)
    }

    @Test
    fun withoutPremiumTheSwitchStaysOffAndOffersThePurchase() {
        val activity = open()
        activity.binding.shortcutSwitch.performClick()
        assertFalse(activity.binding.shortcutSwitch.isChecked)
        assertFalse(prefs.getBoolean("toggle_button_status", false))
        // The positive button of the purchase prompt is expected to start the subscribe screen
        // once the main looper has run.
        latestAlert().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(UkraineSubscribeActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        // A short poll checks that nothing was sent; it returns null after 200 ms.
        assertNull(WatchMessages.received.poll(200, TimeUnit.MILLISECONDS))
    }

    @Test
    fun backWithChangesAsksToDiscardAndYesFinishes() {
        val activity = open()
        pick(activity.binding.topRightDropdown, 2)
        // With a pick pending, back asks first instead of finishing, and only the YES button
        // finishes the screen.
        activity.onBackPressed()
        assertFalse(activity.isFinishing)
        val yes = latestAlert().getButton(DialogInterface.BUTTON_POSITIVE)
        assertEquals("YES", yes.text.toString())
        yes.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(activity.isFinishing)
    }

}

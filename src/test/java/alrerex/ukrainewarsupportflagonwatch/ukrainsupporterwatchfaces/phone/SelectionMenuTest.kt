/*
 * Robolectric tests of the face selection screen's options menu, ad button and back handling. open
 * builds the activity and idles the main looper. pick taps the options button, finds the popup's
 * list in the newest window, and clicks the row whose text equals a string resource.
 */
package alrerex.ukrainewarsupportflagonwatch.ukrainsupporterwatchfaces.phone

import alrerex.ukrainewarsupportflagonwatch.ukrainsupporterwatchfaces.R
import alrerex.ukrainewarsupportflagonwatch.ukrainsupporterwatchfaces.activity.UkrainePrivacyPolicyActivity
import alrerex.ukrainewarsupportflagonwatch.ukrainsupporterwatchfaces.activity.UkraineSelectWatchBGActivity
import alrerex.ukrainewarsupportflagonwatch.ukrainsupporterwatchfaces.activity.UkraineTutorialActivity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.view.WindowManagerGlobal
import android.widget.ListView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import com.bumptech.glide.Glide
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class SelectionMenuTest {
    /** Glide keeps one instance for the whole run, bound to this test's application: drop it. */
    @After
    fun dropGlide() = Glide.tearDown()

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun open(): UkraineSelectWatchBGActivity =
        Robolectric.buildActivity(UkraineSelectWatchBGActivity::class.java).setup().get().also { idle() }

    /**
     * Depth-first search for the first ListView: the view itself, else the first child subtree
     * that holds one, and null when none does.
     */
    private fun View.list(): ListView? = this as? ListView
        ?: (this as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { group.getChildAt(it).list() } }

    /** Taps the options button and picks the item with this title in the menu that pops up. */
    private fun pick(activity: UkraineSelectWatchBGActivity, title: Int) {
        activity.binding.btnOptions.performClick()
        idle()
        // The popup is its own window, so its list is looked for in the most recently added window
        // view rather than in the activity's layout.
        val list = WindowManagerGlobal.getInstance().windowViews.last().list()!!
        // Rows are matched by text, not by position, so menu order does not matter; first throws
        // when no row has this title.
        val position = (0 until list.adapter.count).first { list.adapter.getItem(it).toString() == activity.getString(title) }
        // A null view is enough here: performItemClick still calls the list's item click listener
        // with this position and id.
        list.performItemClick(null, position, list.adapter.getItemId(position))
        idle()
    }

    @Test
    fun eachOptionsMenuItemReachesItsScreenOrFlow() {
        val activity = open()
        pick(activity, R.string.privacy_policy)
        assertEquals(UkrainePrivacyPolicyActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)

        pick(activity, R.string.tutorial)
        val tutorialIntent = shadowOf(activity).nextStartedActivity
        assertEquals(UkraineTutorialActivity::class.java.name, tutorialIntent.component!!.className)
        // The tutorial is built from the very intent the menu started, so it gets the same extras.
        val tutorial = Robolectric.buildActivity(UkraineTutorialActivity::class.java, tutorialIntent).setup().get()
        tutorial.findViewById<View>(R.id.btnClose)!!.performClick()
        assertTrue(tutorial.isFinishing)

        pick(activity, R.string.privacy_options)
        assertTrue(ShadowDialog.getLatestDialog().isShowing)

        pick(activity, R.string.rate)
        val rate = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, rate.action)
        assertEquals("market://details?id=" + activity.packageName, rate.dataString)
    }

    @Test
    fun showAdRunsItsCallbackAndBackGoesThroughTheExitHandlerToFinish() {
        val activity = open()
        activity.binding.btnShowAd.performClick()
        // 500 ms of fake time lets delayed work from the ad button run before the latest toast is
        // read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        assertEquals("No ad to show right now", ShadowToast.getTextOfLatestToast())
        // The exit handler never takes the back press, so back must carry on and finish the
        // activity.
        activity.onBackPressed()
        assertTrue(activity.isFinishing)
    }
}

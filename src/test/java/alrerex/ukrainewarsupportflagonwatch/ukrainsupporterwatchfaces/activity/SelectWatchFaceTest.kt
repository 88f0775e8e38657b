/*
 * Checks the face selection screen and the see-all grid against the digital faces packaged in the
 * app's assets. open waits for the lists to load, and carouselItem lays out the carousel so its
 * rows can be found and clicked. The tests then read the stored preferences, the adapter's preview
 * list and the activities that were started. One test builds the data item the phone sends for a
 * face and reads it back through dataEventOf. That data item uses the same keys that
 * WearListenerServiceTest feeds to the watch's listener.
 */
package alrerex.ukrainewarsupportflagonwatch.ukrainsupporterwatchfaces.activity

import alrerex.ukrainewarsupportflagonwatch.ukrainsupporterwatchfaces.R
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.os.Looper
import android.view.View
import alrerex.ukrainewarsupportflagonwatch.ukrainsupporterwatchfaces.dataEventOf
import com.google.android.gms.wearable.DataMapItem
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import com.bumptech.glide.Glide
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SelectWatchFaceTest {
    /** Glide keeps one instance for the whole run, bound to this test's application: drop it. */
    @After
    fun dropGlide() = Glide.tearDown()

    private lateinit var prefs: SharedPreferences
    /**
     * The four digital asset folders, in the order digitalUrls is expected to hold them; face_d3
     * sits under pro.
     */
    private val digital = listOf("Digital watch/free/face_d1", "Digital watch/free/face_d2", "Digital watch/pro/face_d3", "Digital watch/new/face_d4")

    @Before
    fun setUp() {
        val context: Context = RuntimeEnvironment.getApplication()
        prefs = context.getSharedPreferences(context.getString(R.string.app_name), Context.MODE_PRIVATE)
    }

    /** Opens the screen and waits for the lists, which load off the main thread, to reach the carousel. */
    private fun open(): UkraineSelectWatchBGActivity {
        val activity = Robolectric.buildActivity(UkraineSelectWatchBGActivity::class.java).setup().get()
        // The wait is capped at ten seconds; past the cap the loop stops, and the assertions
        // report what is missing instead of the test hanging.
        val deadline = System.currentTimeMillis() + 10_000
        // Each pass sleeps to let the background load go on, then idles the main looper so the
        // results it posted reach the lists and the adapter.
        while ((activity.digitalSelectedList.size < 4 || activity.analogSelectedList.size < 4 || activity.mAdapter!!.previewList.isEmpty()) && System.currentTimeMillis() < deadline) {
            Thread.sleep(10)
            shadowOf(Looper.getMainLooper()).idle()
        }
        shadowOf(Looper.getMainLooper()).idle()
        return activity
    }

    private fun carouselItem(activity: UkraineSelectWatchBGActivity, position: Int, id: Int): View {
        val recycler = activity.binding.recyclerWatchBg
        // An exact size of 1000 by 200 gives the RecyclerView room to bind the rows the tests use.
        // A position that is not laid out has no holder, and the !! then throws.
        recycler.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY))
        recycler.layout(0, 0, 1000, 200)
        return recycler.findViewHolderForAdapterPosition(position)!!.itemView.findViewById<View>(id)!!
    }

    @Test
    fun listsLoadWithTheSelectedFaceFirstThenOthersAndSeeAll() {
        // With index 1 selected, the preview is expected to hold digital[1], then digital[0] and
        // digital[2], then "null"; face_d4 is left out.
        prefs.edit().putInt("selected_digital_pos", 1).commit()
        val activity = open()
        assertEquals(digital, activity.digitalUrls)
        assertEquals(4, activity.analogUrls.size)
        assertEquals(listOf(digital[1], digital[0], digital[2], "null"), activity.mAdapter!!.previewList)
        // The "null" entry at position 3 is expected to show the see-all button, and position 0
        // the selected mark.
        assertEquals(View.VISIBLE, carouselItem(activity, 3, R.id.ivSeeAll).visibility)
        assertEquals(View.VISIBLE, carouselItem(activity, 0, R.id.ivSelect).visibility)
        // Position 2 holds the face from the pro folder, and its tag is expected to read Pro.
        assertEquals("Pro", (carouselItem(activity, 2, R.id.txtTag) as android.widget.TextView).text)
    }

    @Test
    fun analogTabStoresTheTypeAndShowsTheAnalogList() {
        val activity = open()
        activity.binding.btnAnalog.performClick()
        assertFalse(prefs.getBoolean("watch_type_digital", true))
        assertEquals(activity.analogSelectedList, activity.mAdapter!!.previewList)
        assertEquals("Analog watch/free/face_a1", prefs.getString("watch_folder", null))
        assertEquals(View.GONE, activity.binding.switchTimeFormat.visibility)
    }

    @Test
    fun tappingAFreeFaceStoresItAndBuildsTheDataItemTheWatchReads() {
        val activity = open()
        // No selection is stored beforehand. The row at position 1 is expected to be digital[1],
        // and the tap stores index 1 as both the selected and the last selected position.
        carouselItem(activity, 1, R.id.ivPreview).performClick()
        assertEquals(1, prefs.getInt("selected_digital_pos", -1))
        assertEquals(1, prefs.getInt("selected_digital_last_pos", -1))
        assertEquals(digital[1], prefs.getString("watch_folder", null))

        // The face's own ukraine_data.json, read from the assets, is the input for the request.
        val json = JSONObject(activity.assets.open(digital[1] + "/ukraine_data.json").bufferedReader().readText())
        val request = activity.buildWatchFaceRequest(digital[1], true, json)
        assertEquals("/franceflagmedata", request.uri.path)
        // The request is read back as the watch would read it: wrapped as a data event and turned
        // into a DataMap.
        val map = DataMapItem.fromDataItem(dataEventOf(request).dataItem).dataMap
        assertTrue(map.getBoolean("type"))
        // For a newly applied face, both strings carry the false flag.
        assertEquals("toggleShort_false_1_2_3_4", map.getString("shortcutString"))
        assertEquals("toggleCom_false_1_2", map.getString("complicationString"))
        assertEquals("true", JSONObject(map.getString("jsonString")).getString("is_left"))
        // size 2 means two index entries, "0" and "1".
        assertEquals(2, map.getInt("size"))
        assertEquals(listOf("bg.png", "ukraine_myttf.ttf"), listOf(map.getString("0"), map.getString("1")))
        // the watch finds each file as the asset named by its index entry
        assertTrue(listOf("bg.png", "ukraine_myttf.ttf").all { map.getAsset(it) != null })
    }

    @Test
    fun aProFaceWithoutPremiumIsRefused() {
        val activity = open()
        // Position 2 is the pro face. With no Premium value stored, the tap is expected to open
        // the subscribe screen and leave the selection unset; -1 is only the default of the read.
        carouselItem(activity, 2, R.id.ivPreview).performClick()
        assertEquals(UkraineSubscribeActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        assertEquals(-1, prefs.getInt("selected_digital_pos", -1))
    }

    @Test
    fun theSeeAllResultAppliesTheChosenFace() {
        val activity = open()
        // The see-all button starts the grid for a result, and the grid screen is built from that
        // request's intent.
        carouselItem(activity, 3, R.id.ivSeeAll).performClick()
        val request = shadowOf(activity).nextStartedActivityForResult
        val seeAll = Robolectric.buildActivity(UkraineSeeAllWatchFacesActivity::class.java, request.intent).setup().get()
        val grid = seeAll.binding.recyclerWatchFaces
        grid.measure(View.MeasureSpec.makeMeasureSpec(900, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY))
        grid.layout(0, 0, 900, 2000)
        // Tapping grid card 1 is expected to finish the grid with a result. receiveResult below
        // then hands that result back to the selection screen, as the platform would.
        grid.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<View>(R.id.card_main)!!.performClick()
        assertTrue(seeAll.isFinishing)
        shadowOf(activity).receiveResult(request.intent, shadowOf(seeAll).resultCode, shadowOf(seeAll).resultIntent)
        assertEquals(digital[1], prefs.getString("watch_folder", null))
        assertEquals(1, activity.selectedDigitalPos)
    }

    @Test
    fun seeAllWithNoFacesShowsAnEmptyGrid() {
        // An empty path list is the edge case: the grid still lays out but adds no children.
        val intent = Intent(RuntimeEnvironment.getApplication(), UkraineSeeAllWatchFacesActivity::class.java)
            .putStringArrayListExtra("watch_face_paths", ArrayList())
        val grid = Robolectric.buildActivity(UkraineSeeAllWatchFacesActivity::class.java, intent).setup().get().binding.recyclerWatchFaces
        grid.measure(View.MeasureSpec.makeMeasureSpec(900, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY))
        grid.layout(0, 0, 900, 2000)
        assertEquals(0, grid.childCount)
    }

    @Test
    fun timeFormatSwitchStoresTheChoiceAndRedrawsThePreview() {
        val activity = open()
        // The flag is cleared first, so wasInvalidated then reports only an invalidate caused by
        // the switch.
        shadowOf(activity.binding.watchPreview).clearWasInvalidated()
        activity.binding.switchTimeFormat.performClick()
        assertFalse(prefs.getBoolean("is24Hour", true))
        assertTrue(shadowOf(activity.binding.watchPreview).wasInvalidated())
    }
}

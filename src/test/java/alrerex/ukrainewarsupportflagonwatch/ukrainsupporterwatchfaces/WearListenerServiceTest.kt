/*
 * Feeds the Wear listener service data items and messages built by hand. It then checks what the
 * service stores in the app's shared preferences and what a live WatchHost's face and engine hold
 * after a frame. Data items go to the path /franceflagmedata and are wrapped by dataEventOf as
 * changed DataEvents. Messages are anonymous MessageEvents that carry a path and UTF-8 text. Each
 * test builds its host before sending, so the face already exists when the service changes the
 * stored settings.
 */
package alrerex.ukrainewarsupportflagonwatch.ukrainsupporterwatchfaces

import alrerex.ukrainewarsupportflagonwatch.ukrainsupporterwatchfaces.service.UkraineBGWearableListenerService
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Looper
import android.support.wearable.complications.ComplicationData
import com.google.android.gms.wearable.Asset
import com.google.android.gms.wearable.DataEvent
import com.google.android.gms.wearable.DataItem
import com.google.android.gms.wearable.DataItemAsset
import com.google.android.gms.wearable.DataMap
import com.google.android.gms.wearable.MessageEvent
import com.google.android.gms.wearable.PutDataMapRequest
import com.google.android.gms.wearable.PutDataRequest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File

/** Hands data items and messages to the listener service as the Wear service would. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = [ShadowGifMovie::class])
class WearListenerServiceTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    private val prefs = context.getSharedPreferences(context.getString(R.string.app_name), Context.MODE_PRIVATE)
    /**
     * The service shares the test application, and so the same preferences file, with every host
     * built in the test.
     */
    private val service = Robolectric.setupService(UkraineBGWearableListenerService::class.java)

    /**
     * The lambda fills the request's DataMap in place before asPutDataRequest builds the request
     * from it.
     */
    private fun dataItem(fill: DataMap.() -> Unit): DataEvent =
        dataEventOf(PutDataMapRequest.create("/franceflagmedata").apply { dataMap.fill() }.asPutDataRequest())

    /**
     * Only the path and the data bytes vary; the request id and the source node are fixed.
     */
    private fun message(path: String, text: String = "") = object : MessageEvent {
        override fun getRequestId() = 0
        override fun getPath() = path
        override fun getData() = text.toByteArray()
        override fun getSourceNodeId() = "phone"
    }

    @Test
    fun dataItemsForDigitalAndAnalogFacesAreStoredAndReloadTheFace() {
        val host = WatchHost()
        val json = """{"time":"120","date":"40","x1":"300","y1":"400","x2":"500","y2":"400","x3":"350","y3":"700",
            "com_y1":"300","color":"#FFD500","is_bottom":"false","is_left":"true"}"""
        service.onDataChanged(DataEvents.of(dataItem {
            putBoolean("type", true)
            putString("jsonString", json)
            // Traced through the assertions below, the flag sets toggle_button_status. The first
            // number, 5, lands in tl_position and in the engine's topLeft, and the fourth number,
            // 8, lands in br_position.
            putString("shortcutString", "toggleShort_true_5_6_7_8")
            // Here the flag sets toggle_button_complication_status and the second number, 4, lands
            // in r_position.
            putString("complicationString", "toggleCom_true_3_4")
            putLong("time", 7)
        }))
        // Idles the main looper for one 16 ms frame before the face and the engine are read.
        host.frame()
        assertEquals(json, prefs.getString("jsonString", null))
        assertEquals(listOf(true, 5, 8, true, 4, 7L), listOf(prefs.getBoolean("toggle_button_status", false),
            prefs.getInt("tl_position", 0), prefs.getInt("br_position", 0),
            prefs.getBoolean("toggle_button_complication_status", false), prefs.getInt("r_position", 0),
            prefs.getLong("time_stamp", 0)))
        assertEquals(300f, host.face.x1)
        assertTrue(host.engine.isleft)
        // This item carries no is24Hour entry, and the face is expected to report 12-hour time.
        assertFalse(host.face.is24Hour)
        assertEquals(5, host.engine.flagAppShortCut.topLeft)

        // The second item goes to the same host; it switches to the analog type and carries the
        // hour offset, the complication colour and the centring flag.
        service.onDataChanged(DataEvents.of(dataItem {
            putBoolean("type", false)
            putBoolean("is24Hour", true)
            putInt("hour_offset", 20)
            putString("complication_color", "#123456")
            putBoolean("isAtCenter", true)
        }))
        host.frame()
        // The colour is stored under share_complicaion_color, spelt as the key stands, and shows
        // up on the engine as mtimecolor.
        assertEquals(listOf(false, 20, "#123456", true), listOf(prefs.getBoolean("watch_type_digital", true),
            prefs.getInt("share_hour_offset", 0), prefs.getString("share_complicaion_color", null),
            prefs.getBoolean("isAtCenter", false)))
        assertFalse(host.engine.isDigital)
        assertEquals(20, host.engine.offSetHourHeight)
        assertEquals("#123456", host.engine.mtimecolor)
        assertTrue(host.face.isAtCenter)
    }

    @Test
    fun assetKeyLeavingItsDataFolderIsRefused() {
        // The single index entry, key "0", names the asset key "../bg", a relative path that
        // climbs one folder up.
        val event = dataItem {
            putBoolean("type", true)
            putInt("size", 1)
            putString("0", "../bg")
            putAsset("../bg", Asset.createFromRef("bg"))
        }
        // The call must throw, the index entry must not be stored, and no file named bg may appear
        // in filesDir.
        assertThrows(IllegalArgumentException::class.java) { service.onDataChanged(DataEvents.of(event)) }
        assertFalse(prefs.contains("0"))
        assertFalse(File(context.filesDir, "bg").exists())
    }

    @Test
    fun toggleMessagesChangeWhatTheFaceDraws() {
        val host = WatchHost()
        host.engine.onComplicationDataUpdate(1, ComplicationData.Builder(ComplicationData.TYPE_SHORT_TEXT).setShortText("42").build())
        // frame returns the holder's single bitmap, which every later frame redraws, so each state
        // is copied before the next message is sent.
        val before = host.frame().copy(Bitmap.Config.ARGB_8888, false)
        service.onMessageReceived(message("/message_path", "toggleShort_true_1_2_3_4"))
        val shortcuts = host.frame().copy(Bitmap.Config.ARGB_8888, false)
        service.onMessageReceived(message("/message_path", "toggleCom_true_1_2_3"))
        val complications = host.frame()

        val slot = host.engine.mComplicationDrawableSparseArray!![1].bounds
        // The top-left corner, where the overlay and the ALARM label now show.
        assertNotEquals(before.getPixel(91, 70), shortcuts.getPixel(91, 70))
        // True when at least one pixel inside the slot for complication id 1 changed once
        // complications were switched on.
        assertTrue((slot.top until slot.bottom).any { y -> (slot.left until slot.right).any { x ->
            complications.getPixel(x, y) != shortcuts.getPixel(x, y) } })
    }

    @Test
    fun loadingMessagesSwitchTheFaceToLoadingAndBack() {
        val host = WatchHost()
        service.onMessageReceived(message("/ukraine_wear_start_loading"))
        // idle runs all pending main-looper work without moving the clock, so the loading state is
        // set before it is checked.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(host.face.isInProcess)
        // The loading frame is the GIF stretched over the face: its blue fills where the face is black.
        assertEquals(Color.rgb(0x00, 0x57, 0xB7), host.frame().getPixel(5, 5))
        service.onMessageReceived(message("/ukraine_wear_stop_loading"))
        val frame = host.frame()
        assertFalse(host.face.isInProcess)
        // 227 is the horizontal centre of the 454-pixel face; after the stop message, that point
        // near the top is expected not to be black.
        assertNotEquals(Color.BLACK, frame.getPixel(227, 40))
    }
}

/** The data event that the Wear service hands to a listener for a request put on the phone. */
fun dataEventOf(request: PutDataRequest): DataEvent {
    // The item hands back the request's own uri, bytes and assets; setData ignores its argument
    // and returns the same item.
    val item = object : DataItem {
        override fun getUri() = request.uri
        override fun getData() = request.data
        override fun setData(data: ByteArray?) = this
        // The map keys stay the request's asset keys, so the listener finds each asset under the
        // name the phone gave it.
        override fun getAssets(): Map<String, DataItemAsset> = request.assets.mapValues { (key, asset) ->
            object : DataItemAsset {
                // The Wear service stores asset bytes under a digest; bytes put on the phone have none yet.
                override fun getId() = asset.digest ?: "digest-$key"
                override fun getDataItemKey() = key
                override fun freeze() = this
                override fun isDataValid() = true
            }
        }
        override fun freeze() = this
        override fun isDataValid() = true
    }
    return object : DataEvent {
        /**
         * Every event built here reports the changed type, never the deleted one.
         */
        override fun getType() = DataEvent.TYPE_CHANGED
        override fun getDataItem() = item
        override fun freeze() = this
        override fun isDataValid() = true
    }
}

package alrerex.ukrainewarsupportflagonwatch.ukrainsupporterwatchfaces.activity

import alrerex.ukrainewarsupportflagonwatch.ukrainsupporterwatchfaces.R
import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.google.nativetemplates.utils.AdHelper
import databinding.ActivityMainBinding
import helpers.PurchaseHelper
import helpers.WatchFacePreviewHelper
import org.json.JSONObject

/**
 * Shared base of the phone screens: one binding over the layout that holds every screen's
 * sections, the preferences helper, the face being edited and the screen's change flags.
 */
open class UkraineBaseActivity : AppCompatActivity() {
    lateinit var binding: ActivityMainBinding
    lateinit var sessionManager: WatchFacePreviewHelper
    val adHelper = AdHelper()
    /**
     * Built at construction, before onCreate has run.
     */
    val purchaseHelper = PurchaseHelper(this)

    /** Asset folder of the face last applied, stored by the selection screen. */
    @JvmField
    var watchFolder: String = ""

    /** True once the user changed a choice that is not yet sent to the watch. */
    @JvmField
    var hasChanges = false
    @JvmField
    var isClickBlocked = false
    @JvmField
    var isBusy = false
    @JvmField
    var defaultPosition = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Inflated here but not set as content; each screen sets binding.root itself and hides the
        // sections it does not use.
        binding = ActivityMainBinding.inflate(layoutInflater)
        sessionManager = WatchFacePreviewHelper(this)
        // Empty until a face has been applied; the non-null default keeps the assertion from
        // failing on first launch.
        watchFolder = sessionManager.preferences.getString(WATCH_FOLDER, "")!!
    }

    /**
     * Shows the face in the asset folder [path] in the shared preview, as the watch draws it. The
     * face is scaled to the preview's size, so before the preview's first layout it waits for it.
     */
    fun showPreview(path: String) {
        val preview = binding.watchPreview
        // A zero width factor means the preview has no size yet. The listener removes itself
        // before retrying, so each layout pass leaves at most one listener.
        if (preview.widthsizefactor == 0) {
            preview.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                override fun onLayoutChange(v: View, l: Int, t: Int, r: Int, b: Int, ol: Int, ot: Int, or: Int, ob: Int) {
                    preview.removeOnLayoutChangeListener(this)
                    showPreview(path)
                }
            })
            return
        }
        // Same key and default as the complication screen, so both treat an unset type as digital.
        val isDigital = sessionManager.preferences.getBoolean("watch_type_digital", true)
        val data = faceData(path)
        preview.setAnalog(!isDigital)
        if (isDigital) {
            // The layout JSON is in units of a 1024 px face, like on the watch.
            val scale = preview.widthsizefactor / 1024f
            preview.setTypeFace("$path/ukraine_myttf.ttf")
            // The JSON holds these as strings. toBoolean is true only for "true" in any case, and
            // a missing key throws JSONException.
            preview.setBottom(data.getString("is_bottom").toBoolean())
            preview.isleft = data.getString("is_left").toBoolean()
            // With a 512 px preview the scale is 0.5, so an x1 of 300 in the JSON is drawn at 150
            // px.
            preview.x1 = data.getString("x1").toFloat() * scale
            preview.y1 = data.getString("y1").toFloat() * scale
            preview.x2 = data.getString("x2").toFloat() * scale
            preview.y2 = data.getString("y2").toFloat() * scale
            preview.x3 = data.getString("x3").toFloat() * scale
            preview.y3 = data.getString("y3").toFloat() * scale
            preview.com_y1 = data.getString("com_y1").toFloat()
            preview.timePaint.textSize = data.getString("time").toFloat() * scale
            preview.datePaint.textSize = data.getString("date").toFloat() * scale
            preview.timePaint.color = Color.parseColor(data.getString("color"))
            preview.datePaint.color = preview.timePaint.color
            // As on the watch, the text is centred on the slot of its widest template.
            preview.dynamic_bottom_width = preview.timePaint.measureText("00:00").toInt()
            preview.dynamic_hour_width = preview.timePaint.measureText("00").toInt()
            preview.dynamic_min_width = preview.dynamic_hour_width
            preview.dynamic_date_width = preview.datePaint.measureText("Mon, 00 Dec").toInt()
            preview.invalidate()
        } else {
            // Obtained on each call and recycled below once the three icon ids are read.
            val icons = resources.obtainTypedArray(R.array.complication_icon)
            // Slot positions default to 1, 2 and 3, as on the complication screen. Each one
            // indexes complication_icon, and an entry without a resource gives 0.
            preview.configure(
                "$path/bg.png", "$path/hour.png", "$path/minute.png", "$path/second.png", "$path/complication.png",
                data.getString("hour_offset").toInt(), data.getString("minute_offset").toInt(),
                data.getString("second_offset").toInt(), 1, 1, 1,
                icons.getResourceId(sessionManager.preferences.getInt("l_position", 1), 0),
                icons.getResourceId(sessionManager.preferences.getInt("r_position", 2), 0),
                icons.getResourceId(sessionManager.preferences.getInt("c_position", 3), 0),
                data.getString("complication_color"), data.getString("isAtCenter").toBoolean()
            )
            icons.recycle()
        }
    }

    /** The layout and settings of the face in the asset folder [path], from its ukraine_data.json. */
    fun faceData(path: String) = JSONObject(assets.open("$path/ukraine_data.json").bufferedReader().use { it.readText() })

    /** Puts the screen's choices back to [position]; the screens that offer a reset override it. */
    open fun resetPosition(position: Int) {
    }

    /** The label that the watch draws for shortcut code [index] (0 is none). */
    fun getShortcut(index: Int): String = SHORTCUT_LABELS[index]

    companion object {
        const val WATCH_FOLDER = "watch_folder"
        /**
         * The order is the shortcut code, with index 0 meaning none, so valid codes run 1 to 10.
         * getShortcut throws for any other index.
         */
        val SHORTCUT_LABELS = arrayOf(
            "", "ALARM", "CALENDAR", "FIND.PHONE", "FLASH", "G.MAPS", "G.PLAY", "SETTINGS", "STOPWATCH", "TIMER", "TRANSLATE"
        )
    }
}

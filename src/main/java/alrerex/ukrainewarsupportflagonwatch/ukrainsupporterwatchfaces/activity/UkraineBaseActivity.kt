package alrerex.ukrainewarsupportflagonwatch.ukrainsupporterwatchfaces.activity

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.google.nativetemplates.utils.AdHelper
import databinding.ActivityMainBinding
import helpers.PurchaseHelper
import helpers.WatchFacePreviewHelper

/**
 * Shared base of the phone screens: one binding over the layout that holds every screen's
 * sections, the preferences helper, the face being edited and the screen's change flags.
 */
open class UkraineBaseActivity : AppCompatActivity() {
    lateinit var binding: ActivityMainBinding
    lateinit var sessionManager: WatchFacePreviewHelper
    val adHelper = AdHelper()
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
        binding = ActivityMainBinding.inflate(layoutInflater)
        sessionManager = WatchFacePreviewHelper(this)
        watchFolder = sessionManager.preferences.getString(WATCH_FOLDER, "")!!
    }

    /** Puts the screen's choices back to [position]; the screens that offer a reset override it. */
    open fun resetPosition(position: Int) {
    }

    /** The label that the watch draws for shortcut code [index] (0 is none). */
    fun getShortcut(index: Int): String = SHORTCUT_LABELS[index]

    companion object {
        const val WATCH_FOLDER = "watch_folder"
        val SHORTCUT_LABELS = arrayOf(
            "", "ALARM", "CALENDAR", "FIND.PHONE", "FLASH", "G.MAPS", "G.PLAY", "SETTINGS", "STOPWATCH", "TIMER", "TRANSLATE"
        )
    }
}

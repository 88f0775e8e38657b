/*
 * Runs the watch-face picker screen: it lists face folders from the assets, keeps a short preview
 * strip in a WatchBackgroundAdapter and sends the chosen face to a paired watch. onCreate wires
 * the views and click listeners. onResume refreshes the preview, either through loadData, which
 * fills the url lists with AnalogListLoader or DigitalListLoader off the main thread, or by
 * rebuilding the preview lists from the urls it already has. The loaders and this activity share
 * the public url lists, preview lists and selected positions. applyWatchFace stores the pick,
 * updates the preview and passes buildWatchFaceRequest's data item to sendToWatch.
 */
package alrerex.ukrainewarsupportflagonwatch.ukrainsupporterwatchfaces.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.recyclerview.widget.LinearLayoutManager
import backpress.BackPressHandler
import com.google.nativetemplates.utils.GoogleMobileAdsConsentManager
import com.google.nativetemplates.utils.NativeAdHelper
import com.google.nativetemplates.utils.NativeAdLoader
import common.CommonClickListener
import helpers.ExitHelper
import com.google.android.gms.wearable.Asset
import com.google.android.gms.wearable.PutDataMapRequest
import com.google.android.gms.wearable.PutDataRequest
import com.google.android.gms.wearable.Wearable
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import listeners.ActivityResultHandler
import app.listeners.AnalogOrTutorialClickListener
import listeners.BackgroundItemClickListener
import app.listeners.BgOrSubscribeClickListener
import app.listeners.ComplicationOrPurchaseClickListener
import listeners.DigitalTabClickListener
import app.listeners.DualActionClickListener
import app.listeners.ShareAppClickListener
import app.listeners.ShowAdClickListener
import app.listeners.TimeFormatCheckedListener
import app.ui.WatchBackgroundAdapter
import alrerex.ukrainewarsupportflagonwatch.ukrainsupporterwatchfaces.R
import org.json.JSONObject

class UkraineSelectWatchBGActivity : UkraineBaseActivity() {
    @JvmField
    var mAdapter : WatchBackgroundAdapter? = null;
    lateinit var context : UkraineSelectWatchBGActivity
    private lateinit var nativeAdHelper : NativeAdHelper
    lateinit var googleMobileAdsConsentManager: GoogleMobileAdsConsentManager
    /**
     * registerForActivityResult has to be called before the activity is started, which a property
     * initializer satisfies; results from the see-all screen go to ActivityResultHandler.
     */
    private val activityLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult(),
            ActivityResultHandler(
                this
            )
        )
    companion object{
        // Fallback index used when no selected position is stored in preferences.
        const val DEFAULT_POS = 0
    }
    /**
     * Asset paths of every analog face, in the order free, pro, new; positions below index into
     * this list.
     */
    @JvmField
    var analogUrls = ArrayList<String>()
    @JvmField
    var digitalUrls = ArrayList<String>()

    /**
     * The adapter's strip for analog: the selected face, at most two others and a trailing "null"
     * entry.
     */
    @JvmField
    var analogSelectedList = ArrayList<String>()
    @JvmField
    var digitalSelectedList = ArrayList<String>()
    /**
     * Index into analogUrls of the chosen analog face, stored in preferences as
     * selected_analog_pos.
     */
    @JvmField
    var selectedAnalogPos = DEFAULT_POS
    @JvmField
    var selectedDigitalPos = DEFAULT_POS

    /** Asset folder of the face marked as selected. */
    @JvmField
    var selectedUrl = ""
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        nativeAdHelper = NativeAdHelper.getInstance(applicationContext)
        googleMobileAdsConsentManager = GoogleMobileAdsConsentManager.getInstance(applicationContext)
        NativeAdLoader.loadAd(this, this, binding.nativeAdFrame)

        context = this
        // The same layout holds the home, settings and select-watch parts, and only the
        // select-watch parts are shown on this screen.
        binding.headerHome.visibility = View.GONE
        binding.headerSettings.visibility = View.GONE
        binding.headerSelectWatch.visibility = View.VISIBLE
        binding.btnShowAd.visibility = View.VISIBLE
        binding.layoutHome.visibility = View.GONE
        binding.layoutSettings.visibility = View.GONE
        binding.layoutSelectWatch.visibility = View.VISIBLE
        val layoutManager = LinearLayoutManager(applicationContext, LinearLayoutManager.VERTICAL, false)
        // The orientation set here replaces the constructor argument, so the strip scrolls
        // horizontally.
        layoutManager.orientation = LinearLayoutManager.HORIZONTAL
        binding.recyclerWatchBg.layoutManager = layoutManager
        mAdapter = WatchBackgroundAdapter(this)
        mAdapter?.listener = BackgroundItemClickListener(this)
        binding.recyclerWatchBg.adapter = mAdapter
        binding.btnDigital.setOnClickListener(DigitalTabClickListener(this, 1))
        binding.btnAnalog.setOnClickListener(AnalogOrTutorialClickListener(this, 0))
        binding.btnShowAd.setOnClickListener(ShowAdClickListener(this))
        binding.btnOptions.setOnClickListener(CommonClickListener(this, 1))
        binding.btnPremium.setOnClickListener(DualActionClickListener(this, 0))
        binding.btnShare.setOnClickListener(ShareAppClickListener(this))
        binding.btnBackground.setOnClickListener(BgOrSubscribeClickListener(this, 0))
        binding.btnComplication.setOnClickListener(ComplicationOrPurchaseClickListener(this, 0))
        // A missing is24Hour key counts as 24-hour, both for the drawable and for the switch
        // state.
        if (sessionManager.preferences.getBoolean("is24Hour", true)) {
            binding.switchTimeFormat.setBackgroundResource(R.drawable.format_24)
        } else {
            binding.switchTimeFormat.setBackgroundResource(R.drawable.format_12)
        }
        binding.switchTimeFormat.isChecked = sessionManager.preferences.getBoolean("is24Hour", true)
        binding.switchTimeFormat.setOnCheckedChangeListener(TimeFormatCheckedListener(this))

    }

    override fun onResume() {
        super.onResume()

        binding.scrollView.scrollY = 0
        if (sessionManager.isPremium()) {
            binding.btnPremium.visibility = View.GONE
        }
        binding.watchPreview.setShortCutVisibleAndRedraw(sessionManager.preferences.getBoolean("toggle_button_status", false))
        // The corner defaults 1 to 4 are the same ones buildWatchFaceRequest uses, so the preview
        // and the watch agree when nothing is stored.
        var top_left_value = sessionManager.preferences.getInt("TOP_LEFT", 1)
        binding.watchPreview.setTopLeft(getShortcut(top_left_value))

        var top_right_value = sessionManager.preferences.getInt("TOP_RIGHT", 2)
        binding.watchPreview.setTopRight(getShortcut(top_right_value))

        var bottom_left_value = sessionManager.preferences.getInt("BOTTOM_LEFT", 3)
        binding.watchPreview.setBottomLeft(getShortcut(bottom_left_value))

        var bottom_right_value = sessionManager.preferences.getInt("BOTTOM_RIGHT", 4)
        binding.watchPreview.setBottomRight(getShortcut(bottom_right_value))
        mAdapter?.newTagEnabled = sessionManager.isPremium()
        mAdapter?.notifyDataSetChanged()
        val isDigital = sessionManager.preferences.getBoolean("watch_type_digital",true)

        // On the first resume the lists are empty and are filled asynchronously; after that the
        // preview list is rebuilt at once from the url lists already loaded, by the same rule the
        // loaders use.
        if (analogSelectedList.size == 0 || analogUrls.size == 0) {
            loadData("Analog")
        } else {
            analogSelectedList.clear()


            // Premium is taken here from the int preference "Premium" being 1.
            if(sessionManager.preferences.getInt("Premium", 0)==1){
                analogSelectedList.add(analogUrls.get(selectedAnalogPos))
                for (i in analogUrls.size-1 downTo 1) {
                    if (i!=selectedAnalogPos) {
                        if (analogSelectedList.size >= 3) {
                            break
                        }
                        analogSelectedList.add(analogUrls.get(i))
                    }
                }
            }else{
                analogSelectedList.add(analogUrls.get(selectedAnalogPos))
                for (i in analogUrls.indices) {
                    if (i!=selectedAnalogPos) {
                        if (analogSelectedList.size >= 3) {
                            break
                        }
                        analogSelectedList.add(analogUrls.get(i))
                    }
                }
            }
            analogSelectedList.add("null")
            // Only the list for the active type goes to the adapter, so switching types does not
            // mix analog and digital faces.
            if (!sessionManager.preferences.getBoolean("watch_type_digital",true)) {
                mAdapter!!.setPreviewList(analogSelectedList)
                mAdapter!!.setSelectedUrl(analogUrls[selectedAnalogPos])
            }
        }

        if (digitalSelectedList.size == 0 || digitalUrls.size == 0) {
            loadData("Digital")
        } else {
            digitalSelectedList.clear()

            if(sessionManager.preferences.getInt("Premium", 0)==1){
                digitalSelectedList.add(digitalUrls.get(selectedDigitalPos))
                for (i in digitalUrls.size-1 downTo 1) {
                    if (i!=selectedDigitalPos) {
                        if (digitalSelectedList.size >= 3) {
                            break
                        }
                        digitalSelectedList.add(digitalUrls.get(i))
                    }
                }
            }else{
                digitalSelectedList.add(digitalUrls.get(selectedDigitalPos))
                for (i in digitalUrls.indices) {
                    if (i!=selectedDigitalPos) {
                        if (digitalSelectedList.size >= 3) {
                            break
                        }
                        digitalSelectedList.add(digitalUrls.get(i))
                    }
                }
            }
            digitalSelectedList.add("null")
            if (sessionManager.preferences.getBoolean("watch_type_digital",true)) {
                mAdapter!!.setPreviewList(digitalSelectedList)
                mAdapter!!.setSelectedUrl(digitalUrls[selectedDigitalPos])
            }
        }

        // A missing watch_type_digital key means digital; the time-format switch is shown only for
        // digital faces.
        if (isDigital) {
            binding.btnDigital.isSelected = true
            binding.btnAnalog.isSelected = false
            binding.switchTimeFormat.visibility = View.VISIBLE
            binding.selectdAnalog.visibility = View.GONE
            binding.selectdDigital.visibility = View.VISIBLE

            selectedDigitalPos = sessionManager.preferences.getInt("selected_digital_pos", UkraineSelectWatchBGActivity.DEFAULT_POS)
        } else {
            binding.selectdAnalog.visibility = View.VISIBLE
            binding.selectdDigital.visibility = View.GONE
            binding.switchTimeFormat.visibility = View.GONE
            binding.btnDigital.isSelected = false
            binding.btnAnalog.isSelected = true
            selectedAnalogPos = sessionManager.preferences.getInt("selected_analog_pos", UkraineSelectWatchBGActivity.DEFAULT_POS)
        }
        val ta = resources.obtainTypedArray(R.array.complication_icon)
        val imgs = IntArray(ta.length())
        for (i in imgs.indices) {
            imgs[i] = ta.getResourceId(i, 0)
        }
        ta.recycle()
    }

    /**
     * Any type other than "Digital" loads the analog list. The url list is cleared on the main
     * thread, filled on IO, and the adapter is then updated back on the main thread.
     */
    fun loadData(type: String) {
        if(type.equals("Digital")) {
           CoroutineScope(Dispatchers.Main).launch {

                digitalUrls.clear()
                withContext(Dispatchers.IO) {
                    DigitalListLoader(this@UkraineSelectWatchBGActivity).load()
                }
                // The adapter and preview change only when digital is the active type; otherwise
                // the list is just kept for later.
                if (!sessionManager.preferences.getBoolean("watch_type_digital",true)) {
                } else {
                    mAdapter!!.setPreviewList(digitalSelectedList)
                    mAdapter!!.setSelectedUrl(digitalUrls[selectedDigitalPos])
                    showPreview(digitalUrls[selectedDigitalPos])

                }
            }
        } else {
            CoroutineScope(Dispatchers.Main).launch {
                analogUrls.clear()
                withContext(Dispatchers.IO) {
                    AnalogListLoader(this@UkraineSelectWatchBGActivity).load()
                }
                if (!sessionManager.preferences.getBoolean("watch_type_digital",true)) {
                    mAdapter!!.setPreviewList(analogSelectedList)
                    mAdapter!!.setSelectedUrl(analogUrls[selectedAnalogPos])
                    showPreview(analogUrls[selectedAnalogPos])
                } else {

                }
            }
        }
    }




    /** Opens the grid of every face of the current type; the chosen one comes back to activityLauncher. */
    fun openSeeAllWatchFaces() {
        val isDigital = sessionManager.preferences.getBoolean("watch_type_digital", true)
        val intent = Intent(this, UkraineSeeAllWatchFacesActivity::class.java)
        // The see-all screen gets the full url list of the active type, not the short preview
        // strip.
        intent.putStringArrayListExtra("watch_face_paths", if (isDigital) digitalUrls else analogUrls)
        intent.putExtra("selected_url", selectedUrl)
        activityLauncher.launch(intent)
    }

    /**
     * Makes the face in the asset folder [path] the selected one: stores its position (also as the
     * last one, which the splash restores), shows it in the preview and sends it to the watch.
     */
    fun applyWatchFace(path: String) {
        val isDigital = sessionManager.preferences.getBoolean("watch_type_digital", true)
        val data = faceData(path)
        if (isDigital) {
            // indexOf returns -1 when path is not in digitalUrls, and that -1 is what gets stored.
            selectedDigitalPos = digitalUrls.indexOf(path)
            sessionManager.putInt("selected_digital_pos", selectedDigitalPos)
            sessionManager.putInt("selected_digital_last_pos", selectedDigitalPos)
        } else {
            selectedAnalogPos = analogUrls.indexOf(path)
            sessionManager.putInt("selected_analog_pos", selectedAnalogPos)
            sessionManager.putInt("selected_analog_last_pos", selectedAnalogPos)
        }
        selectedUrl = path
        // The folder is also saved under WATCH_FOLDER, so it stays known after the activity is
        // gone.
        watchFolder = path
        sessionManager.preferences.edit().putString(WATCH_FOLDER, path).apply()
        showPreview(path)
        // The request reads every file of the face from the assets on the calling thread before
        // anything is sent.
        sendToWatch(buildWatchFaceRequest(path, isDigital, data))
    }

    /**
     * The data item that the watch's UkraineBGWearableListenerService reads: the face type and
     * settings, the shortcut and complication choices, and every file of the face folder (but the
     * preview and the JSON) as an asset named by its file name.
     */
    fun buildWatchFaceRequest(path: String, isDigital: Boolean, data: JSONObject): PutDataRequest {
        val prefs = sessionManager.preferences
        val request = PutDataMapRequest.create("/franceflagmedata")
        val map = request.dataMap
        map.putBoolean("type", isDigital)
        map.putBoolean("is24Hour", prefs.getBoolean("is24Hour", true))
        // With every preference at its default this gives "toggleShort_false_1_2_3_4", and the
        // complication string below gives "toggleCom_false_1_2".
        map.putString(
            "shortcutString", "toggleShort_" + prefs.getBoolean("toggle_button_status", false) + "_" +
                prefs.getInt("TOP_LEFT", 1) + "_" + prefs.getInt("TOP_RIGHT", 2) + "_" +
                prefs.getInt("BOTTOM_LEFT", 3) + "_" + prefs.getInt("BOTTOM_RIGHT", 4)
        )
        map.putString(
            "complicationString", "toggleCom_" + prefs.getBoolean("toggle_button_complication_status", false) +
                "_" + prefs.getInt("l_position", 1) + "_" + prefs.getInt("r_position", 2)
        )
        // Digital faces send their whole JSON, while analog faces send only these fields. A
        // missing key throws JSONException, and a value that is not a number throws
        // NumberFormatException.
        if (isDigital) {
            map.putString("jsonString", data.toString())
        } else {
            map.putInt("hour_offset", data.getString("hour_offset").toInt())
            map.putInt("minute_offset", data.getString("minute_offset").toInt())
            map.putInt("second_offset", data.getString("second_offset").toInt())
            map.putString("complication_color", data.getString("complication_color"))
            map.putBoolean("isAtCenter", data.getString("isAtCenter").toBoolean())
        }
        // The preview image and the JSON are left out; the watch gets the JSON fields in the map
        // above.
        val files = assets.list(path)!!.filter { it != "ukraine_preview.webp" && it != "ukraine_data.json" }
        map.putInt("size", files.size)
        // A folder with files a.png and b.png gives size 2, keys "0" to "a.png" and "1" to
        // "b.png", and assets named a.png and b.png.
        files.forEachIndexed { index, name ->
            map.putString(index.toString(), name)
            map.putAsset(name, Asset.createFromBytes(assets.open("$path/$name").use { it.readBytes() }))
        }
        // Data items only count as changed when their content changes, so the timestamp makes a
        // repeated send of the same face reach the watch again.
        map.putLong("time", System.currentTimeMillis())
        // setUrgent asks the Data Layer to deliver the item at once instead of batching it.
        return request.asPutDataRequest().setUrgent()
    }

    /**
     * Tells each connected watch to show its loading animation, then puts the data item; if that
     * fails, the watches are told to stop loading. Needs Google Play services and a paired watch.
     */
    private fun sendToWatch(request: PutDataRequest) {
        val messageClient = Wearable.getMessageClient(this)
        // The data item is put only after the node query succeeds. With no connected nodes no
        // messages are sent, but the item is still put.
        Wearable.getNodeClient(this).connectedNodes.addOnSuccessListener { nodes ->
            for (node in nodes) {
                messageClient.sendMessage(node.id, "/ukraine_wear_start_loading", null)
            }
            // Only failure is handled here; there is no stop-loading message after a successful
            // put.
            Wearable.getDataClient(this).putDataItem(request).addOnFailureListener {
                for (node in nodes) {
                    messageClient.sendMessage(node.id, "/ukraine_wear_stop_loading", null)
                }
            }
        }
    }

    /**
     * ExitHelper's handler decides what a back press does, and when it returns false every
     * activity of the task is finished.
     */
    override fun onBackPressed() {
        val manager : BackPressHandler = ExitHelper.getHandler(context)
        if(!manager.handle(context,true)) {
            finishAffinity()
        }
    }
}

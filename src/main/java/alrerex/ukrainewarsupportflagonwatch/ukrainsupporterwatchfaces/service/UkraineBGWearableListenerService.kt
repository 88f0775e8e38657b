/*
 * Receives data items and messages from a connected Wear node. It saves settings and downloaded
 * asset files into shared preferences and internal storage, then tells listeners with a local
 * BG_CHANGE broadcast. onDataChanged parses each matching item and passes each named asset to
 * loadByteArrayFromAsset, which writes the file under a digital or analog folder and records its
 * path by index. It then stores the item's remaining values and broadcasts. onMessageReceived
 * handles underscore-separated toggle strings and loading start/stop signals. Every handler shares
 * the editor created in onCreate.
 */
package alrerex.ukrainewarsupportflagonwatch.ukrainsupporterwatchfaces.service

import android.app.ActivityManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences

import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.startup.StartupLogger

import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.gms.tasks.Tasks
import com.google.android.gms.wearable.Asset
import com.google.android.gms.wearable.DataEvent
import com.google.android.gms.wearable.DataEventBuffer
import com.google.android.gms.wearable.DataMapItem
import com.google.android.gms.wearable.MessageEvent
import com.google.android.gms.wearable.Wearable
import com.google.android.gms.wearable.WearableListenerService

import org.apache.commons.io.FileUtils

import java.io.ByteArrayOutputStream
import java.io.File

import alrerex.ukrainewarsupportflagonwatch.ukrainsupporterwatchfaces.R
import alrerex.ukrainewarsupportflagonwatch.ukrainsupporterwatchfaces.UkraineWatchFace

class UkraineBGWearableListenerService : WearableListenerService() {
    /**
     * Shared by every handler and assigned in onCreate; any use before onCreate throws
     * UninitializedPropertyAccessException.
     */
    lateinit var editor: SharedPreferences.Editor
    private val START_LOADING_PATH = "/ukraine_wear_start_loading"
    private val STOP_LOADING_PATH = "/ukraine_wear_stop_loading"
    /**
     * Highest "time" value seen by this service instance, starting at 0, and written to time_stamp
     * after each item.
     */
    var latestTimestamp = 0L
    /**
     * Replaced by each analog item's complication_color, with "#eec869" used when that key is
     * absent.
     */
    var colorcomplication:String="#FFBDBE"

    override fun onCreate() {
        super.onCreate()

        // The preferences file is named after the app_name string resource and opened in private
        // mode.
        editor =
            getSharedPreferences(resources.getString(R.string.app_name), Context.MODE_PRIVATE).edit()
        StartupLogger.log(this, "common", "TeddyBGWearableListenerService - onCreate")
    }


    override fun onDataChanged(dataEvents: DataEventBuffer) {


        // Only changed items whose URI path equals "/franceflagmedata" are processed; deletions
        // and other paths are skipped.
        val events = dataEvents
            .filter { event ->
                event.type == DataEvent.TYPE_CHANGED &&
                    event.dataItem.uri.path == "/franceflagmedata"
            }

        // Declared outside the loop, so these keep the last analog item's values; digital items
        // never write them.
        var hour_offset=48;
        var minute_offset=48;
        var second_offset=120;
        var isatcenter=false;

        for (event in events) {

            val item = DataMapItem.fromDataItem(event.dataItem)
            val type = item.dataMap.getBoolean("type")
            val is24Hour = item.dataMap.getBoolean("is24Hour")
            val jsonString = item.dataMap.getString("jsonString", "")
            // For example, "toggleShort_true_1_2_3_4" splits into six parts: status true, then
            // positions 1, 2, 3 and 4.
            val shortcutString = item.dataMap.getString("shortcutString", "").split("_")
            val complicationSting = item.dataMap.getString("complicationString", "").split("_")

            // Parts are read by position, so this needs at least six parts and numeric values from
            // index 2 on; otherwise it throws.
            if(shortcutString[0]=="toggleShort"){
                editor.putBoolean("toggle_button_status", shortcutString[1].toBoolean()).apply();
                editor.putInt("tl_position", shortcutString[2].toInt()).apply();
                editor.putInt("tr_position", shortcutString[3].toInt()).apply();
                editor.putInt("bl_position", shortcutString[4].toInt()).apply();
                editor.putInt("br_position", shortcutString[5].toInt()).apply();


            }
            // Needs at least four parts; unlike the message path, no c_position is read here.
            if(complicationSting[0]=="toggleCom"){
                editor.putBoolean("toggle_button_complication_status", complicationSting[1].toBoolean()).apply();
                editor.putInt("l_position", complicationSting[2].toInt()).apply();
                editor.putInt("r_position", complicationSting[3].toInt()).apply();

            }
            StartupLogger.log(this, "common","jsonString  :: " + jsonString)
            var size = 0
            // A true type means digital, as stored under watch_type_digital below.
            if (type == true) {

                size = item.dataMap.getInt("size")
                StartupLogger.log(this, "common","size  :: " + size)

                // Each index maps through its string key to an asset key, which also becomes the
                // file name; size 3 reads keys "0", "1" and "2". A missing key fails at the !!
                // below.
                for (i in 0 until size) {
                    StartupLogger.log(this, "common","i  :: " + i)
                    val assetKey = item.dataMap.getString(i.toString())

                    StartupLogger.log(this, "common","assetKey  :: " + assetKey)
                    loadByteArrayFromAsset(item.dataMap.getAsset(assetKey), assetKey!!, i, type)

                }

            } else {
                size = item.dataMap.getInt("size")
                StartupLogger.log(this, "common","size  :: " + size)
                // DataMap.getInt returns 0 for a missing key, so the 48/48/120 defaults are
                // replaced with 0 unless the sender includes these values.
                hour_offset=item.dataMap.getInt("hour_offset");
                minute_offset=item.dataMap.getInt("minute_offset");
                second_offset=item.dataMap.getInt("second_offset");

                colorcomplication=item.dataMap.getString("complication_color","#eec869");
                isatcenter=item.dataMap.getBoolean("isAtCenter");
                for (i in 0 until size) {
                    StartupLogger.log(this, "common","i  :: " + i)
                    val assetKey = item.dataMap.getString(i.toString())
                    StartupLogger.log(this, "common","assetKey  :: " + assetKey)
                    loadByteArrayFromAsset(item.dataMap.getAsset(assetKey), assetKey!!, i, type)

                }
            }

            // A missing "time" reads as 0.
            val timestamp = item.dataMap.getLong("time")
            // An older timestamp does not lower latestTimestamp, so time_stamp always holds the
            // largest value seen so far.
            if (timestamp >= latestTimestamp) {
                latestTimestamp = timestamp
                StartupLogger.log(
                    this,
                    "common",
                    "TeddyBGWearableListenerService - onDataChanged - timestamp :: " + timestamp
                )

            }

            editor.putBoolean("watch_type_digital", type).apply()
            editor.putBoolean("is24Hour", is24Hour).apply()
            if (type == true) {
                editor.putInt("size", size).apply()
                editor.putString("jsonString", jsonString).apply()

            } else {
                editor.putInt("size", size).apply()
                editor.putInt("share_hour_offset", hour_offset).apply()
                editor.putInt("share_minute_offset", minute_offset).apply()
                editor.putInt("share_second_offset", second_offset).apply()
                editor.putString("share_complicaion_color",colorcomplication).apply()
                editor.putBoolean("isAtCenter",isatcenter);

            }
            editor.putLong("time_stamp", latestTimestamp).apply()
            // Marks a full data update; the toggle messages in onMessageReceived set this to true
            // instead.
            editor.putBoolean("only_shortcut",false).apply()
            // The action is the package name plus ".BG_CHANGE", and it is sent once for each
            // processed item.
            val intent = Intent(packageName + ".BG_CHANGE")
            LocalBroadcastManager.getInstance(this).sendBroadcast(intent)

            StartupLogger.log(this, "common","TeddyBGWearableListenerService - onDataChanged")
        }

        // Checks whether the watch face service appears among the running services; Int.MAX_VALUE
        // asks for as many entries as are available.
        val watchFaceComponent = ComponentName(this, UkraineWatchFace::class.java)
        val activityManager = getSystemService(ACTIVITY_SERVICE) as ActivityManager
        var hasService = false
        for (info in activityManager.getRunningServices(Int.MAX_VALUE /* max */)) {
            if (watchFaceComponent == info.service) {
                hasService = true
                break
            }
        }
        StartupLogger.log(this, "common","TeddyBGWearableListenerService - active service "+hasService)
        // blockingConnect and await block the calling thread, so this work runs on a new thread
        // and onDataChanged does not wait for it.
        if(!hasService){

            val builder: GoogleApiClient.Builder = GoogleApiClient.Builder(this)
            builder.addApi(Wearable.API)
            val mGoogleApiClient: GoogleApiClient = builder.build()
            val noderesolver = Thread {

                mGoogleApiClient.blockingConnect()
                val _result =
                    Wearable.NodeApi.getConnectedNodes(mGoogleApiClient)
                        .await()
                val nodes = _result.nodes
                // Only the first connected node is messaged, using "info dialog" as both the path
                // and the payload bytes.
                if (nodes.size > 0) {
                    val nodeId = nodes[0].id
                    val _result = Wearable.MessageApi.sendMessage(
                        mGoogleApiClient, nodeId, "info dialog", "info dialog".toByteArray()
                    ).await()
                    if (_result.status.isSuccess) {
                        StartupLogger.log(
                            this,
                            "common",  "getRunningServices " +
                                    "received Message: {info dialog}"
                                    + " sent to: " + nodes[0].displayName
                        )


                    } else {
                        StartupLogger.log(
                            this,
                            "common",  "getRunningServices " +
                                    "received ERROR: failed to send Message:"
                        )

                    }
                } else {
                    StartupLogger.toast( this,
                        "Wear OS Watch not connected"
                    )
                }
                // Runs after either outcome of the send and after the no-node toast.
                mGoogleApiClient.disconnect()
            }
            noderesolver.start()
        }

    }

    /**
     * Routes by message path: toggle updates, loading start, or loading stop, each ending in a
     * BG_CHANGE broadcast. Other paths are only logged.
     */
    override fun onMessageReceived(messageEvent: MessageEvent) {

        StartupLogger.log(this, "common","TeddyBGWearableListenerService - onMessageReceived - Message path received on watch is " + messageEvent.path)
        if (messageEvent.path == "/message_path") {
            // Decoded with the platform default charset.
            var message = String(messageEvent.data)

            StartupLogger.log(this, "common","TeddyBGWearableListenerService - onMessageReceived - message "+message)
            val messageparts=message.split("_")
            if(messageparts[0]=="toggleShort"){
                //toggle short text
                editor.putBoolean("only_shortcut", true).apply()
                editor.putBoolean("toggle_button_status", messageparts[1].toBoolean()).apply();
                editor.putInt("tl_position", messageparts[2].toInt()).apply();
                editor.putInt("tr_position", messageparts[3].toInt()).apply();
                editor.putInt("bl_position", messageparts[4].toInt()).apply();
                editor.putInt("br_position", messageparts[5].toInt()).apply();
            }

            // The message form needs at least five parts and also stores c_position.
            if(messageparts[0]=="toggleCom"){
                //toggle complication text
                editor.putBoolean("only_shortcut", true).apply()
                editor.putBoolean("toggle_button_complication_status", messageparts[1].toBoolean()).apply();
                editor.putInt("l_position", messageparts[2].toInt()).apply();
                editor.putInt("r_position", messageparts[3].toInt()).apply();
                editor.putInt("c_position", messageparts[4].toInt()).apply();
            }
            val intent = Intent(packageName + ".BG_CHANGE")
            // Added for every message on this path, including payloads that match neither toggle
            // prefix.
            intent.putExtra("from", "complication")
            LocalBroadcastManager.getInstance(this).sendBroadcast(intent)
        } else if (messageEvent.path == START_LOADING_PATH) {
            // Start sends LOADING true with STOPLOADING false; stop sends both true, so receivers
            // tell the two apart by STOPLOADING.
            val intent = Intent(packageName + ".BG_CHANGE")

            intent.putExtra("STOPLOADING", false);


            intent.putExtra("LOADING", true)

            LocalBroadcastManager.getInstance(this).sendBroadcast(intent)
        } else if (messageEvent.path == STOP_LOADING_PATH) {
            val intent = Intent(packageName + ".BG_CHANGE")
            intent.putExtra("LOADING", true)
            intent.putExtra("STOPLOADING", true)
            LocalBroadcastManager.getInstance(this).sendBroadcast(intent)
        }


    }


    override fun onDestroy() {
        super.onDestroy()

    }

    /**
     * Copies one asset's bytes into a file named path under the digital or analog data folder,
     * then stores that file's absolute path under the string form of index. Throws
     * IllegalArgumentException for a null asset or a path that escapes the folder.
     */
    fun loadByteArrayFromAsset(asset: Asset?, path: String, index: Int, type: Boolean) {

        if (asset == null) {
            StartupLogger.log(
                this,
                "common",
                "loadByteArrayFromAsset - asset null"
            )
            throw IllegalArgumentException("Asset must be non-null")
        }
        val baseDir = if (type == true)
            File("${filesDir.absolutePath}/digital data")
        else
            File("${filesDir.absolutePath}/analog data")
        // Canonical resolution collapses ".." segments, so a path such as "../x" resolves beside
        // the folder rather than inside it and is rejected.
        if (!File(baseDir, path).canonicalPath.startsWith(baseDir.canonicalPath + File.separator)) {
            StartupLogger.log(
                this,
                "common",
                "loadByteArrayFromAsset - invalid path :: " + path
            )
            throw IllegalArgumentException("Asset path must stay inside its data folder")
        }
        // Blocks until the asset's file descriptor is available
        val inputStream = Tasks.await(
            Wearable.getDataClient(this).getFdForAsset(asset)
        ).inputStream
        ByteArrayOutputStream().apply {
            // use closes the asset stream once the copy finishes, even if copying throws.
            inputStream.use { it.copyTo(this) }

            var file1: File? = null
            if (type == true)
                // Builds the same location as File(baseDir, path) that was checked above.
                file1 = File("${filesDir.absolutePath}/digital data/$path")
            else
                file1 = File("${filesDir.absolutePath}/analog data/$path")

            // Commons IO creates any missing parent folders and overwrites an existing file.
            FileUtils.writeByteArrayToFile(file1, toByteArray())
            StartupLogger.log(
                this@UkraineBGWearableListenerService,
                "common",
                "TeddyBGWearableListenerService - loadByteArrayFromAsset - saved :: " + path
            )

            // The key is the index, for example "0", so an asset at the same index in a later item
            // replaces this entry.
            editor.putString(index.toString(), file1.absolutePath).apply()
        }

    }
}

/*
 * Connects to wear devices, checks whether this app is installed on them, and asks them to open
 * the app's Play Store page. connect builds the clients and then calls back on a new thread.
 * verifyInstallation clears both node sets, stores the listener, and starts both device searches
 * on the main thread. notifyListener stays silent until both sets are non-null.
 * requestInstallOnWearDevices reads wearNodes, so that list must be filled before it runs, and any
 * failure it reports shows up as a toast through resultReceiver.
 */
package app.service

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Parcel
import android.os.ResultReceiver
import android.widget.Toast
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import u6.c_2
import u6.g_2
import v6.n_2
import v6.r_2
import v6.w_2
import w5.l0_2
import w6.d2_2
import java.util.concurrent.Executors

class WearInstallHelper(val context: Context) {
     /**
      * Assigned by connect, which also calls b() on it right away.
      */
     var wearClient: l0_2?=null

    var nodeClient: d2_2? = null
    val marketUrl: String = "market://details?id=" + context.packageName
  /**
   * Null means this search has not reported yet; verifyInstallation sets it back to null.
   */
  var  installedNodes: Set<n_2>? = null
    /**
     * requestInstallOnWearDevices does nothing while this is null or empty.
     */
    var  wearNodes: List<n_2>? = null

    /**
     * Set only by verifyInstallation; calling notifyListener before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var listener: InstallListener

    /**
     * connect calls onConnected on a separate thread, so an implementation that touches views must
     * move back to the main thread first.
     */
    interface InstallCallback {
        fun onConnected()

        fun onFailed()
    }

    private lateinit var apiClient: w6.e_2

    // Results are posted on the looper of the thread that creates this helper.
    private val resultReceiver = object : ResultReceiver(Handler()) {
         // RESULT_OK is ignored, RESULT_FAILED shows a long toast, and any other code throws.
         override fun onReceiveResult(resultCode: Int, resultData: Bundle?) {
            super.onReceiveResult(resultCode, resultData)
            when (resultCode) {
                RESULT_OK -> {

                }
                RESULT_FAILED -> Toast.makeText(
                    context,
                    "Play Store Request Failed. Wear device(s) may not support Play Store,  that is, the Wear device may be version 1.0.",
                    Toast.LENGTH_LONG
                ).show()

                else -> throw IllegalStateException("Unexpected result $resultCode")
            }
        }
    }

     /**
      * The steps run in order: the API client, the node client, then a builder configured with
      * r_2.c that builds wearClient. onConnected fires only after wearClient.b() has returned.
      */
     fun connect(context: Context, callback: WearInstallHelper.InstallCallback) {
        apiClient = w6.e_2(context, v5.d_2.a_2.c)

         nodeClient = r_2.a(context) as d2_2

        val executor = Executors.newSingleThreadExecutor()
         r_2.a(context)
         val builder = v5.e_2.a_2(context)
        builder.a( r_2.c as v5.a_2);
         wearClient = builder.b() as l0_2

         // The !! cannot fail here, because wearClient was assigned on the line above.
         wearClient!!.b()
         // Report back to the caller off the calling thread.
             Thread { callback.onConnected() }.start()
    }
    /**
     * Both sets must be reported before the listener is called. An empty wear list wins even when
     * installed is empty too. For example, installed={A} with wear={A,B} gives onAppInstalled.
     */
    fun notifyListener(helper: WearInstallHelper) {
        val installed = helper.installedNodes
        val wear = helper.wearNodes
        if (installed != null && wear != null) {
            if (wear.isEmpty()) {
                helper.listener.onNoWearDevices()
            } else if (installed.isEmpty()) {
                helper.listener.onAppNotInstalled()
            } else {
                // Installed on at least one device, whether or not on all of them.
                helper.listener.onAppInstalled()
            }
        }
    }
     /**
      * With no known nodes, the method returns without sending any result, so no toast appears.
      */
     fun requestInstallOnWearDevices() {
        val nodes = wearNodes
        if (nodes == null || nodes.isEmpty()) {
            return
        }

        val remoteDeviceManager = r_2.a(context);
        // One intent is built here and attached to every node's broadcast.
        val intent : Intent = Intent(Intent.ACTION_VIEW)
            .addCategory(Intent.CATEGORY_BROWSABLE)
            .setData(Uri.parse(marketUrl))

        // Each node gets its own asynchronous query. A failure toast for one node can appear while
        // the others are still pending.
        for (node in nodes) {

            // Look up the companion app package of this wear device.
            val nodeApi = remoteDeviceManager as d2_2
            val verifyTask = w5.n_2.a()
            verifyTask.a = h6.lf0(nodeApi, node.a(), 8, null)
            verifyTask.c = arrayOf<u5.d_2>(w_2.a)
            verifyTask.d = 24023

             // The request built from verifyTask runs through nodeApi.d, and the listener passed
             // to b receives its String result.
             nodeApi.d(0, verifyTask.a())
                .b(object : c_2<String?> {
                    override fun a(task: g_2<String?>) {
                        if (task.l()) {
                            var capabilityInfo: String? = task.i()
                            // A null or empty answer falls back to the default package, so the
                            // broadcast is still sent.
                            if (capabilityInfo.isNullOrEmpty()) {
                                capabilityInfo = "com.google.android.wearable.app"
                            }
                            // The broadcast goes only to that package and carries the Play Store
                            // intent, the target node id, and a copy of the receiver.
                            context.sendBroadcast(
                                Intent("com.google.android.wearable.intent.action.REMOTE_INTENT")
                                    .setPackage(capabilityInfo)
                                    .putExtra("com.google.android.wearable.intent.extra.INTENT", intent)
                                    .putExtra("com.google.android.wearable.intent.extra.NODE_ID", node.a())
                                    .putExtra(
                                        "com.google.android.wearable.intent.extra.RESULT_RECEIVER",
                                        createDeviceSpecificResultReceiver()
                                    )
                            )
                        } else {
                            // The query for this node failed.
                            resultReceiver.send(RESULT_FAILED, null)
                        }
                    }
                })
        }
    }

     /**
      * Both sets are cleared here, so notifyListener waits for fresh results from both searches
      * and not stale ones.
      */
     fun verifyInstallation(listener: InstallListener) {
        this.installedNodes = null;
        this.wearNodes = null;
        this.listener = listener

        // Each call creates a new scope on the main dispatcher. The two child coroutines run one
        // after the other on the main thread.
        CoroutineScope(Dispatchers.Main).launch {
            launch {
                log(context,"1 findWearDevicesWithApp")
                withContext(Dispatchers.Main) {
                findWearDevicesWithApp(this@WearInstallHelper)
            }
        }

            launch {
                log(context,"5 findAllWearDevices")
                withContext(Dispatchers.Main) {
                findAllWearDevices(this@WearInstallHelper)
            }
        }
    }}

    /** Results sent to the default result receiver (i.e. for overall failures).  */
    companion object {
        /** Verification request result code for successfully requested Play Store installation.  */
        const val RESULT_OK: Int = 0

        /** Verification request result code for a failure (e.g. capability query failure).  */
        const val RESULT_FAILED: Int = 1

    }

    /**
     * Writing the receiver to a parcel and reading it back yields a plain ResultReceiver that
     * forwards send calls to resultReceiver.
     */
    private fun createDeviceSpecificResultReceiver(): ResultReceiver? {
        val parcel = Parcel.obtain()
        resultReceiver.writeToParcel(parcel, 0)
        // Rewinding to 0 makes createFromParcel read from the start and not from the end of the
        // written data.
        parcel.setDataPosition(0)
        val resultReceiverForSending: ResultReceiver = ResultReceiver.CREATOR.createFromParcel(parcel)
        parcel.recycle()
        return resultReceiverForSending
    }
}

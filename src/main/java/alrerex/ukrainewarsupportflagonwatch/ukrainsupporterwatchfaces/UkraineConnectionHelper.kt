/*
 * Finds out whether Wear nodes are connected and whether any of them advertise a capability, then
 * reports both to a ButterflyOnWatchState listener. verifyInstallation starts two child coroutines
 * on the IO dispatcher. One turns a capability request into a Task and stores its nodes in
 * wearNodesWithApp; the other stores the connected nodes in allConnectedNodes. Each completion
 * listener then calls verifyNodeAndUpdateUI, which decides only once both fields are set, so the
 * two results may arrive in either order. Task completion listeners run on the main thread, so the
 * listener is called there.
 */
package alrerex.ukrainewarsupportflagonwatch.ukrainsupporterwatchfaces

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.ResultReceiver
import androidx.preference.R.styleable
import androidx.startup.StartupLogger
import com.google.android.gms.common.api.GoogleApi
import com.google.android.gms.common.api.internal.zabe
import com.google.android.gms.common.internal.PendingResultUtil
import com.google.android.gms.wearable.CapabilityInfo
import com.google.android.gms.wearable.Node
import com.google.android.gms.wearable.NodeApi
import com.google.android.gms.wearable.internal.zzan
import com.google.android.gms.wearable.internal.zzga
import com.google.android.gms.wearable.internal.zzgl
import com.google.android.gms.wearable.internal.zzv
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class UkraineConnectionHelper(private val context: Context) {

    companion object {
        private const val TAG = "common"
    }



    /**
     * Must be assigned before verifyInstallation is called; reading a lateinit property before
     * assignment throws UninitializedPropertyAccessException.
     */
    lateinit var listener: ButterflyOnWatchState

    // Legacy GoogleApiClient, used for the blocking connected-nodes query.
    lateinit var mGoogleApiClient: zabe

    /**
     * Stays null until the connected-nodes request succeeds, so null means not yet known while an
     * empty list means no nodes are connected.
     */
    private var allConnectedNodes: List<Node>? = null

    /**
     * Null until the capability request succeeds, with the same null-versus-empty meaning as
     * allConnectedNodes.
     */
    private var wearNodesWithApp: Set<Node>? = null




    interface ButterflyOnWatchState {
        fun isWearAppInstalled(isWearAppInstalled: Boolean)
        /**
         * Takes no flag, and is called both when no nodes are connected and while results are
         * still pending, so a receiver cannot tell those cases apart from this call alone.
         */
        fun isWearConnected()
    }

    /**
     * Result from sending RPC to wearable-enabled device to open app via
     * RemoteIntent.
     */
    private val mResultReceiver: ResultReceiver = object : ResultReceiver(Handler()) {
        // Code 0 is ignored and 1 shows a toast; any other code throws IllegalStateException on
        // the thread of the Handler created with this object.
        override fun onReceiveResult(resultCode: Int, resultData: Bundle?) {
            super.onReceiveResult(resultCode, resultData)
            StartupLogger.log(context, TAG, "onReceiveResult: $resultCode")
            when (resultCode) {
                // Request succeeded: nothing to show.
                0 -> {}
                1 -> StartupLogger.toast(
                    context,
                    "Play Store Request Failed. Wear device(s) may not support Play Store,  that is, the Wear device may be version 1.0."
                )
                else -> throw IllegalStateException("Unexpected result $resultCode")
            }
        }
    }





    /**
     * Updates the UI according to result of checking for all connected Wear
     * nodes and nodes with the Wear app installed.
     */
    private fun verifyNodeAndUpdateUI() {
        StartupLogger.log(context, "app", "verifyNodeAndUpdateUI")
        val nodes = allConnectedNodes
        val appNodes = wearNodesWithApp

        // For example, nodes {A, B} with appNodes {A} leave remoteOpenList as [B] and report not
        // installed; if every connected node is in appNodes, nothing is reported from this branch.
        if (appNodes != null && nodes != null) {
            if (nodes.isEmpty()) {
                StartupLogger.log(
                    context,
                    "app",
                    "verifyNodeAndUpdateUI: Connected nodes empty"
                )
                listener.isWearConnected()
            } else if (appNodes.isEmpty()) {
                StartupLogger.log(
                    context,
                    "app",
                    "verifyNodeAndUpdateUI: Nodes with app empty"
                )
                listener.isWearAppInstalled(false)
            } else {
                val remoteOpenList: MutableList<Node> = ArrayList()
                for (node in nodes) {
                    if (!appNodes.contains(node)) {
                        remoteOpenList.add(node)
                    }
                }
                if (remoteOpenList.isNotEmpty()) {
                    val nodesNames = StringBuilder()
                    for (node in remoteOpenList) {
                        if (nodesNames.isNotEmpty()) {
                            nodesNames.append(", ")
                        }
                        nodesNames.append(node.displayName)
                    }
                    listener.isWearAppInstalled(false)
                }
            }
        } else {
            StartupLogger.log(
                context,
                "app",
                "verifyNodeAndUpdateUI: Waiting on Results for both connected nodes and nodes with app"
            )
            listener.isWearConnected()
        }
    }

    /**
     * Each child's launch body only registers a Task listener and returns, so the returned Job can
     * complete before either result arrives.
     */
    fun verifyInstallation() = CoroutineScope(Dispatchers.IO).launch {

        getCapabilities()
        findAllWearDevices()
    }

    private fun CoroutineScope.getCapabilities()  =  launch {

        val capabilityClient = zzan(context, GoogleApi.Settings.DEFAULT_SETTINGS).zai
        val capabilityResult = zzv(capabilityClient, 0)
        capabilityClient.zaa.zad(0, capabilityResult)

        // The cast below relies on styleable.zza turning the raw result into a CapabilityInfo.
        PendingResultUtil.toTask(capabilityResult, styleable.zza)
            .addOnCompleteListener {
                if (it.isSuccessful) {

                StartupLogger.log(context, "app", "Capability request succeeded.")
                wearNodesWithApp = (it.result as CapabilityInfo).nodes
                StartupLogger.log(context, "app", "wearNodesWithApp:${wearNodesWithApp!!.size}")


                // A non-empty set reports connected and installed at once; verifyNodeAndUpdateUI
                // below may then report again.
                if (wearNodesWithApp!!.isNotEmpty()) {
                    listener.isWearConnected()
                    listener.isWearAppInstalled(true)

                } else {
                // With no capability nodes and the connected-nodes result still unknown, only
                // installed=false is reported.
                if (allConnectedNodes != null) {
                   StartupLogger.log(context, "app", "allConnectedNodes:${allConnectedNodes!!.size}")
                    if (allConnectedNodes!!.isEmpty()) {

                    listener.isWearConnected()

                    } else {

                    listener.isWearConnected()
                    listener.isWearAppInstalled(false)

                    }
                } else listener.isWearAppInstalled(false)
            }
                verifyNodeAndUpdateUI()
                } else {
                    // On failure wearNodesWithApp stays null, so later verifyNodeAndUpdateUI calls
                    // stay in their waiting branch.
                    StartupLogger.log(context, "app", "Capability request failed to return any results.")
                }
        }


    }

    private fun CoroutineScope.findAllWearDevices() = launch {

        StartupLogger.log(context, "app", "findAllWearDevices")
        val nodeClient = zzgl(context, GoogleApi.Settings.DEFAULT_SETTINGS).zai
        val nodeList = zzga(nodeClient)
        nodeClient.zaa.zad(0, nodeList)
        // Passing getNodes as the mapper makes the Task's result the List<Node> itself.
        PendingResultUtil.toTask(nodeList, NodeApi.GetConnectedNodesResult::getNodes)
            .addOnCompleteListener {
                if (it.isSuccessful) {
                StartupLogger.log(context, "app", "ConnectedNodes request succeeded.")
                allConnectedNodes = it.result
                if (allConnectedNodes != null) {
                    // isWearConnected is called once per node, so three nodes give three calls and
                    // an empty list gives none.
                    for (node in allConnectedNodes!!) {
                        listener.isWearConnected()
                        StartupLogger.log(
                            context,
                            "app",
                            "onComplete: allConnectedNodes ${node.displayName}"
                        )
                    }
                }
                // Verify installation of app on connected devices.
                verifyNodeAndUpdateUI()
                } else {
                    // allConnectedNodes stays null here, which keeps verifyNodeAndUpdateUI
                    // waiting.
                    StartupLogger.log(context, "app", "ConnectedNodes request failed to return any results.")
                }
            }
    }

    /**
     * NodeCheckRunnable uses this to report whether its query returned any nodes.
     */
    interface Callback {
        fun success()
        fun failed()
    }
}

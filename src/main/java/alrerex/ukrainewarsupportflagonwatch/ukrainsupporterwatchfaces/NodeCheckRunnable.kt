/*
 * Blocks on a connected-nodes query through the helper's mGoogleApiClient, then calls
 * callback.success() if at least one node is returned and callback.failed() if none are.
 */
package alrerex.ukrainewarsupportflagonwatch.ukrainsupporterwatchfaces

import com.google.android.gms.wearable.internal.zzga

class NodeCheckRunnable(
    private val helper: UkraineConnectionHelper, private val callback: UkraineConnectionHelper.Callback
) : Runnable {

    override fun run() {

        val googleApiClient = helper.mGoogleApiClient
        val result = googleApiClient.enqueue(zzga(googleApiClient)).await()
        val mapNodes =
            result.nodes
        if (mapNodes.isNotEmpty()) {
            val nodeId = mapNodes[0].id
            callback.success()
        } else {
            callback.failed()
        }
    }
}

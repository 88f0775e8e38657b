/*
 * Sends one text message to a connected Wear node on the calling thread: it blocks while
 * connecting, finding nodes and sending, then disconnects the client.
 */
package alrerex.ukrainewarsupportflagonwatch.ukrainsupporterwatchfaces

import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.gms.wearable.Wearable

import kotlin.text.Charsets

class SendMessageTask(private val googleClient:GoogleApiClient, private val message:String) : Runnable
{
    override fun run()
    {
        val apiClient = googleClient
        val strMsg = message
        val messageBytes = strMsg.toByteArray(Charsets.UTF_8)

        // Connects to Google Play services and then picks a connected node, preferring a nearby one
        apiClient.blockingConnect()
        val nodes = Wearable.NodeApi.getConnectedNodes(apiClient).await().nodes
        // Falls back to the first connected node, and the loop replaces it with the first nearby
        // one; with nodes [A far, B near] the message goes to B.
        var bestNodeId : String? = null
        if (nodes.size > 0)
        {
            bestNodeId = nodes[0].id
        }
        for (node in nodes)
        {
            if (node.isNearby)
            {
                bestNodeId = node.id
                break
            }
        }

        // With no connected nodes nothing is sent, but the client is still disconnected.
        if (bestNodeId != null)
        {
            // The same string serves as both the message path and the UTF-8 payload.
            Wearable.MessageApi.sendMessage(apiClient, bestNodeId, strMsg, messageBytes).await()
        }

        apiClient.disconnect()
    }
}

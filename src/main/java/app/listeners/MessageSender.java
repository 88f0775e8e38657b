package app.listeners;

import java.util.List;
import java.util.concurrent.TimeUnit;

import alrerex.ukrainewarsupportflagonwatch.ukrainsupporterwatchfaces.activity.UkraineComplicationActivity;

import charsets.Charsets2;
import wearclient.WearableClient;
import wearnodes.Node2;
import wearnodes.NodeListResult;
import wearnodes.SendMessageResult;
import wearrequests.ConnectedNodesRequest;
import wearrequests.SendMessageRequest;
import kotlin.jvm.internal.Intrinsics;

/**
 * Helper class to send a message to the wearOS device.
 */
public final class MessageSender implements Runnable {

    /**
     * Reused for the node query and the send, and disconnected at the end of every run that
     * returns normally.
     */
    public final WearableClient client;
    public final String message;

 public MessageSender(WearableClient client, String message) {
     this.client = client;
     this.message = message;
 }

    @Override
    public final void run() {
        WearableClient googleClient = client;
        String message = this.message;
        // Read only for the class initialisation it may trigger; the value itself is not used.
        int defaultValue = UkraineComplicationActivity.DEFAULT_VALUE;
        Intrinsics.checkNotNullParameter(googleClient, "$googleClient");
        Intrinsics.checkNotNullParameter(message, "$message");

        TimeUnit timeUnit = TimeUnit.MILLISECONDS;

        // Blocking: connect and both await calls hold the calling thread, so this runnable must
        // not run on the main thread.
        googleClient.connect();
        List<Node2> nodes = ((NodeListResult)
                googleClient.execute(new ConnectedNodesRequest(googleClient)).await()).getNodes();
        Intrinsics.checkNotNullExpressionValue(nodes, "result.nodes");

        // With no connected node, nothing is sent and the client is still disconnected.
        if (!nodes.isEmpty()) {
            // Only the first listed node receives the message, even when several are connected.
            String id = nodes.get(0).getId();
            Intrinsics.checkNotNullExpressionValue(id, "nodes[0].id");

            byte[] bytes = message.getBytes(Charsets2.CHARSET);
            Intrinsics.checkNotNullExpressionValue(bytes, "this as java.lang.String).getBytes(charset)");

            // The result is awaited but not inspected, so a failed send goes unreported.
            SendMessageResult sendResult = (SendMessageResult)
                    googleClient.execute(new SendMessageRequest(
                            googleClient,
                            id,
                            "/message_path",
                            bytes)).await();
        }
            // Not reached if any earlier call throws, which leaves the client connected.
            googleClient.disconnect();
    }
}

/*
 * Sends a text message to a connected Wear OS node when run. It connects the Google API client,
 * asks for the connected nodes, and encodes the message as UTF-8 bytes. The bytes go on the
 * message path to the first node only, and the client is disconnected afterwards.
 */
package app.listeners;

import java.util.List;

import alrerex.ukrainewarsupportflagonwatch.ukrainsupporterwatchfaces.activity.UkraineComplicationActivity;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.wearable.MessageApi;
import com.google.android.gms.wearable.Node;
import com.google.android.gms.wearable.Wearable;
import kotlin.text.Charsets;

/**
 * Helper class to send a message to the wearOS device.
 */
public final class MessageSender implements Runnable {

    public final GoogleApiClient client;
    public final String message;

 public MessageSender(GoogleApiClient client, String message) {
     this.client = client;
     this.message = message;
 }

    @Override
    public final void run() {
        GoogleApiClient googleClient = client;
        String message = this.message;
        int defaultValue = UkraineComplicationActivity.DEFAULT_VALUE;

        // The following await calls block until their results arrive. Google Play services rejects
        // await on the main thread, so this runnable has to be run on a background thread.
        googleClient.connect();
        List<Node> nodes = Wearable.NodeApi.getConnectedNodes(googleClient).await().getNodes();

        // With no connected node nothing is sent, but the client is still disconnected. With
        // several nodes, only the one at index 0 receives the message.
        if (!nodes.isEmpty()) {
            String id = nodes.get(0).getId();

            byte[] bytes = message.getBytes(Charsets.UTF_8);

            Wearable.MessageApi.sendMessage(googleClient, id, "/message_path", bytes).await();
        }
            // This call sits outside the if block, so it runs whether or not a message was sent.
            googleClient.disconnect();
    }
}

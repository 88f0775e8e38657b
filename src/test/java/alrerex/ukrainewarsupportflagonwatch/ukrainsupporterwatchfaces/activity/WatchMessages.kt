package alrerex.ukrainewarsupportflagonwatch.ukrainsupporterwatchfaces.activity

import app.listeners.MessageSender
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import java.util.concurrent.LinkedBlockingQueue

/**
 * Plays the watch for the phone screens' tests: takes the message that MessageSender would send
 * over the Wear client (which needs Play services) on /message_path. Used as a Robolectric shadow,
 * with app.listeners instrumented.
 */
@Implements(MessageSender::class)
class WatchMessages {
    @RealObject
    lateinit var sender: MessageSender

    @Implementation
    fun run() {
        received.add(sender.message)
    }

    companion object {
        val received = LinkedBlockingQueue<String>()
    }
}

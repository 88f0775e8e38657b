package alrerex.ukrainewarsupportflagonwatch.ukrainsupporterwatchfaces.activity

import alrerex.ukrainewarsupportflagonwatch.ukrainsupporterwatchfaces.R
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.widget.AutoCompleteTextView
import app.listeners.MessageSender
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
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
    /**
     * Filled in by Robolectric with the MessageSender whose send this shadow replaces.
     */
    @RealObject
    lateinit var sender: MessageSender

    @Implementation
    fun run() {
        // Queues the text in place of the send, so a test reads what the watch would get.
        received.add(sender.message)
    }

    companion object {
        /**
         * Shared by every test in the run: drain it before waiting for a message of your own.
         * take() blocks until run() adds one.
         */
        val received = LinkedBlockingQueue<String>()
    }
}

/** A digital face of the bottom layout, among the app's faces. */
const val FACE = "Digital watch/free/face_d1"

/** Opens an editing screen as the selection screen does, with [FACE] applied. */
fun <T : Activity> openForFace(screen: Class<T>): T {
    val context: Context = RuntimeEnvironment.getApplication()
    // commit writes synchronously, so the face is stored before the screen below is built and
    // reads it.
    context.getSharedPreferences(context.getString(R.string.app_name), Context.MODE_PRIVATE).edit()
        .putBoolean("watch_type_digital", true).putString("watch_folder", FACE).commit()
    val intent = Intent(context, screen).putExtra("selected_url_list", FACE).putExtra("selected_pos", 0)
    val activity = Robolectric.buildActivity(screen, intent).setup().get()
    // Runs the work the screen posted while starting, so callers get a settled screen.
    shadowOf(Looper.getMainLooper()).idle()
    return activity
}

/** A tap on row [position] of the list, as the dropdown reports it. */
fun pick(dropDown: AutoCompleteTextView, position: Int) =
    dropDown.onItemClickListener!!.onItemClick(null, null, position, position.toLong())
